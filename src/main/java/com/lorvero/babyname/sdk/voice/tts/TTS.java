/*
 * Reads text aloud through the device engine, giving each read a fresh numeric utterance id that
 * is mapped to its listener. speak with QUEUE_FLUSH cuts off the previous utterance, whose stop
 * comes back through the progress listener and ends that read. finish is the single exit: it
 * removes the id from the map and posts onFinish to the UI thread, so each listener fires at most
 * once per read. Until onInit runs, reads are parked in pendingText and pendingListener and
 * replayed once initDone is true. The engine is shut down when the host activity is destroyed.
 */
package com.lorvero.babyname.sdk.voice.tts;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.lorvero.babyname.sdk.voice.tts.listeners.TTSListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Reads text aloud in Chinese with the device's text-to-speech engine. Each read ends with the
 * listener's onFinish on the UI thread: when speaking is done, stopped by a newer read, or failed
 * (no engine, no Chinese voice). A read asked for before the engine is ready waits for it.
 */
public class TTS {

    private final Activity activity;
    private final TextToSpeech textToSpeech;
    private final HashMap<String, TTSListener> listeners = new HashMap<String, TTSListener>();
    private boolean initDone;
    /**
     * True only when init succeeded and setLanguage returned LANG_AVAILABLE or better. The
     * missing-data and not-supported codes are negative, so they leave it false, and then every
     * read ends at once.
     */
    private boolean ready;
    private String pendingText;
    private TTSListener pendingListener;
    private int nextId;

    public TTS(Activity activity) {
        this.activity = activity;
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                initDone = true;
                ready = status == TextToSpeech.SUCCESS
                        && textToSpeech.setLanguage(Locale.CHINESE) >= TextToSpeech.LANG_AVAILABLE;
                if (pendingListener != null) {
                    TTSListener listener = pendingListener;
                    pendingListener = null;
                    // initDone is already true here, so the replay takes the normal speaking path
                    // instead of being parked again.
                    read(pendingText, listener);
                }
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId);
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                finish(utteranceId);
            }
        });
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The lifecycle callbacks are application-wide, so the destruction of any other
                // activity is ignored. Unregistering stops further callbacks for this TTS.
                if (a == TTS.this.activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    textToSpeech.shutdown();
                }
            }
        });
    }

    public void read(String text, TTSListener listener) {
        if (!initDone) {
            // only the latest read waits for the engine; the one it replaces ends now
            if (pendingListener != null) {
                pendingListener.onFinish();
            }
            pendingText = text;
            pendingListener = listener;
            return;
        }
        String id = String.valueOf(++nextId);
        // Guarded because the progress callbacks that call finish may run off the UI thread.
        synchronized (listeners) {
            listeners.put(id, listener);
        }
        // Example: reads with ids 1 then 2. Flushing stops utterance 1, its onStop finishes read
        // 1, and read 2 finishes on onDone. A not-ready engine or a failed speak ends the read at
        // once.
        if (!ready || textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, id) != TextToSpeech.SUCCESS) {
            finish(id);
        }
    }

    private void finish(String utteranceId) {
        final TTSListener listener;
        synchronized (listeners) {
            listener = listeners.remove(utteranceId);
        }
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish();
                }
            });
        }
    }
}
