/*
 * Picks a day for the data tab: the calendar opens on the "currentDay" it was given, and the day
 * the user taps goes back as the "selectDate" CalendarDay with RESULT_OK.
 */
package com.lanvavik.fog.biz.canlendar;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * 选择日期
 */
public class CalendarActivity extends BaseActivity {

    @BindView(R.id.mcv_calendar)
    MaterialCalendarView mcvCalendar;

    @Override
    protected int setContentResId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.calendar_title);
        setTitleBack();
        CalendarDay currentDay = getIntent().getParcelableExtra("currentDay");
        mcvCalendar.setSelectedDate(currentDay);
        mcvCalendar.setCurrentDate(currentDay);
        // One tap picks the day and closes the calendar; back returns no data.
        mcvCalendar.setOnDateChangedListener((widget, date, selected) -> {
            Intent data = new Intent();
            data.putExtra("selectDate", date);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
