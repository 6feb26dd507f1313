/*
 * Runs a shake-triggered name lookup. An accelerometer listener, registered in onResume and
 * removed in onStop, counts sudden changes between consecutive readings. Once enough have happened
 * and the motion has paused, it posts a message to the handler. The handler reveals the result
 * panel, asks nameManager.jiming for a name based on the stored name option, and writes the name
 * and its spelling after a short delay. Tapping the shown name opens a score-type picker whose
 * choice opens the detail screen for that name, while the gender, birthday and first-name fields
 * are read from and written back to nameOptionManager.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.ToolsJimingResultModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

/**
 * 摇一摇取名
 */
public class ToolsJiMingActivity extends BaseActivity {


    @SNInjectElement(id = R.id.viewLookup)
    SNElement viewLookup;
    @SNInjectElement(id = R.id.tvName)
    SNElement tvName;
    @SNInjectElement(id = R.id.viewDate)
    SNElement viewDate;
    @SNInjectElement(id = R.id.etName)
    SNElement etName;

    /**
     * Supplies the birthday picker and the helpers that tie the birthday, first-name and text
     * widgets to the stored name option.
     */
    INameOptionElementManager nameOptionElementManager;

    ISelectBirthdayManager selectBirthdayManager;

    INameOptionManager nameOptionManager;
    IIntentManager intentManager;

    ISelectSourceDataManager selectSourceDataManager;

    /**
     * The two pickers are separate instances from the same factory method, so the gender list and
     * the score-type list each keep their own selection callback.
     */
    ISelectSourceManager sexSourceManager;
    ISelectSourceManager selectSourceManager;

    @SNInjectElement(id = R.id.tvDate)
    SNElement tvDate;

    @SNInjectElement(id = R.id.tvSex)
    SNElement tvSex;

    @SNInjectElement(id = R.id.viewSex)
    SNElement viewSex;
    @SNInjectElement(id = R.id.tvSpell)
    SNElement tvSpell;


    INameManager nameManager;
    /**
     * Holds the last successful shake lookup; the score-type picker reads its name later to build
     * the model passed to the detail screen.
     */
    ToolsJimingResultModel jimingResult;
    /**
     * Created once in initUI and refilled on every score-type selection instead of being rebuilt.
     */
    NameModel name;
    ITongjiManager tongjiManager;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_jiming));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        sexSourceManager=ManagerFactory.instance($).createSelectSourceManager();
        tongjiManager=ManagerFactory.instance($).createTongjiManager();
        nameOptionElementManager=ManagerFactory.instance($).createNameOptionElementManager();
        // Obtains the birthday picker that writes into tvDate; initSelectBirthday fetches it again
        // for the same view during onCreate.
        selectBirthdayManager=nameOptionElementManager.getSelectBirthday(tvDate);
        intentManager=ManagerFactory.instance($).createIntentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI reads gender, birthday and first name from the stored option and installs the
        // score-type callback before initClick attaches the tap handlers.
        initUI();
        initSelectBirthday();
        initSelectSex();
        initFirstName();
        // Reported once per creation of the screen, not once per shake.
        tongjiManager.event("210");
        initClick();
    }


    private void initClick() {

        // Passes first-name edits on etName to the element manager and makes taps on viewDate open
        // the birthday picker.
        nameOptionElementManager.firstNameTextChange(etName);
        nameOptionElementManager.bindBirthday(selectBirthdayManager,viewDate);
        //性别
        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Builds the gender list from the stored gender, converted to a string, and opens
                // it; the choice is handled by the listener set in initSelectSex.
                sexSourceManager.show(0, selectSourceDataManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
            }
        });
        tvName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Opens the score-type picker; what happens on a choice is set up in
                // initSelectScore.
                selectSourceManager.show(0, selectSourceDataManager.getScoreSource(String.valueOf(nameOptionManager)));
            }
        });

    }
    private void initUI() {
        name = new NameModel($);
        setBirthday(nameOptionManager.getNameOption());
        setSex(nameOptionManager.getNameOption().getGender());
        // The result panel starts hidden and is only shown once a shake is accepted.
        setRlJimingGone();
        setFirstName(nameOptionManager.getNameOption().getFirstName());
        initSelectScore();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_ji_ming;
    }

    /***
     * 摇一摇
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Listening only between onResume and onStop keeps the accelerometer unused while the
        // screen is stopped; openShake ignores a second call while already registered.
        openShake();
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeShake();
    }

    /**
     * Pause in milliseconds that must pass after the last counted jolt before a shake is accepted.
     */
    private static final int SPEED_SHRESHOLD = 300;

    private SensorManager sensorManager;

    public void openShake() {
        // sensorManager doubles as the registered flag: non-null means the listener is already
        // attached, so repeated onResume calls add no second registration.
        if (sensorManager == null) {

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Readings arrive at the default rate and each one goes to mSensorEventListener.
            sensorManager.registerListener(
                    mSensorEventListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL
            );
        }
    }

    public void closeShake() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(mSensorEventListener);
            // Clearing the reference lets the next openShake register the listener again.
            sensorManager = null;
        }
    }

    //当前传感器摇动的次数
    int currShakeCount = 0;
    //最后一次摇一摇时间
    long shakeTime = 0;

    /**
     * Treats a reading as a jolt when any axis differs from the previous reading by more than
     * SHAKE_VALUE; for example, a previous x of 0.5 and a new x of 8.0 differ by 7.5, so the count
     * rises.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;

            // An axis still at 0 takes the current reading, so the first event after start
            // compares against itself and does not count as a jolt.
            if (x == 0) {
                x = values[0];
            }
            if (y == 0) {
                y = values[1];
            }
            if (z == 0) {
                z = values[2];
            }

            $.util.logInfo(ToolsJiMingActivity.class,$.util.strFormat("0={0},1={1},2={2}",values[0],values[1],values[2]));

            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                if ((Math.abs(x - values[0]) > SHAKE_VALUE
                        || Math.abs(y - values[1]) > SHAKE_VALUE
                        || Math.abs(z - values[2]) > SHAKE_VALUE
                )) {
                    currShakeCount++;
                    // Records when the latest jolt happened; the trigger below waits
                    // SPEED_SHRESHOLD milliseconds past this time.
                    shakeTime = $.util.dateNow().getTimeInMillis();

                }
            }


            // This can only fire on a later event, because a jolt event has just set shakeTime to
            // now and the elapsed time is near 0. With MAX_SHAKE_COUNT at 2, three jolts followed
            // by any reading at least 300 ms after the last one start the lookup.
            if (shakeTime != 0 && (($.util.dateNow().getTimeInMillis() - shakeTime) >= SPEED_SHRESHOLD) && currShakeCount > MAX_SHAKE_COUNT) {
                // Resetting both values means the next lookup needs three fresh jolts.
                shakeTime = 0;
                currShakeCount = 0;
                handler.sendEmptyMessage(1);

            }


            // The current reading becomes the baseline for the next comparison, so jolts are
            // measured between consecutive readings and not from a resting position.
            x = values[0];
            y = values[1];
            z = values[2];

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {


        }
    };


    static final int SHAKE_VALUE = 7;
    float x = 0.0f;
    float y = 0.0f;
    float z = 0.0f;
    /**
     * A Handler built without a looper argument uses the looper of the thread that constructs the
     * activity, so the lookup and the view changes run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The result panel appears as soon as the shake is accepted, before the request
                // returns; the failure branch hides it again.
                setRlJimingVisible();
                $.openLoading();
                // The request uses the current stored name option, so the gender, birthday and
                // first name chosen on this screen feed into it.
                nameManager.jiming(nameOptionManager.getNameOption(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            // Stored for initSelectScore, which reads its name when a score type
                            // is chosen.
                            jimingResult = result.getResult(ToolsJimingResultModel.class);
                            setMusic();
                            // The name and spelling are written 500 ms after the result arrives
                            // rather than at once.
                            $.util.threadDelayed(500, new SNThreadDelayedListener() {
                                @Override
                                public void onFinish() {
                                    tvName.text(jimingResult.getName());
                                    // The spelling is wrapped in parentheses; a pinyin of ABC is
                                    // shown as (ABC).
                                    tvSpell.text("("+jimingResult.getPinYin()+")");
                                }
                            });

                        } else {
                            setRlJimingGone();
                            toast(result.getMessage());
                        }
                    }
                });
            }
        }
    };
    /**
     * A shake needs more jolts than this value, so at least three.
     */
    private static final int MAX_SHAKE_COUNT = 2;
    private MediaPlayer mediaPlayer;

    void setMusic() {
    }


    public void initSelectScore() {
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupIndex, int itemIndex, SelectItemModel model) {
                // Each selection overwrites the reused NameModel with the latest shake result, a
                // zero score and the stored first name.
                name.setName(jimingResult.getName());
                name.setScore(0d);
                name.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
                // The item text is compared with each score-type string, and a match opens detail
                // type 12, 2 or 0; text that matches none of them opens nothing.
                if (model.getText().equals($.stringResId(R.string.score_type_bazi))) {
                    goNameDetail(12, name);
                }
                if (model.getText().equals($.stringResId(R.string.score_type_wuge))) {
                    goNameDetail(2, name);
                }
                if (model.getText().equals($.stringResId(R.string.score_type_bagua))) {
                    goNameDetail(0, name);
                }
            }
        });

    }
    void goNameDetail(int type, NameModel model) {

        // intentManager packs the type code and the name model into the intent, and the screen
        // opens with the activity's transition.
        startActivityAnimate(intentManager.instanceNameDetailActivityIntent(type,model));
    }
    void initSelectBirthday() {
        // Fetches the birthday picker for tvDate again, replacing the one obtained in
        // onInitManager.
        selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvDate);
    }

    void initSelectSex() {
        sexSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupIndex, int itemIndex, SelectItemModel model) {
                tvSex.text(model.getText());
                // Saves the chosen gender as an int, so the next opening of the gender list and
                // the next lookup both use it.
                nameOptionManager.saveGender(model.getValueInt());
            }
        });
    }

    void initFirstName() {
        // Fills etName with the stored first name; initUI has already set it once through
        // setFirstName.
        etName.text(nameOptionManager.getNameOption().getFirstName());

    }

    void setBirthday(NameOptionModel model) {
        nameOptionElementManager.setBirthday(tvDate, model);
    }

    void setSex(int value) {
        // Maps the stored gender int to its list item to get the label shown in tvSex.
        tvSex.text(selectSourceDataManager.getSexItemByValue(value).getText());

    }

    void setRlJimingGone() {
        viewLookup.visible(View.GONE);
    }

    void setRlJimingVisible() {
        viewLookup.visible(View.VISIBLE);
    }

    void setFirstName(String value) {

        nameOptionElementManager.setText(etName, value);
    }

}
