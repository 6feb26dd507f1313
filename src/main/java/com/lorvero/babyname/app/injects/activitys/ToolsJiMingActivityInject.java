/*
 * Drives a shake-to-name screen. It shows the stored birthday, gender and surname, and lets the
 * user change them through pickers. Accelerometer readings are counted as spikes once openShake
 * has registered the listener. A finished burst posts message 1 to the handler, which calls
 * nameService.jiming, plays a sound and then shows the returned name and pinyin. Tapping that name
 * opens a score picker that opens the name detail screen in a chosen mode. The score picker
 * depends on jimingResult, so a jiming call must have succeeded before it is used.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.domains.ToolsJimingResult;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

public class ToolsJiMingActivityInject extends BaseActivityInject {

    @SNIOC
    IIntentManager intentManager;

    @SNIOC
    ISelectSourceManager selectSourceManager;

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    INameService nameService;

    @SNIOC
    ITongjiManager tongjiManager;

    SNElement viewDate;
    SNElement tvDate;

    ISelectBirthday selectBirthday;

    SNElement viewSex;
    SNElement tvSex;

    ISelectSource sexSource;

    SNElement viewLookup;
    SNElement tvName;
    SNElement tvSpell;

    SNElement etName;

    INameOptionElement nameOptionElement;

    ISelectSource scoreSelectSource;


    /**
     * Time in milliseconds that must pass after the last counted spike before a burst is judged.
     */
    private static final int SPEED_SHRESHOLD = 300;// 两次检测的时间间隔
    /**
     * The spike count must exceed this value, so a burst needs at least three spikes.
     */
    private static final int MAX_SHAKE_COUNT = 2;// 用户总共摇动的次数
    /**
     * Change on one axis between two consecutive accelerometer readings that counts as a spike;
     * Android reports these readings in m/s².
     */
    static final int SHAKE_VALUE = 7;// 摇动的临界的传感器变化值

    /**
     * Non-null only while openShake's registration is active, so it also serves as the
     * registration flag.
     */
    private SensorManager sensorManager;

    /**
     * Reused for every score pick and refilled from jimingResult each time.
     */
    Name name;
    /**
     * Holds the last successful jiming result; it stays null until the first success.
     */
    ToolsJimingResult jimingResult;
    private MediaPlayer mediaPlayer;

    /**
     * Each call replaces name, nameOptionElement and scoreSelectSource with new instances. It then
     * fills the date, gender and surname views from the stored name option and hides the result
     * panel.
     */
    @Override
    public void onInjectUI() {
        super.onInjectUI();
        name = new Name();
        nameOptionElement = DecorateFactory.instance().createNameOptionElement($);
        setBirthday(nameOptionManager.getNameOption());
        setSex(nameOptionManager.getNameOption().getGender());
        setRlJimingGone();
        setFirstName(nameOptionManager.getNameOption().getFirstName());
        initSelectScore();
    }

    /**
     * onInjectUI runs first so that nameOptionElement exists before the birthday selector is built
     * from it and bound to viewDate.
     */
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        onInjectUI();
        initSelectBirthday();
        nameOptionElement.bindBirthday(selectBirthday, viewDate);
        initSelectSex();
        initFirstName();
        tongjiManager.event("210");
    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that built this object;
     * the sensor listener sends it what = 1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The panel is shown and a loading overlay is opened before the request, and the
                // overlay is closed on either outcome.
                case 1:
                    setRlJimingVisible();
                    $.openLoading();
                    nameService.jiming(nameOptionManager.getNameOption(), new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult result) {
                            $.closeLoading();
                            if (result.isSuccess()) {
                                jimingResult = result.getResult(ToolsJimingResult.class);
                                setMusic();
                                // The name and pinyin are written 500 ms after the sound starts.
                                $.util.threadDelayed(500, new SNThreadDelayedListener() {
                                    @Override
                                    public void onFinish() {
                                        tvName.text(jimingResult.getName());
                                        tvSpell.text("(" + jimingResult.getPinYin() + ")");
                                    }
                                });
                            } else {
                                // Hides the panel that was made visible before the request.
                                setRlJimingGone();
                                getBaseActivity().toast(result.getMessage());
                            }
                        }
                    });
                    break;
            }
        }
    };


    /**
     * A call made while already registered does nothing, so the listener is never registered
     * twice.
     */
    public void openShake() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getBaseActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Nulling the manager lets a later openShake register again.
     */
    public void closeShake() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(mSensorEventListener);
            sensorManager = null;
        }
    }


    /**
     * Zero means no spike is pending; it is otherwise the time of the most recent spike.
     */
    long shakeTime = 0;// 上次摇动的时间
    int currShakeCount = 0;// 这次摇动的总次数
    /**
     * x, y and z hold the previous reading, and 0 marks an axis that has no baseline yet.
     */
    float x = 0;
    float y = 0;
    float z = 0;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
            float[] values = event.values;

            // Seeding from the first reading stops it from being compared against zero; an axis
            // that reads exactly 0 is seeded again.
            if (x == 0) {
                x = values[0];
            }

            if (y == 0) {
                y = values[1];
            }

            if (z == 0) {
                z = values[2];
            }

            $.util.logInfo(ToolsJiMingActivityInject.class, $.util.strFormat("0={0},1={1},2={2}", values[0], values[1], values[2]));
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                /*
                 * 因为一般正常情况下，任意轴数值最大就在9.8~10之间，只有在甩动手机的时候才会有所变化
				 * 这里设置数值为7的时候断定为有进行手机甩动或摇动
				 */
                if ((Math.abs(x - values[0]) > SHAKE_VALUE) || (Math.abs(y - values[1]) > SHAKE_VALUE) || (Math.abs(z - values[2]) > SHAKE_VALUE)) {
                    currShakeCount++;
                    shakeTime = $.util.dateNow().getTimeInMillis();
                }
            }
            long curr = $.util.dateNow().getTimeInMillis();
            // 大于300毫秒检测一次
            if (shakeTime != 0) {
                if ((curr - shakeTime) >= SPEED_SHRESHOLD) {
                    // 大于最大检测次数 开始起卦
                    if (currShakeCount > MAX_SHAKE_COUNT) {
                        // Both values are reset before sending, so the next burst counts from
                        // zero.
                        shakeTime = 0;
                        currShakeCount = 0;
                        handler.sendEmptyMessage(1);
                    }
                }
            }


            // The current reading becomes the baseline for the next comparison.
            x = values[0];
            y = values[1];
            z = values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Any earlier player is released before a new one is created, so only one player is held at a
     * time.
     */
    void setMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create($.getContext(), R.raw.windows);
        mediaPlayer.start();
    }

    /**
     * Tapping the gender view shows the sex picker, built from the stored gender turned into a
     * string.
     */
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        nameOptionElement.firstNameTextChange(etName);

        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                sexSource.show(0, selectSourceManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
            }
        });

        tvName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                scoreSelectSource.show(0, selectSourceManager.getScoreSource(String.valueOf(nameOptionManager)));
            }
        });
    }

    /**
     * The listener builds name from jimingResult with a score of 0 and the stored surname. It then
     * chooses a detail mode by comparing the picked item's text to string resources.
     */
    public void initSelectScore() {
        scoreSelectSource = DecorateFactory.instance().createSelectSource($);
        scoreSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                name.setName(jimingResult.getName());
                name.setScore(0.0);
                name.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
                // Bazi maps to mode 12, wuge to mode 2 and bagua to mode 0; text that matches none
                // of them opens nothing.
                if (item.getText().equals($.stringResId(R.string.score_type_bazi))) {
                    goNameDetail(12, name);
                }

                if (item.getText().equals($.stringResId(R.string.score_type_wuge))) {
                    goNameDetail(2, name);
                }

                if (item.getText().equals($.stringResId(R.string.score_type_bagua))) {
                    goNameDetail(0, name);
                }
            }
        });

    }


    /**
     * Builds the intent through intentManager and starts it with the activity's animated
     * transition.
     */
    void goNameDetail(int mode, Name name) {
        Intent intent = intentManager.instanceNameDetailActivityIntent(mode, name);
        getBaseActivity().startActivityAnimate(intent);
    }

    void initSelectBirthday() {
        selectBirthday = nameOptionElement.getSelectBirthday(tvDate);
    }

    /**
     * Choosing an item updates the label and saves the item's integer value as the gender.
     */
    void initSelectSex() {
        sexSource = DecorateFactory.instance().createSelectSource($);
        sexSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                tvSex.text(item.getText());
                nameOptionManager.saveGender(item.getValueInt());
            }
        });
    }

    void initFirstName() {
        etName.text(nameOptionManager.getNameOption().getFirstName());
    }


    void setBirthday(NameOption nameOption) {
        nameOptionElement.setBirthday(tvDate, nameOption);
    }

    /**
     * Looks up the item that matches the stored gender value and shows its text.
     */
    void setSex(int val) {
        tvSex.text(selectSourceManager.getSexItemByValue(val).getText());
    }


    void setRlJimingGone() {
        viewLookup.visible($.GONE);
    }

    void setRlJimingVisible() {
        viewLookup.visible($.VISIBLE);
    }

    void setFirstName(String firstName) {
        nameOptionElement.setText(etName, firstName);
    }
}
