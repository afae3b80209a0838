package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.DateUtils;

/**
 * The time picker of the measure input screens (reached from a history chart's add button), opened
 * by the clock icon beside the hour: a picked time later than now shows the current time (the rule of the first commit's
 * TimePickerClickListener, which carried the screen's time-set listener).
 */
@RunWith(RobolectricTestRunner.class)
public class InputMeasureTimeTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTimeLaterThanNowShowsTheCurrentTime() throws Exception {
        freshProcess();
        server.signIn();
        Activity chart = openService("3");
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        ScreenCheck.tap(view(input, "ivTimePicker")); // the clock icon beside the hour
        TimePickerDialog picker = (TimePickerDialog) ((AppCompatActivity) input).getSupportFragmentManager()
                .findFragmentByTag(ApiConfig.class.getSimpleName());
        assertNotNull(picker);

        Calendar before = Calendar.getInstance();
        picker.getOnTimeSetListener().onTimeSet(null, 23, 59, 0);
        Calendar after = Calendar.getInstance();
        String shown = ((TextView) view(input, "tvHour")).getText().toString();
        String atBefore = DateUtils.formatTimeOfDay(input, before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE), false);
        String atAfter = DateUtils.formatTimeOfDay(input, after.get(Calendar.HOUR_OF_DAY), after.get(Calendar.MINUTE), false);
        assertTrue(shown + " vs " + atBefore, shown.equals(atBefore) || shown.equals(atAfter));

        // an earlier time is kept as picked
        picker.getOnTimeSetListener().onTimeSet(null, 0, 0, 0);
        assertEquals(DateUtils.formatTimeOfDay(input, 0, 0, false), ((TextView) view(input, "tvHour")).getText().toString());
    }
}
