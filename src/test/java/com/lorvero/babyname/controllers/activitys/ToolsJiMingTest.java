/*
 * Tests the 天降吉名 tool, which gives a name when the phone is shaken. The user sets a gender, a
 * birthday and a surname, then a shake of enough jolts brings a name starting with that surname
 * and shows the lookup area. Tapping the name opens its 八字 score. A Robolectric accelerometer is
 * registered before the screen opens, and readings sent to its listeners stand for the shake.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.NameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J16 天降吉名: surname, gender and birthday, then a shake of the phone brings a name. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJiMingTest {

    /**
     * Set by open() and used by reading(), so open must run before any shake.
     */
    SensorManager sensors;
    Sensor accelerometer;

    /** Opens the shake screen on a phone that has an accelerometer. */
    ToolsJiMingActivity open() throws Exception {
        Fragment tools = ToolsLunMingTest.openTools();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager, so the screen finds one and
        // starts listening when it opens.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        return ToolsLunMingTest.tile(tools, R.id.viewJiming, ToolsJiMingActivity.class);
    }

    /**
     * Sends one accelerometer event with the given x value, y at 1 and z at gravity.
     */
    void reading(float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 1, 9.8f}).build());
    }

    /** Jolts of the phone (x swinging by 11 m/s²), then it lies still for a moment. */
    void shake(int jolts) throws Exception {
        // Sends jolts + 1 readings with x alternating 1, 12, 1, …; with 4 jolts that is
        // 1,12,1,12,1, which gives four swings of 11. After 400 ms, a repeat of the last value
        // stands for a still phone.
        for (int i = 0; i <= jolts; i++) reading(i % 2 == 0 ? 1 : 12);
        AppDriver.settle(400);
        reading(jolts % 2 == 0 ? 1 : 12);
    }

    String shakeFor(final ToolsJiMingActivity a, final String surname) throws Exception {
        ((EditText) a.findViewById(R.id.etName)).setText(surname);
        // Four jolts count as a shake, while the two used earlier in the first test do not.
        shake(4);
        // The wait's outcome is not asserted here; each caller checks the returned name itself.
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tvName).startsWith(surname);
            }
        }, 15000);
        return text(a, R.id.tvName);
    }

    @Test
    public void shakingBringsANameForEachSurnameAndOpensItsScore() throws Exception {
        ToolsJiMingActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.viewLookup).getVisibility());
        a.findViewById(R.id.viewSex).performClick();
        // Picks 女 in the gender dialog by its visible text.
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        assertEquals("女", text(a, R.id.tvSex));
        ToolsLunMingTest.pickBirthday(a, 2019, 5, 20);
        ((EditText) a.findViewById(R.id.etName)).setText("王");
        // Two jolts must not fetch a name, so the lookup area stays hidden.
        shake(2);   // two jolts are no shake
        AppDriver.settle(1000);
        assertEquals(View.GONE, a.findViewById(R.id.viewLookup).getVisibility());

        String wang = shakeFor(a, "王");
        assertTrue(wang, wang.length() >= 2 && wang.startsWith("王"));
        assertTrue(text(a, R.id.tvSpell).matches("\\(.+\\)"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewLookup).getVisibility());
        String li = shakeFor(a, "李");
        assertTrue(li, li.startsWith("李"));

        // Tapping the name offers the score types; 八字评分 opens the detail in mode 12.
        a.findViewById(R.id.tvName).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "八字评分");
        NameDetailV1Activity detail = AppDriver.startNext(NameDetailV1Activity.class);
        assertEquals(12, detail.getIntent().getIntExtra("INT_EXTRA_MODE", -1));
        // The chosen name travels as a serializable NameModel, which carries both the full name
        // and its surname.
        NameModel name = (NameModel) detail.getIntent().getSerializableExtra("OBJECT_EXTRA_NAME");
        assertEquals(li, name.getName());
        assertEquals("李", name.getNameFirstName());
    }

    @Test
    public void withoutASurnameTheShakeIsRefused() throws Exception {
        ToolsJiMingActivity a = open();
        // A full shake with an empty surname field only toasts; no name is shown and the lookup
        // stays hidden.
        shake(4);
        AppDriver.settle(1000);
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.viewLookup).getVisibility());
        assertEquals("", text(a, R.id.tvName));
    }
}
