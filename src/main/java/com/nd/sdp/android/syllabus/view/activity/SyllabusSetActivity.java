/*
 * Settings screen for a daily course reminder: a switch turns it on or off, and a three-column
 * picker chooses the day option, hour and minute. onCreate binds the views, restores state from
 * the "sdp_syllabus" preferences, attaches the listeners and then builds the picker, which is
 * preselected from dayRemindValue. Each change writes "dayRemind", "dayRemindValue" (stored as
 * "day#hour#minute" picker indices) or "dayRemindText", then calls openService, which starts
 * RemindService and StartAlarmService.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.util.StatisticHelper;
import com.nd.sdp.android.syllabus.view.service.RemindService;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.android.syllabus.view.widget.pick.RemindPickerView;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SyllabusSetActivity extends SocialBaseCompatActivity {

    private SwitchButton syllabusSetEverydaySbtn;
    private RelativeLayout syllabusSetDayRemindTimeRlyt;
    private TextView syllabusSetDaytimeTv;
    private LinearLayout mRemindDayTimeLlyt;
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Time text shown when the reminder is switched on or reset; onCreate sets it to "19:00",
     * which matches the default indices "0#19#0".
     */
    private String def_day_txt = "";
    RemindPickerView remindPickerView;
    /**
     * Picker selection as "day#hour#minute" indices, e.g. "0#19#0" is day option 0, hour index 19
     * and minute index 0; initPickerValue reads it to preselect the columns.
     */
    String dayRemindValue;
    private Toolbar toolbar;

    /**
     * The picker's column contents; stored values are indices into these lists, so the order of
     * entries must stay stable.
     */
    private ArrayList<String> dayOptions = new ArrayList<String>();
    private ArrayList<String> hourOptions = new ArrayList<String>();
    private ArrayList<String> minuteOptions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_set);
        // Must be set before initValue, which uses it as the fallback text.
        def_day_txt = "19:00";
        // Order matters: initView creates sharedPreferencesUtil, which initValue and the listeners
        // use, and initValue sets dayRemindValue before initPickerValue reads it.
        initView();
        initValue();
        initEvent();
        initPickerValue();
    }

    private void initPickerValue() {
        dayOptions.add(getResources().getString(R.string.syllabus_set_the_day_before));
        dayOptions.add(getResources().getString(R.string.syllabus_set_the_same_day));

        // Hours are zero-padded, so index i holds the two-digit hour i, e.g. 7 gives "07".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourOptions.add("0" + i);
            } else {
                hourOptions.add(i + "");
            }
        }

        // Twelve steps of five minutes: i=0 gives "00", i=1 gives "05", i=2 gives "10" and so on
        // up to "55", so a stored index of 3 means minute 15.
        for (int i = 0; i < 12; i++) {
            if (i < 2) {
                minuteOptions.add("0" + i * 5);
            } else {
                minuteOptions.add(i * 5 + "");
            }
        }

        remindPickerView = new RemindPickerView(this);
        remindPickerView.setPicker(dayOptions, hourOptions, minuteOptions);

        remindPickerView.setTitle(getResources().getString(R.string.syllabus_set_everyday));

        if (TextUtils.isEmpty(dayRemindValue)) {
            //未保存过则取默认数据即提前一天19:00
            dayRemindValue = "0#19#0";
        }

        // The stored string must hold three '#'-separated integers; each part is a picker index,
        // not a clock value.
        int day = Integer.valueOf(dayRemindValue.split("#")[0]);
        int hour = Integer.valueOf(dayRemindValue.split("#")[1]);
        int minute = Integer.valueOf(dayRemindValue.split("#")[2]);

        remindPickerView.setSelectOptions(day, hour, minute);
        // The day column does not wrap, while the hour and minute columns do.
        remindPickerView.setCyclic(false, true, true);
        remindPickerView.setOnoptionsSelectListener(new RemindPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indices are stored rather than the text, so the picker can be preselected on
                // the next visit.
                String tx = options1 + "#" + option2 + "#" + options3;
                sharedPreferencesUtil.putString("dayRemindValue", tx);
                //将时间段转化为钟点文字
                String time = hourOptions.get(option2) + ":" + minuteOptions.get(options3);
                // For example, indices 1, 8 and 6 give "08:30"; the same text is saved so
                // initValue can show it without rebuilding it from the indices.
                syllabusSetDaytimeTv.setText(time);
                sharedPreferencesUtil.putString("dayRemindText", time);
                //启动后台服务
                openService();
            }
        });
    }

    /**
     * Only finishes the activity; no result is set.
     */
    public void setSetResult() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setSetResult();
    }

    private void initEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSetResult();
            }
        });
        syllabusSetEverydaySbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, Object> eventParams = new HashMap<>();
                if (isChecked) {
                    eventParams.put("on_off", "on");
                    syllabusSetDayRemindTimeRlyt.setVisibility(View.VISIBLE);
                    // Turning the switch on always shows def_day_txt; it does not write the stored
                    // value or text, which change only through the picker or the reset below.
                    syllabusSetDaytimeTv.setText(def_day_txt);
                    //开启后台服务
                    sharedPreferencesUtil.putBoolean("dayRemind", true);
                    openService();
                } else {
                    eventParams.put("on_off", "off");
                    syllabusSetDayRemindTimeRlyt.setVisibility(View.GONE);
                    sharedPreferencesUtil.putBoolean("dayRemind", false);
                    //重置配置数据
                    sharedPreferencesUtil.putString("dayRemindValue", "0#19#0");
                    sharedPreferencesUtil.putString("dayRemindText", def_day_txt);
                    // openService is called in both branches, so both services are started again
                    // after every change to the flag.
                    openService();
                }
                // The event carries only the on/off state.
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_setting_time_setting", eventParams);
            }
        });

        mRemindDayTimeLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remindPickerView exists by this point because initPickerValue runs in onCreate,
                // before any click can arrive.
                remindPickerView.show();
            }
        });
    }

    private void initValue() {
        boolean dayRemindOpened = sharedPreferencesUtil.getBoolean("dayRemind", false);
        if (dayRemindOpened) {
            // setCheckedImmediately runs before initEvent attaches the listener, so restoring the
            // state fires no onCheckedChanged, starts no services and sends no event.
            syllabusSetEverydaySbtn.setCheckedImmediately(true);
            syllabusSetDayRemindTimeRlyt.setVisibility(View.VISIBLE);
            dayRemindValue = sharedPreferencesUtil.getString("dayRemindValue", "0#19#0");
            String dayRemindText = sharedPreferencesUtil.getString("dayRemindText", def_day_txt);
            syllabusSetDaytimeTv.setText(dayRemindText);
        } else {
            syllabusSetEverydaySbtn.setCheckedImmediately(false);
            syllabusSetDayRemindTimeRlyt.setVisibility(View.GONE);
            // When the reminder is off, any saved value is ignored and the picker starts from the
            // default.
            dayRemindValue = "0#19#0";
        }

    }

    private void initView() {
        syllabusSetEverydaySbtn = (SwitchButton) findViewById(R.id.syllabus_set_everyday_sbtn);
        syllabusSetDayRemindTimeRlyt = (RelativeLayout) findViewById(R.id.syllabus_setDay_remindTime_rlyt);
        syllabusSetDaytimeTv = (TextView) findViewById(R.id.syllabus_set_daytime_tv);
        mRemindDayTimeLlyt = (LinearLayout) findViewById(R.id.syllabus_set_day_llyt);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.syllabus_set);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // RequestAlarmReceiver reads the same "sdp_syllabus" preferences file.
        sharedPreferencesUtil = new SharedPreferencesUtil(this, "sdp_syllabus");
    }

    /**
     * Starts both services on every call; it is called after each setting change.
     */
    public void openService() {
        Intent remindIntent = new Intent(SyllabusSetActivity.this, RemindService.class);
        startService(remindIntent);
        Intent intent = new Intent(SyllabusSetActivity.this, StartAlarmService.class);
        startService(intent);

    }
}
