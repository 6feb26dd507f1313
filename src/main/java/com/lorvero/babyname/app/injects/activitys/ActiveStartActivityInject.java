/*
 * Runs a countdown screen that shows a campaign image. A one-second interval counts down from six
 * and closes the screen at zero, and tapping tvTime closes it at once. The image and its click
 * action come from dataService; tapping the image logs an event, opens the activity from the data
 * and closes. close() stops the timer and sets isClose so that late ticks do nothing.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.managers.interfaces.IDataManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNInterval;
import com.sn.interfaces.SNIntervalListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnImageLoadListener;
import com.sn.main.SNElement;

public class ActiveStartActivityInject extends BaseActivityInject {

    SNInterval interval;
    /**
     * Ticks left before the auto-close; it is decremented on every tick, even after close.
     */
    int count = 6;
    SNElement tvTime;
    SNElement viewImage;
    SNElement ivActivity;
    boolean isClose = false;

    @SNIOC
    IDataService dataService;

    @SNIOC
    IDataManager dataManager;

    @SNIOC
    ITongjiManager tongjiManager;

    /**
     * Ends the hosting activity with the custom pair of exit animations.
     */
    void finish() {
        getBaseActivity().finish();
        getBaseActivity().overridePendingTransition(R.anim.finish_jiaming_activity_one, R.anim.finish_jiaming_activity_two);
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        tvTime.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                close();
            }
        });
    }

    void close() {
        // interval stays null until onInjectFinish creates it, hence the check.
        if (interval != null)
            interval.stop();
        isClose = true;
        finish();
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        interval = $.util.interval();
        interval.start(1000, new SNIntervalListener() {
            @Override
            public void onInterval(SNInterval interval) {
                count--;
                // Stops a tick that arrives after close from calling finish a second time.
                if (isClose)
                    return;

                // The first tick turns 6 into 5 and shows 5s; the sixth tick brings it to 0 and
                // closes the screen, about six seconds in.
                if (count == 0) {
                    close();
                } else {
                    tvTime.text($.util.strFormat("跳过({0}s)", count));
                }
            }
        });
        dataService.getDataBase(new ServiceResultListener() {

            @Override
            public void onResult(ServiceResult result) {
                // On failure no image is loaded and viewImage gets no click handler here, so only
                // the countdown or tvTime can close the screen.
                if (result.isSuccess()) {
                    final DataApp data = result.getResult(DataApp.class);
                    viewImage.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement sn) {
                            tongjiManager.event("104");
                            dataManager.goJMActivity(data.getDataActivity());
                            close();
                        }
                    });

                    $.loadImage(data.getCompaignWindow().getImageUrl($), null, new SNOnImageLoadListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            ivActivity.image(bitmap);
                        }

                        // A failed image load leaves ivActivity unchanged.
                        @Override
                        public void onFailure() {

                        }
                    });
                }

            }
        });
    }
}
