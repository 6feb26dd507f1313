package com.sn.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.sn.interfaces.SNIntervalListener;

/**
 * A repeating timer on the UI thread: every period it calls the listener with itself, until stop().
 */
public class SNInterval {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(final long periodMs, final SNIntervalListener listener) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, periodMs);
                listener.onInterval(SNInterval.this);
            }
        };
        handler.postDelayed(tick, periodMs);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
