/*
 * Ties helpers to one owner (context, support fragment, dialog or view), from which the manager
 * derives a context, a host activity and a root view on every call, caching nothing. Layout and
 * injection methods search that root view and use reflection to fill annotated fields with
 * SNElement wrappers or newly built objects. Dialog, spinner, navigation and transition methods
 * act on the host activity, and several of them fall back to the plain context or do nothing when
 * there is none. Process-wide state lives in two static maps: named app event listeners, and the
 * open loading dialog per activity. HTTP runs on a worker through SNUtility.threadRun, and stored
 * values are Java-serialized into one SharedPreferences file.
 */
package com.sn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sn.annotation.SNIOC;
import com.sn.annotation.SNInjectElement;
import com.sn.core.SNUtility;
import com.sn.core.managers.SNProgressManager;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.models.SNHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The $ object: a manager bound to an owner (Activity, support Fragment, Dialog, View or plain
 * Context) with helpers for layouts, resources, dialogs, navigation, HTTP, stored values and
 * app-wide events.
 */
public class SNManager {

    /**
     * Mirror the View constants so callers can pass them to SNElement.visible without importing
     * View.
     */
    public static final int GONE = View.GONE;
    public static final int VISIBLE = View.VISIBLE;

    /**
     * Every prop value lives in this one file, shared by all managers in the app.
     */
    private static final String PROP_FILE = "sn_prop";
    /**
     * Page size used when createRefreshManager is called without one.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /** App-wide event listeners, one per event name. */
    private static final HashMap<String, SNAppEventListener> APP_EVENTS = new HashMap<String, SNAppEventListener>();
    /** Open loading dialog per host (activity or context). */
    private static final WeakHashMap<Context, Dialog> LOADINGS = new WeakHashMap<Context, Dialog>();

    /**
     * The object SNUtility.instance() returns, used here for logging and for threadRun.
     */
    public SNUtility util = SNUtility.instance();

    /**
     * Each constructor sets only one of these four owner fields. Which one is non-null decides the
     * branch each accessor below takes.
     */
    private Context context;
    private Fragment fragment;
    private Dialog dialog;
    private View view;

    public SNManager(Context context) {
        this.context = context;
    }

    public SNManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public SNManager(Dialog dialog) {
        this.dialog = dialog;
    }

    public SNManager(View view) {
        this.view = view;
    }

    /**
     * Always a new context-owned manager; nothing is pooled.
     */
    public static SNManager instence(Context context) {
        return new SNManager(context);
    }

    // region owner / context

    public Context getContext() {
        // A fragment gives its activity while attached, otherwise its own context, which is null
        // once it is detached.
        if (fragment != null)
            return fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext();
        if (dialog != null)
            return dialog.getContext();
        if (view != null)
            return view.getContext();
        return context;
    }

    /**
     * The host activity, or null when the owner has none (application, service, receiver).
     */
    public Activity getActivity() {
        // A fragment answers directly, with null when it is detached.
        if (fragment != null)
            return fragment.getActivity();
        // A dialog with no owner activity falls through to the context search below.
        if (dialog != null && dialog.getOwnerActivity() != null)
            return dialog.getOwnerActivity();
        Context c = getContext();
        // Unwraps wrapper contexts until an Activity turns up. Example: a view inflated with a
        // ContextThemeWrapper around an activity yields the wrapper first, then its base, the
        // activity. Activity is itself a ContextWrapper, so it is tested before unwrapping. An
        // Application ends in a base that is not a wrapper and gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity)
                return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public <T> T getActivity(Class<T> cls) {
        // cls.cast passes null through, so a missing activity gives null, while a host of another
        // class throws ClassCastException.
        return cls.cast(getActivity());
    }

    public Intent intent() {
        // Needs a host activity; without one getActivity() is null and this throws
        // NullPointerException.
        return getActivity().getIntent();
    }

    public FragmentManager supportFragmentManager() {
        // Needs a host activity that is a FragmentActivity, or this throws NullPointerException or
        // ClassCastException.
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }

    /**
     * The view under which ids are looked up: the dialog's or activity's window, the fragment's
     * view, or the view itself.
     */
    private View rootView() {
        // The view owner is checked first here, then fragment, dialog and activity. That differs
        // from getContext's order, but since only one owner field is set the result is the same.
        if (view != null)
            return view;
        // A fragment has no view before onCreateView returns or after onDestroyView; create then
        // returns null and inject skips everything.
        if (fragment != null)
            return fragment.getView();
        if (dialog != null)
            return dialog.getWindow().getDecorView();
        Activity activity = getActivity();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    // endregion

    // region resources / metrics

    public String stringResId(int id) {
        return getContext().getString(id);
    }

    public Drawable drawableResId(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public Bitmap bitmapResId(int id) {
        return BitmapFactory.decodeResource(getContext().getResources(), id);
    }

    public int colorResId(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * The dimension in px.
     */
    public int dimenResId(int id) {
        // getDimensionPixelSize rounds the value, and a nonzero dimension gives at least 1 px.
        return getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * The id of the drawable with this name, 0 when there is none.
     */
    public int resourceDrawable(String name) {
        // The lookup by name happens at runtime, through the package's resource table.
        return getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    /**
     * The whole assets file as UTF-8 text, or null when it can't be read.
     */
    public String readAssetsFile(String path) {
        try {
            InputStream in = getContext().getAssets().open(path);
            // The stream is closed in finally even when readAll throws. A missing file and a read
            // error both end in the catch below.
            try {
                return SNUtility.readAll(in, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            util.logError(SNManager.class, "readAssetsFile " + path + ": " + e.getMessage());
            return null;
        }
    }

    public TypedArray obtainStyledAttr(AttributeSet attrs, int[] styleable) {
        // The caller must recycle the returned TypedArray.
        return getContext().obtainStyledAttributes(attrs, styleable);
    }

    public int px(int dp) {
        return px((float) dp);
    }

    public int px(float dp) {
        // Rounds to the nearest px. Example: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0,
        // which casts to 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen size in px.
     */
    public Size displaySize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // android.util.Size needs API 21 or later.
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    // endregion

    // region layout / elements

    /**
     * Sets the content of the owner (dialog or activity), then injects the owner's
     * {@link SNInjectElement} fields.
     */
    public void contentView(int layoutResId) {
        // A dialog owner takes the content itself. Any other owner needs a host activity,
        // otherwise getActivity() is null and this throws NullPointerException.
        if (dialog != null) {
            dialog.setContentView(layoutResId);
            inject(dialog);
        } else {
            Activity activity = getActivity();
            activity.setContentView(layoutResId);
            // Injection must follow setContentView: before it the views don't exist, and every
            // field would be skipped.
            inject(activity);
        }
    }

    public SNElement create(int viewId) {
        // Returns null both when there is no root yet and when the id is absent.
        View root = rootView();
        View v = root == null ? null : root.findViewById(viewId);
        return v == null ? null : new SNElement(v);
    }

    public SNElement create(View v) {
        return new SNElement(v);
    }

    public SNElement layoutInflateResId(int layout) {
        // With no parent, the layout's own layout_ attributes are dropped; the view only gets
        // params once it is added somewhere.
        return new SNElement(LayoutInflater.from(getContext()).inflate(layout, null));
    }

    /**
     * Inflates the layout and adds it to parent; returns the inflated view.
     */
    public SNElement layoutInflateResId(int layout, SNElement parent) {
        ViewGroup group = (ViewGroup) parent.elem();
        // Inflating against group with attach false builds group's kind of layout params from the
        // XML. It also returns the new view, where attach true would return group.
        View v = LayoutInflater.from(getContext()).inflate(layout, group, false);
        group.addView(v);
        return new SNElement(v);
    }

    /**
     * Inflates the layout into parent, then injects injectTarget's fields from parent.
     */
    public SNElement layoutInflateResId(int layout, ViewGroup parent, Object injectTarget) {
        View v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        parent.addView(v);
        // Searches the whole parent, not only the new view. If the same layout is inflated twice
        // into one parent, findViewById returns the first copy's views.
        inject(injectTarget, parent);
        return new SNElement(v);
    }

    public SNElement layoutInflateName(String layoutName) {
        // A missing layout name gives id 0, and inflating 0 throws Resources.NotFoundException.
        int id = getContext().getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());
        return layoutInflateResId(id);
    }

    /**
     * Binds target's {@link SNInjectElement} fields to the views under the owner's root view.
     */
    public void inject(Object target) {
        inject(target, rootView());
    }

    /**
     * Sets every {@link SNInjectElement} field of target (its class and superclasses) to an
     * SNElement of the view with that id under root; fields whose id is not found are left as
     * they are.
     */
    public void inject(Object target, View root) {
        // With no root, for example a fragment without a view, nothing is injected and no error is
        // raised.
        if (root == null)
            return;
        // Subclass fields are handled before superclass fields, and the walk stops before Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                SNInjectElement a = field.getAnnotation(SNInjectElement.class);
                if (a == null)
                    continue;
                View v = root.findViewById(a.id());
                if (v == null)
                    continue;
                try {
                    // setAccessible lets private fields be set; an IllegalAccessException is
                    // rethrown unchecked.
                    field.setAccessible(true);
                    // Each field gets its own new wrapper, even when two fields name the same id.
                    field.set(target, new SNElement(v));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Fills every {@link SNIOC} field of a concrete class type with a new instance made through
     * its (SNManager) constructor.
     */
    public void injectIOC(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(SNIOC.class))
                    continue;
                try {
                    field.setAccessible(true);
                    // getConstructor only finds a public constructor taking exactly SNManager. A
                    // missing one, an interface or abstract field type, or a constructor that
                    // throws all surface as RuntimeException. Each new object gets this manager as
                    // its owner.
                    field.set(target, field.getType().getConstructor(SNManager.class).newInstance(this));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void inputHide(SNElement element) {
        // Uses the element's window token, so the element must be attached to the window whose
        // keyboard should close.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(element.elem().getWindowToken(), 0);
    }

    public void createRefreshManager(SNElement container, SNPullRefreshManagerListener listener) {
        createRefreshManager(container, DEFAULT_PAGE_SIZE, listener);
    }

    public void createRefreshManager(SNElement container, int pageSize, SNPullRefreshManagerListener listener) {
        // The new refresh manager is neither returned nor stored here.
        new SNRefreshManager(this, container, pageSize, listener);
    }

    // endregion

    // region UI feedback

    /**
     * duration 0 is short; any other value is long.
     */
    public void toast(String msg, int duration) {
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so the platform constants can be passed
        // straight in; 3500, say, also means long.
        Toast.makeText(getContext(), msg, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public void alert(String msg) {
        alert(null, msg, null, null);
    }

    public void alert(String msg, SNOnClickListener ok) {
        alert(null, msg, null, ok);
    }

    public void alert(String title, String msg, String okText, SNOnClickListener ok) {
        // Not cancelable: back presses and outside taps don't close it, only the button does. A
        // null okText uses the platform's OK string.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext())
                .setTitle(title).setMessage(msg).setCancelable(false);
        if (okText == null)
            builder.setPositiveButton(android.R.string.ok, buttonListener(ok));
        else
            builder.setPositiveButton(okText, buttonListener(ok));
        builder.show();
    }

    public void confirm(String msg, SNOnClickListener ok, SNOnClickListener cancel) {
        confirm(null, msg, null, null, ok, cancel);
    }

    public void confirm(String title, String msg, String okText, String cancelText, SNOnClickListener ok,
                        SNOnClickListener cancel) {
        // Same rules as alert, plus a negative button; a null cancelText uses the platform's
        // Cancel string.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext())
                .setTitle(title).setMessage(msg).setCancelable(false);
        if (okText == null)
            builder.setPositiveButton(android.R.string.ok, buttonListener(ok));
        else
            builder.setPositiveButton(okText, buttonListener(ok));
        if (cancelText == null)
            builder.setNegativeButton(android.R.string.cancel, buttonListener(cancel));
        else
            builder.setNegativeButton(cancelText, buttonListener(cancel));
        builder.show();
    }

    private Context dialogContext() {
        // An activity context is preferred because an AlertDialog needs an activity window to
        // attach to; the plain context is only the fallback.
        Activity activity = getActivity();
        return activity != null ? activity : getContext();
    }

    /**
     * Hands the pressed button, wrapped, to the listener (which may be null).
     */
    private DialogInterface.OnClickListener buttonListener(final SNOnClickListener listener) {
        // AlertDialog closes itself after calling this, so listeners need not dismiss it. which is
        // the BUTTON_POSITIVE or BUTTON_NEGATIVE constant, and getButton maps it back to the
        // Button view.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null)
                    listener.onClick(new SNElement(((AlertDialog) d).getButton(which)));
            }
        };
    }

    public void openLoading() {
        openLoading(false);
    }

    public void openLoading(SNProgressManager.SNLoadingOption option) {
        // Only the cancelable flag of the option is used.
        openLoading(option.isCancelable());
    }

    /**
     * Shows a modal spinner on the host activity, one at a time per activity.
     */
    private void openLoading(boolean cancelable) {
        // Entries of finishing activities are dropped first. A weak key is only cleared after
        // garbage collection, and a dialog must not be reused on a dying window.
        for (Iterator<Context> it = LOADINGS.keySet().iterator(); it.hasNext(); ) {
            Context host = it.next();
            if (host instanceof Activity && ((Activity) host).isFinishing())
                it.remove();
        }
        final Activity activity = getActivity();
        // No activity, or one already finishing: no spinner is shown, since the window is going
        // away.
        if (activity == null || activity.isFinishing())
            return;
        Dialog open = LOADINGS.get(activity);
        // A spinner already up for this activity is reused, so calls don't stack; only its
        // cancelable flag follows the latest call.
        if (open != null && open.isShowing()) {
            open.setCancelable(cancelable);
            return;
        }
        ProgressDialog loading = new ProgressDialog(activity);
        loading.setCancelable(cancelable);
        // Even when cancelable, only the back key closes it; taps outside do not.
        loading.setCanceledOnTouchOutside(false);
        loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Removes the entry only if it still points to this dialog, so dismissing an old
                // spinner never drops a newer one registered for the same activity.
                if (LOADINGS.get(activity) == d)
                    LOADINGS.remove(activity);
            }
        });
        loading.show();
        LOADINGS.put(activity, loading);
    }

    /**
     * Closes the host activity's loading dialog; nothing happens when none is open.
     */
    public void closeLoading() {
        Activity activity = getActivity();
        // The entry is removed before dismiss, so the dismiss listener then finds nothing and
        // leaves the map alone. Spinners of other activities are untouched.
        Dialog open = activity == null ? null : LOADINGS.remove(activity);
        if (open != null && open.isShowing())
            open.dismiss();
    }

    // endregion

    // region navigation

    /**
     * Starts the activity; an owner without a host activity starts it in a new task.
     */
    public void startActivity(Intent intent) {
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
        if (getActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            getActivity().startActivity(intent);
        }
    }

    public void startActivity(Intent intent, int animateType) {
        // The transition is set after starting, because overridePendingTransition only affects a
        // transition that has just been requested.
        startActivity(intent);
        activityAnimateType(animateType);
    }

    public void startActivity(Class<?> cls, int animateType) {
        startActivity(new Intent(getContext(), cls), animateType);
    }

    public void activityAnimateType(int type) {
        activityAnimateType(type, false);
    }

    /**
     * Transition of the host activity: type 0 none, 3 and 5 fade, any other type slides (in from
     * the left on start, out to the right on finish).
     */
    public void activityAnimateType(int type, boolean isFinish) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // Example: type 1 on start slides the new screen in from the left while the old one fades
        // out. Type 1 on finish fades the previous screen in while this one slides out to the
        // right.
        if (type == 0)
            activity.overridePendingTransition(0, 0);
        else if (type == 3 || type == 5)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        else if (isFinish)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        else
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    public void finishActivity(int animateType) {
        // finish comes first so the override below applies to the closing transition.
        finish();
        activityAnimateType(animateType, true);
    }

    /**
     * WeChat's launch intent, or null when WeChat is not installed.
     */
    public Intent weChatIntent() {
        // getLaunchIntentForPackage also returns null when the package has no launcher activity.
        return getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    }

    // endregion

    // region app events

    public void setAppEventListener(String event, SNAppEventListener listener) {
        setAppEventListener(event, true, listener);
    }

    /**
     * override false keeps a listener already registered under this name.
     */
    public void setAppEventListener(String event, boolean override, SNAppEventListener listener) {
        // Locked so registrations and lookups from different threads don't corrupt the map.
        // Example: with "login" already registered, override false keeps the old listener and
        // override true replaces it.
        synchronized (APP_EVENTS) {
            if (override || !APP_EVENTS.containsKey(event))
                APP_EVENTS.put(event, listener);
        }
    }

    public void fireAppEventListener(String event) {
        // An empty Intent, so listeners never receive null from this overload.
        fireAppEventListener(event, new Intent());
    }

    public void fireAppEventListener(String event, Intent data) {
        SNAppEventListener listener;
        synchronized (APP_EVENTS) {
            // The listener is read under the lock but called outside it, on the calling thread. It
            // can therefore register or remove listeners, and other threads are not blocked while
            // it runs. An unknown name does nothing.
            listener = APP_EVENTS.get(event);
        }
        if (listener != null)
            listener.onEvent(data);
    }

    public void removeAppEventListener(String event) {
        synchronized (APP_EVENTS) {
            // Removes whatever listener holds the name, including one that another manager
            // registered.
            APP_EVENTS.remove(event);
        }
    }

    // endregion

    // region stored values (Java-serialized into SharedPreferences)

    private SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to this app; every manager opens the same one.
        return getContext().getSharedPreferences(PROP_FILE, Context.MODE_PRIVATE);
    }

    public void prop(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Everything reachable from value must be Serializable, or the
            // NotSerializableException comes back as a RuntimeException. A null value is allowed
            // and reads back as null.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 text on one line. apply updates memory at once and writes
            // the file in the background.
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The value stored under key, or null when there is none. Primitive classes give the boxed
     * value.
     */
    @SuppressWarnings("unchecked")
    public <T> T prop(Class<T> cls, String key) {
        String stored = prefs().getString(key, null);
        if (stored == null)
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                // The cast is unchecked and cls is never consulted, so a stored value of another
                // type only fails with ClassCastException where the caller uses it. A class that
                // no longer deserializes is rethrown as RuntimeException.
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean propExist(String key) {
        // Also true for a key whose stored value is a serialized null.
        return prefs().contains(key);
    }

    public void removeProp(String key) {
        prefs().edit().remove(key).apply();
    }

    // endregion

    // region HTTP

    public void get(String url, SNOnHttpResultListener listener) {
        request("GET", url, null, null, null, listener);
    }

    public void get(String url, Map<String, String> headers, SNOnHttpResultListener listener) {
        request("GET", url, null, headers, null, listener);
    }

    /**
     * GET whose body is decoded with charset.
     */
    public void get(String url, String charset, SNOnHttpResultListener listener) {
        request("GET", url, null, null, charset, listener);
    }

    public void post(String url, Map<String, String> body, SNOnHttpResultListener listener) {
        request("POST", url, body, null, null, listener);
    }

    public void post(String url, Map<String, String> body, Map<String, String> headers, SNOnHttpResultListener listener) {
        request("POST", url, body, headers, null, listener);
    }

    /**
     * Runs the request on a worker thread and reports on the main thread: 2xx to onSuccess,
     * anything else or an I/O error to onFailure. A POST body is sent form-urlencoded in UTF-8.
     */
    private void request(final String method, final String url, final Map<String, String> body,
                         final Map<String, String> headers, final String charset,
                         final SNOnHttpResultListener listener) {
        // Per SNThreadListener, run() runs in the background and onFinish on the UI thread, so
        // result callbacks may touch views.
        util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                return execute(method, url, body, headers, charset);
            }

            @Override
            public void onFinish(Object result) {
                // r is execute's array of code, header list and body. Example: 201 goes to
                // onSuccess, while 304, 404, or 0 after an I/O error go to onFailure.
                Object[] r = (Object[]) result;
                int code = (Integer) r[0];
                @SuppressWarnings("unchecked")
                ArrayList<SNHeader> responseHeaders = (ArrayList<SNHeader>) r[1];
                if (code >= 200 && code < 300)
                    listener.onSuccess(code, responseHeaders, (String) r[2]);
                else
                    listener.onFailure(code, responseHeaders, (String) r[2]);
            }
        });
    }

    /**
     * Percent-encodes what Android's HTTP stack escapes by itself: spaces, quotes, braces and
     * non-ASCII text (the URL templates put Chinese text in raw).
     */
    private static String escapeUrl(String url) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Works on the UTF-8 bytes, so one non-ASCII character becomes several escapes, and b &
        // 0xff turns Java's signed byte into 0 to 255. Example: é is bytes C3 A9 and becomes
        // %C3%A9, and a space becomes %20.
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            // % itself is left alone, so escapes already in the URL pass through unchanged; ?, &
            // and # are kept too.
            if (c <= 0x20 || c >= 0x7f || "\"<>{}|\\^`".indexOf(c) >= 0)
                sb.append('%').append(String.format("%02X", c));
            else
                sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * {status code (0 on an I/O error), headers, body or error message}.
     */
    private static Object[] execute(String method, String url, Map<String, String> body,
                                    Map<String, String> headers, String charset) {
        ArrayList<SNHeader> responseHeaders = new ArrayList<SNHeader>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(escapeUrl(url)).openConnection();
            conn.setRequestMethod(method);
            // 30 s each for connecting and for waiting on data; a timeout lands in the catch with
            // code 0.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Caller headers go in before the POST Content-Type below, which therefore replaces
            // any Content-Type passed in.
            if (headers != null)
                for (Map.Entry<String, String> h : headers.entrySet())
                    conn.setRequestProperty(h.getKey(), h.getValue());
            if ("POST".equals(method)) {
                StringBuilder form = new StringBuilder();
                if (body != null)
                    for (Map.Entry<String, String> e : body.entrySet()) {
                        if (e.getValue() == null)
                            continue; // a form has no null; like BaseModel.toBody, leave it out
                        if (form.length() > 0)
                            form.append('&');
                        // URLEncoder writes a space as +. Example: q = "a b" and n = "1" give
                        // q=a+b&n=1, in the map's iteration order.
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                // A null or empty map still sends a POST with an empty body.
                byte[] bytes = form.toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            // getResponseCode sends the request if it hasn't gone yet and waits for the status
            // line.
            int code = conn.getResponseCode();
            // The status line is listed under a null key and is skipped. A header with several
            // values becomes several SNHeader entries.
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
                if (h.getKey() != null)
                    for (String value : h.getValue())
                        responseHeaders.add(new SNHeader(h.getKey(), value));
            // 4xx and 5xx bodies come from the error stream, which can be null; the body is then
            // null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = null;
            if (in != null) {
                try {
                    // An explicit charset wins over the one named in Content-Type.
                    text = SNUtility.readAll(in, charset != null ? charset : responseCharset(conn.getContentType()));
                } finally {
                    in.close();
                }
            }
            return new Object[]{code, responseHeaders, text};
        } catch (Exception e) {
            // Any failure, including a malformed URL or an unknown charset, reports code 0, with
            // the exception message as body (possibly null) and whatever headers were already
            // read.
            return new Object[]{0, responseHeaders, e.getMessage()};
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * The charset named in a Content-Type header, UTF-8 when there is none.
     */
    private static String responseCharset(String contentType) {
        // Example: text/html; charset="ISO-8859-1" splits into two parts. The second matches
        // case-insensitively, substring(8) drops "charset=", and removing the quotes leaves
        // ISO-8859-1.
        if (contentType != null)
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset="))
                    return part.substring(8).replace("\"", "").trim();
            }
        return "UTF-8";
    }

    // endregion

    // region device / system

    public String appVersion() {
        try {
            // The app's own package always exists while it runs; the checked exception is still
            // rethrown unchecked.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The device's ANDROID_ID.
     */
    public String deviceCode() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String packageName() {
        return getContext().getPackageName();
    }

    public String externalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public boolean checkHasPermission(String permission) {
        // A permission not declared in the manifest always reads as denied here.
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the host activity for the permissions; the answer reaches its
     * onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // Needs a host activity; the request code comes back unchanged in the result so callers
        // can tell requests apart.
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    public LocationManager locationManager() {
        return (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // endregion
}
