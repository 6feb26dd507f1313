/*
 * Gathers helpers behind one lazily created singleton: string formatting and cutting, MD5 and DES,
 * URL checks, logging, JSON parsing and reflective serialization, calendar handling, UTF-8 file
 * I/O, color parsing and bitmap shaping. The threading helpers share one static cached pool of
 * daemon threads. Work runs there, and each result is posted back to the main looper through a
 * fresh Handler. Most methods turn checked exceptions into RuntimeException, while the JSON and
 * file readers return null instead.
 */
package com.sn.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.sn.core.utils.SNInterval;
import com.sn.interfaces.SNTaskListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.interfaces.SNThreadListener;

import net.hydromatic.linq4j.Enumerable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * String, JSON, date, file, image and thread helpers ($.util).
 */
public class SNUtility {

    /**
     * Created on the first call of instance().
     */
    private static SNUtility instance;

    /**
     * Idle threads are reused and new ones are made on demand with no upper bound; daemon threads
     * don't keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "sn-worker");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * A new Handler on each call, bound to the main looper, so posts from any thread run on the UI
     * thread.
     */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized so two threads calling at once can't create two instances.
     */
    public static synchronized SNUtility instance() {
        if (instance == null)
            instance = new SNUtility();
        return instance;
    }

    // region string

    /**
     * Replaces {0}, {1}, ... with String.valueOf of the arguments, nothing else.
     */
    public String strFormat(String fmt, Object... args) {
        // A null format comes back as null, and a null args array leaves the format unchanged.
        if (fmt == null || args == null)
            return fmt;
        String result = fmt;
        for (int i = 0; i < args.length; i++)
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        return result;
    }

    public boolean strIsNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public boolean strIsNotNullOrEmpty(String s) {
        return !strIsNullOrEmpty(s);
    }

    public String strCut(String s, int max) {
        return strCut(s, max, true);
    }

    /**
     * Keeps the first max characters; ellipsis adds "..." when something was cut.
     */
    public String strCut(String s, int max, boolean ellipsis) {
        // null becomes "" rather than null.
        if (s == null)
            return "";
        if (s.length() <= max)
            return s;
        // strCut("abcdef", 3) gives "abc..."; the ellipsis is added on top, so the result can be
        // max+3 long.
        return s.substring(0, max) + (ellipsis ? "..." : "");
    }

    public String strJoin(String[] parts, String sep) {
        StringBuilder sb = new StringBuilder();
        // sep goes only between parts, and an empty array gives "".
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                sb.append(sep);
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public String strParse(int value) {
        return String.valueOf(value);
    }

    public String decimalFormat(double value, String pattern) {
        // US symbols fix '.' as the decimal separator on any device locale; decimalFormat(1234.5,
        // "0.00") gives "1234.50".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    // endregion

    // region codec

    public String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * DES (ECB, PKCS5 padding; the key's first 8 UTF-8 bytes), Base64 without line breaks.
     */
    public String desEncrypt(String data, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first 8 bytes of the key and throws when there are fewer;
        // NO_WRAP keeps the Base64 on one line.
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String urlEncode(String s) {
        try {
            // Form encoding: a space becomes "+", not "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean urlValid(String url) {
        if (url == null)
            return false;
        try {
            URL u = new URL(url);
            // Only http and https with a non-empty host pass, and malformed text returns false.
            return ("http".equals(u.getProtocol()) || "https".equals(u.getProtocol()))
                    && u.getHost() != null && u.getHost().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    // endregion

    // region log

    public void logDebug(Class<?> tag, String msg) {
        // The tag is the class's simple name, and String.valueOf turns a null message into "null".
        Log.d(tag.getSimpleName(), String.valueOf(msg));
    }

    public void logInfo(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), String.valueOf(msg));
    }

    public void logError(Class<?> tag, String msg) {
        Log.e(tag.getSimpleName(), String.valueOf(msg));
    }

    // endregion

    // region json

    /**
     * The parsed object, or null when the text is not a JSON object.
     */
    public JSONObject jsonParse(String json) {
        try {
            // Any parse failure yields null, so callers must null-check.
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The parsed array, or null when the text is not a JSON array.
     */
    public JSONArray jsonParseArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean jsonNotIsNullOrNoHas(JSONObject json, String key) {
        // True only when the key exists and its value is not JSON null.
        return json != null && json.has(key) && !json.isNull(key);
    }

    /**
     * JSON text of an object: beans by their non-static, non-transient fields (superclasses
     * included), collections and arrays as arrays, maps as objects.
     */
    public String jsonStringify(Object value) {
        Object json = toJson(value);
        // A bare string must be quoted to be valid JSON text, while other values print themselves.
        if (json instanceof String)
            return JSONObject.quote((String) json);
        return String.valueOf(json);
    }

    private Object toJson(Object value) {
        // Order matters: null and JSON-native values pass through first, then collections, arrays
        // and maps, then other java.* types as text, and only then reflection over fields.
        if (value == null)
            return JSONObject.NULL;
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray)
            return value;
        if (value instanceof Character || value instanceof Enum)
            return value.toString();
        try {
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value)
                    array.put(toJson(item));
                return array;
            }
            if (value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < Array.getLength(value); i++)
                    array.put(toJson(Array.get(value, i)));
                return array;
            }
            JSONObject object = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                return object;
            }
            // A Date, for example, becomes its toString text instead of a walk over its private
            // fields.
            if (value.getClass().getName().startsWith("java."))
                return value.toString();
            // Walks from the runtime class up to, but not including, Object; subclass fields come
            // first, so a superclass field with the same name is skipped by the has check.
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || object.has(field.getName()))
                        continue;
                    // setAccessible lets private fields be read.
                    field.setAccessible(true);
                    object.put(field.getName(), toJson(field.get(value)));
                }
            }
            return object;
        } catch (Exception e) {
            // Reflection errors are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public boolean refClassIsEqual(Class<?> a, Class<?> b) {
        // Identity comparison, so a subclass does not equal its superclass.
        return a == b;
    }

    // endregion

    // region date

    public Calendar dateNow() {
        return Calendar.getInstance();
    }

    /**
     * month0 counts from 0 (January).
     */
    public Calendar dateInstance(int year, int month0, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day rather than
        // carrying the current time.
        c.clear();
        // Calendar is lenient by default, so day 32 with month0 0 becomes day 1 of month0 1.
        c.set(year, month0, day);
        return c;
    }

    public Calendar dateInstance(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public String dateToString(Calendar calendar, String pattern) {
        // Locale US keeps month and day names in English and the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * Throws IllegalArgumentException when the text does not match the pattern.
     */
    public Calendar dateParse(String text, String pattern) {
        try {
            // parse reads from the start and may leave trailing text unused; only a failure at the
            // start throws.
            return dateInstance(new SimpleDateFormat(pattern, Locale.US).parse(text));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    // endregion

    // region file

    /**
     * The file's UTF-8 text, or null when it can't be read.
     */
    public String fileRead(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing path or a directory returns null without trying to open it.
        if (!file.isFile())
            return null;
        try {
            InputStream in = new FileInputStream(file);
            try {
                return readAll(in, "UTF-8");
            } finally {
                // Closing in finally frees the stream even when reading fails, and any failure
                // becomes null.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void fileWrite(String dir, String fileName, String content) {
        try {
            File folder = new File(dir);
            // mkdirs creates missing parent folders; its result is ignored, and a failure surfaces
            // when the stream opens.
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            try {
                // Replaces the whole file; content must not be null.
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a stream to its end and decodes it with the charset.
     */
    public static String readAll(InputStream in, String charset) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        // All bytes are collected before one decode, so a multibyte character split across two
        // buffer reads still comes out intact.
        return new String(out.toByteArray(), charset);
    }

    // endregion

    // region color / image

    /**
     * "#RRGGBB", "#AARRGGBB" or short "#RGB".
     */
    public int colorParse(String color) {
        // The short form doubles each digit, so "#1a3" becomes "#11aa33"; other text goes straight
        // to Color.parseColor, which throws IllegalArgumentException on text it can't read.
        if (color.length() == 4 && color.charAt(0) == '#') {
            StringBuilder sb = new StringBuilder("#");
            for (int i = 1; i < 4; i++)
                sb.append(color.charAt(i)).append(color.charAt(i));
            color = sb.toString();
        }
        return Color.parseColor(color);
    }

    /**
     * Circular crop of the centered square.
     */
    public Bitmap imgCircle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as a mask, and SRC_IN then keeps source pixels only inside it.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Offsets centre the square crop: a 200×100 source gives size 100 and left 50.
        int left = (src.getWidth() - size) / 2;
        int top = (src.getHeight() - size) / 2;
        canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        // Callers run it as an image-loader transformation, which must free the input it replaced.
        src.recycle();
        return out;
    }

    /**
     * Rounded corners with the given radius in px.
     */
    public Bitmap imgCurve(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Same mask approach as imgCircle, but the input is not recycled here.
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    /**
     * PNG bytes of the bitmap.
     */
    public byte[] byteParse(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // endregion

    // region threads

    /**
     * run() on a worker thread, then onFinish(result) on the main thread.
     */
    public void threadRun(final SNThreadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The run() result goes unchanged to onFinish; if run() throws, no onFinish is
                // posted.
                final Object result = listener.run();
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        });
    }

    /**
     * onFinish() on the main thread after ms milliseconds.
     */
    public void threadDelayed(long ms, final SNThreadDelayedListener listener) {
        // Posted to the main looper, so onFinish runs on the UI thread even when this is called
        // from a worker.
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, ms);
    }

    /**
     * A task that starts when execute() is called.
     */
    public SNTask taskRun(SNTaskListener listener) {
        // Nothing runs until execute() is called on the returned task.
        return new SNTask(listener);
    }

    public SNInterval interval() {
        // A new SNInterval on each call.
        return new SNInterval();
    }

    public <T> Enumerable<T> linq(List<T> list) {
        return new Enumerable<T>(list);
    }

    // endregion

    /**
     * onTask(task, null) runs on a worker thread, onFinish(task, result) on the main thread.
     */
    public static class SNTask {

        /**
         * No guard against reuse, so each execute() call runs the listener again.
         */
        private final SNTaskListener listener;

        SNTask(SNTaskListener listener) {
            this.listener = listener;
        }

        public void execute() {
            final SNTask task = this;
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The second argument of onTask is always null here.
                    final Object result = listener.onTask(task, null);
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            // The same task object reaches both callbacks, so a listener shared by
                            // several tasks can tell them apart.
                            listener.onFinish(task, result);
                        }
                    });
                }
            });
        }
    }
}
