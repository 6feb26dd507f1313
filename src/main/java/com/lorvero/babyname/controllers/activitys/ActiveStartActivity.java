/*
 * Start screen that shows an image through MGImages over a transparent status bar. Once the image
 * loads, a one-second countdown with a skip label starts and closes the screen when it reaches
 * zero. Tapping the label also closes the screen, and so does a failed image load. A tap on the
 * image closes it too, but only when the data fetch succeeds. Every exit goes through close, which
 * stops the timer, sets isClose and finishes with a custom exit animation.
 */
package com.lorvero.babyname.controllers.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.mgview.MGImages;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.utils.SNInterval;
import com.sn.interfaces.SNIntervalListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ActiveStartActivity extends BaseActivity {
    @SNInjectElement(id = R.id.ivActivity)
    SNElement ivActivity;
    @SNInjectElement(id = R.id.viewImage)
    SNElement viewImage;
    @SNInjectElement(id = R.id.tvTime)
    SNElement tvTime;

    /**
     * Seconds left. It is decremented before it is shown, so the first tick shows 5 and the sixth
     * tick, about six seconds after loading, closes the screen.
     */
    int count = 6;
    SNInterval interval;
    /**
     * Set by close, so that a tick delivered afterwards neither updates the label nor closes
     * again.
     */
    boolean isClose = false;

    IDataManager dataManager;
    ITongjiManager tongjiManager;

    @Override
    public int onLayout() {
        return R.layout.activity_active_start;
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        dataManager = ManagerFactory.instance($).createDataManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
        MGImages.create($, ivActivity).setImagesSplashListener(new MGImages.MGImageListener() {

            @Override
            public void onLoaded(SNElement el) {
                initTime();
            }

            @Override
            public boolean onClick(SNElement el) {
                // An image tap sends two statistics events and closes the screen only if the data
                // fetch succeeds. On failure the screen stays and any running countdown continues.
                dataManager.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            DataAppModel model = result.getResult(DataAppModel.class);
                            tongjiManager.event("104");
                            tongjiManager.event("400");
                            close();
                        }
                    }
                });
                return true;
            }

            @Override
            public void onFailed() {
                // A failed image load closes the screen at once, without a countdown.
                close();
            }
        }).initSplash();
        getTintManager().setStatusBarTintEnabled(false);
        getTintManager().setNavigationBarTintEnabled(false);
    }

    void initTime() {
        interval = $.util.interval();
        interval.start(1000, new SNIntervalListener() {
            @Override
            public void onInterval(SNInterval interval) {
                count--;
                // count still drops after close, but once isClose is true nothing is shown or
                // closed.
                if (isClose) return;
                // Trace: tick one turns 6 into 5 and shows 跳过(5s); tick five shows 1; tick six
                // turns 1 into 0 and closes.
                if (count == 0) {
                    close();
                } else {
                    tvTime.text($.util.strFormat("跳过({0}s)", count));
                }
            }
        });
        tvTime.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                close();
            }
        });
        // The skip label appears only after the image has loaded and the timer has started.
        tvTime.visible(View.VISIBLE);
    }

    void close() {
        // interval is still null when close comes from onClick or onFailed before any load, hence
        // the check.
        if (interval != null) interval.stop();
        isClose = true;
        finish();
    }

    @Override
    public void finish() {
        // Applies the exit animation pair on every finish, including the one called from close.
        super.finish();
        overridePendingTransition(R.anim.finish_jiaming_activity_one, R.anim.finish_jiaming_activity_two);
    }

}
