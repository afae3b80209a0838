/*
 * Shows a full-width alarm dialog for one stored alarm instance, looked up by the id in the launch
 * intent, and loops the default alarm sound unless a call is active. loadData reads the service id
 * and alarm from the intent. initViews then sizes the window, starts sound and vibration, posts a
 * 30-second delayed task, fills in the message and time, and wires both buttons. Each button
 * releases the sound, queues the alarm again through rescheduleAlarm and finishes; OK also
 * restarts the app from the splash screen when this activity is its task's root. onNewIntent
 * repeats loadData and initViews for a newly delivered alarm.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting.alarms;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

import java.util.List;

import unnamed.ActivityAlarmSettingBinding;
import unnamed.SoundPlayer;
import unnamed.SingletonTag;
import unnamed.ThrottledClickListener;

public final class AlarmActivity extends com.gardatix.dho.mbr.activity.BaseActionBarActivity
{
    public static final int NO_ID = 0;
    public unnamed.HealthRecord alarm;
    public java.lang.String serviceId;

    @Override
    public final com.gardatix.dho.mbr.activity.BaseActionBarActivity getActivityInstance()
    {
        return this;
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding()
    {
        View view = getLayoutInflater().inflate(R.layout.activity_alarm_setting, null, false);
        // missingId always holds the id of the view being looked up next, so when a lookup returns
        // null the exception names that view. For example, if tvMessage is absent, the message
        // carries the resource name of R.id.tvMessage.
        int missingId = R.id.tvDialogDismiss;
        CButton dismissButton = (CButton) ViewBindings.findChildViewById(view, R.id.tvDialogDismiss);
        if(dismissButton != null)
        {
            missingId = R.id.tvDialogOk;
            CButton okButton = (CButton) ViewBindings.findChildViewById(view, R.id.tvDialogOk);
            if(okButton != null)
            {
                missingId = R.id.tvMessage;
                CTextView messageView = (CTextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                if(messageView != null)
                {
                    missingId = R.id.tvTime;
                    CTextView timeView = (CTextView) ViewBindings.findChildViewById(view, R.id.tvTime);
                    if(timeView != null)
                        return new ActivityAlarmSettingBinding((RelativeLayout) view, dismissButton, okButton, messageView, timeView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData()
    {
        Intent launchIntent = getIntent();
        String serviceIdExtra = launchIntent.getStringExtra("bundle.extra.service_id");
        // A missing service id becomes an empty string, so later splitting never receives null.
        serviceId = serviceIdExtra == null ? "" : serviceIdExtra;
        unnamed.AlarmInstanceDao alarmInstanceRepository = unnamed.AlarmInstanceDao.INSTANCE;
        // A missing alarm id falls back to -1, and initViews treats a null lookup result as no
        // alarm and closes the screen.
        long alarmId = launchIntent.getLongExtra("bundle.extra.alarm_instance_id", -1);
        alarm = alarmInstanceRepository.findById(alarmId);
    }

    @Override
    public final void initViews()
    {
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.transparent)));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();

        // Copying the current attributes first keeps every other window setting while only width
        // and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        if(null == alarm)
        {
            // The splash screen is launched in a new task before finishing only when this activity
            // is its task's root.
            if(isTaskRoot())
            {
                Intent launchIntent = new Intent(this, SplashActivity.class);

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(launchIntent);
            }
            rescheduleAlarm();
            finish();
            return;
        }

        SoundPlayer soundPlayer = SingletonTag.INSTANCE;
        boolean isCallActive = SoundPlayer.isCallActive();
        try
        {
            // No sound is set up while a call is active. Exceptions from setting the source,
            // preparing or starting the player are caught and printed, so the dialog still
            // appears, just silently.
            if(!isCallActive)
            {
                HealthyApplication.AppState holder = HealthyApplication.holder;
                Uri alarmSound = RingtoneManager.getActualDefaultRingtoneUri(holder.getInstance().getApplicationContext(), RingtoneManager.TYPE_ALARM);
                // If the system has no default alarm ringtone, the settings alarm alert URI is
                // used instead.
                if(null == alarmSound)
                    alarmSound  = Uri.parse("content://settings/system/alarm_alert");
                if(alarmSound != null)
                {
                    soundPlayer.createPlayer();
                    MediaPlayer player = soundPlayer.player;
                    if(player != null)
                    {
                        player.setDataSource(holder.getInstance().getApplicationContext(), alarmSound);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The player loops until rescheduleAlarm releases it, and plays on the
                        // music stream rather than the alarm stream.
                        player.setLooping(true);
                        player.prepare();
                        player.start();
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        boolean measureInProgress = alarm.synced;
        // Vibration needs both the alarm's synced flag and no active call.
        if(measureInProgress && !isCallActive)
            SoundPlayer.vibratePattern();

        Handler timeOut = new Handler(Looper.getMainLooper());
        // After 30000 ms (30 seconds) on the main looper, a DelayedRunnable built with this
        // activity and 1 runs. Every onNewIntent posts another one.
        timeOut.postDelayed(new unnamed.DelayedRunnable(this, 1), 30000);

        // The part of the service id before the first "_" selects the message
        String serviceType = (String) unnamed.StringUtils.split(serviceId, new String[]{"_"}).get(0);

        String messageAlarm;

        // For example, service id "4_x" or "3" gives the blood pressure message, 5 weight, 2
        // temperature, 6 PEF and 7 blood oxygen. Any other prefix, such as 1, gives the glucose
        // message.
        if("4".equals(serviceType) || "3".equals(serviceType))
            messageAlarm = getString(R.string.STR_BP_ALARM_MESSAGE);
        else if("5".equals(serviceType))
            messageAlarm  = getString(R.string.STR_WEIGHT_ALARM_MESSAGE);
        else if("2".equals(serviceType))
            messageAlarm  = getString(R.string.STR_TEMPERATURE_ALARM_MESSAGE);
        else if("6".equals(serviceType))
            messageAlarm  = getString(R.string.STR_PFM_ALARM_MESSAGE);
        else if("7".equals(serviceType))
            messageAlarm = getString(R.string.STR_BLOOD_OXYGEN_ALARM_MESSAGE);
        else
            messageAlarm = getString(R.string.STR_GLS_ALARM_MESSAGE);

        ((ActivityAlarmSettingBinding) getBinding()).tvMessage.setText(messageAlarm);

        // The formatted alarm time is split on spaces. With two or more parts, only the first two
        // are shown, on separate lines; otherwise the single part is shown as is.
        List<String> dateArray = unnamed.StringUtils.split(unnamed.DateUtils.formatTimeOfDay(getApplicationContext(), alarm.measureCode, alarm.priority, true), new String[]{" "});
        if(1 < dateArray.size())
            ((ActivityAlarmSettingBinding) getBinding()).tvTime.setText(kotlin.text.StringsKt.trimIndent("\n            " + dateArray.get(0) + "\n            " + dateArray.get(1) + "\n            "));
        else
            ((ActivityAlarmSettingBinding) getBinding()).tvTime.setText(dateArray.get(0));

        // One listener serves both buttons, so OK and dismiss share the reschedule-and-finish path
        // and differ only in the splash launch.
        ThrottledClickListener throttledClickListener= new ThrottledClickListener()
            {
                @Override
                public void onThrottledClick(View view)
                {
                    if(view == ((ActivityAlarmSettingBinding) getBinding()).tvDialogOk)
                    {
                        if(isTaskRoot())
                        {
                            Intent launchIntent = new Intent(AlarmActivity.this, SplashActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(launchIntent);
                        }
                    }
                    rescheduleAlarm();
                    finish();
                }
            };
        ((ActivityAlarmSettingBinding) getBinding()).tvDialogOk.setOnClickListener(throttledClickListener);
        ((ActivityAlarmSettingBinding) getBinding()).tvDialogDismiss.setOnClickListener(throttledClickListener);
    }

    /**
     * Does nothing without an alarm. Otherwise it releases the shared sound player and enqueues
     * work for the alarm at its calendar time, passing 7.
     */
    public final void rescheduleAlarm()
    {
        if(null != alarm)
        {
            unnamed.SingletonTag.INSTANCE.release();
            unnamed.AlarmScheduler alarmScheduler = unnamed.AlarmScheduler.INSTANCE;
            alarmScheduler.enqueueAlarmWork(alarm.getCalendar(), alarm, 7);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Portrait is requested before super.onCreate on every API level except 26 (Android 8.0),
        // where orientation is left unset.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        SystemUtils.setupSecureScreen(this);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A new alarm delivered to the running activity reloads its data and rebuilds the views,
        // which restarts sound and re-wires the listeners.
        loadData();
        initViews();
    }

    /**
     * Not calling super keeps the system back action from closing the dialog, so the buttons and
     * the other finish calls are the only exits.
     */
    @Override
    public void onBackPressed()
    {
        // Back presses are ignored on this screen.
    }
}
