/*
 * Checks the data tab of the home screen against episodes stored on the test server for one bound
 * device. It covers the hourly and detail bars, the tapped bar's bubble, pull to refresh, a day
 * picked in the calendar, reloading only after a device change, and the scale that maps a value to
 * a height. Heights are read from the row views' layout params, so a row must be bound or created
 * before it can be measured. userWithDevice gives most tests a user with the device and one
 * episode of 60 at 06:01 today.
 */
package com.lanvavik.fog.biz.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.canlendar.CalendarActivity;
import com.lanvavik.fog.biz.main.HomeTestCase;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.model.dto.DataEntity;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.utils.TimeHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The day's bars of the bound device, the bubble, refreshing, a picked day; and the
 * bar-height scale and the refresh flag they rest on.
 */
public class DataTest extends HomeTestCase {

    /**
     * Device id shared by the server setup and the episodes.
     */
    private static final String CH_ID = "FOG0001";
    private static final long HOUR = 3600000L;

    /**
     * Today's midnight, which every episode time is offset from.
     */
    private final long mToday = TimeHelper.yyyyMMddToMillis(TimeHelper.getToday());

    /**
     * A user with a bound device that has an episode of 60 s today at 06:01.
     */
    private void userWithDevice() {
        server.addUser(PHONE, PASSWORD, "张三");
        server.addDevice(CH_ID, "C8FD19112233", "H1", "S1");
        server.bindDevice(PHONE, CH_ID);
        // Episode of value 60 one minute past six, so it falls in hour 6.
        server.addEpisode(CH_ID, mToday + 6 * HOUR + 60000L, 60);
    }

    @Test
    public void dayBarsFollowTheValuesATapShowsItsBubbleAndPullRefreshes() {
        userWithDevice();
        server.addEpisode(CH_ID, mToday + 7 * HOUR + 60000L, 10);
        // With these two, hour 7 averages 15 and the day's mean is 30.
        server.addEpisode(CH_ID, mToday + 7 * HOUR + 120000L, 20);
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        DataFragment data = fragment(main, DataFragment.class);
        // One bar per hour of the day.
        waitUntil("the day's bars", () -> data.mAdapter.getItemCount() == 24);
        // Hourly bars follow the average (60, 15, none), detail bars each episode (60, 10) and the
        // mask their mean (30); heights in px at mdpi, where 1dp is 1px.
        assertEquals(99, barHeight(data.rcData, 6));
        // Hour 7 is 15, the top of the middle band, so 66.
        assertEquals(66, barHeight(data.rcData, 7));
        assertEquals(0, barHeight(data.rcData, 8));
        assertEquals(99, barHeight(data.rcDetail, 0));
        // Detail 10 lies in the middle band: 33 + 5/10 of 33 is 49.5, rounded down to 49.
        assertEquals(49, barHeight(data.rcDetail, 1));
        assertEquals(76, data.viewMask.getLayoutParams().height);

        // Taps hour 6's bar; its bubble counts its one episode.
        click(data.rcData.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ll_item));
        PopupWindow bubble = shadowOf(app).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(text(R.string.fog_times) + 1 + text(R.string.times),
                ((TextView) bubble.getContentView().findViewById(R.id.tv_frozen_time)).getText().toString());

        // A value of 5 at 08:00 lands on the top of the lowest band, 33.
        server.addEpisode(CH_ID, mToday + 8 * HOUR, 5);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(data.slRefresh, "mListener")).onRefresh();
        // Four detail bars: 60, 10, 20 and 5.
        waitUntil("the refreshed bars", () -> data.mDetailAdapter.getItemCount() == 4);
        assertEquals(33, barHeight(data.rcData, 8));
        // The spinner stops once the new data is shown.
        assertFalse(data.slRefresh.isRefreshing());
    }

    @Test
    public void withoutABoundDeviceTheBindButtonAndTipShow() {
        server.addUser(PHONE, PASSWORD, "张三");
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        waitUntil("the bind button", () -> main.findViewById(R.id.btn_bind).isShown());
        assertTrue(main.findViewById(R.id.tv_bind_tip).isShown());
        // Without a device, the data tip and the bars stay hidden.
        assertFalse(main.findViewById(R.id.tv_data_tip).isShown());
        assertFalse(main.findViewById(R.id.ll_data).isShown());
    }

    @Test
    public void aDayPickedInTheCalendarIsShownAndQueried() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = TimeHelper.millisToYYYYMMdd(yesterday.getTimeInMillis());
        userWithDevice();
        server.addEpisode(CH_ID, TimeHelper.yyyyMMddToMillis(day) + 6 * HOUR, 3);
        // Two of yesterday's episodes, so the picked day has two detail bars and today has one.
        server.addEpisode(CH_ID, TimeHelper.yyyyMMddToMillis(day) + 7 * HOUR, 4);
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        DataFragment data = fragment(main, DataFragment.class);
        waitUntil("today's bars", () -> data.mDetailAdapter.getItemCount() == 1);

        // The date title's parent opens the calendar.
        click((View) data.dateTitle.getParent());
        CalendarActivity calendar = follow(main, CalendarActivity.class);
        assertTrue(clickDay(calendar.getWindow().getDecorView(), CalendarDay.from(yesterday)));
        assertTrue(calendar.isFinishing());
        // Hands the calendar's result back to the home screen, as the platform would on return.
        shadowOf(main).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(),
                shadowOf(calendar).getResultIntent());
        assertEquals(day, data.dateTitle.getText().toString());
        waitUntil("the picked day's bars", () -> data.mDetailAdapter.getItemCount() == 2);
    }

    @Test
    public void aShownDataTabReloadsOnlyAfterADeviceChange() {
        userWithDevice();
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        DataFragment data = fragment(main, DataFragment.class);
        waitUntil("the day's bars", () -> data.mDetailAdapter.getItemCount() == 1);
        server.addEpisode(CH_ID, mToday + 7 * HOUR, 10);
        tab(main, 2);
        tab(main, 0);
        // Leaving and coming back without a change neither refreshes nor picks up the new episode.
        assertFalse(data.slRefresh.isRefreshing());
        assertEquals(1, data.mDetailAdapter.getItemCount());

        // A device change marks the tab to reload the next time it is shown.
        RxBus.get().post(new RxEvent.DeviceChange());
        tab(main, 2);
        tab(main, 0);
        waitUntil("the reloaded bars", () -> data.mDetailAdapter.getItemCount() == 2);
    }

    @Test
    public void barsAndTheMaskUseOnePiecewiseScale() {
        server.addUser(PHONE, PASSWORD, "张三");
        DataFragment data = fragment(startLoggedIn(PHONE, MainActivity.class), DataFragment.class);
        // Covers each band's ends, points inside them, and values above 60, which stay at 99.
        double[] values = {0, 2, 5, 10, 15, 30, 60, 90};
        // In px at mdpi; the bands are 0..5 -> 0..33, 5..15 -> 33..66, 15..60 -> 66..99.
        int[] heights = {0, 13, 33, 49, 66, 76, 99, 99};
        for (int i = 0; i < values.length; i++) {
            DataEntity stat = new DataEntity();
            stat.avg = values[i];
            DataDetailsEntity detail = new DataDetailsEntity();
            // Detail values are whole numbers, so the value is cast.
            detail.frq = (int) values[i];
            // The mask, the hourly row and the detail row must all give the same height for a
            // value.
            data.setMaskView(values[i]);
            assertEquals("mask " + values[i], heights[i], data.viewMask.getLayoutParams().height);
            assertEquals("bar " + values[i], heights[i], rowHeight(new DataAdapter(Collections.singletonList(stat))));
            assertEquals("detail " + values[i], heights[i],
                    rowHeight(new DataDetailsAdapter(Collections.singletonList(detail))));
        }
    }

    private int rowHeight(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // Builds a row of view type 0 in a loose parent and binds the adapter's only item into it.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        return row.getView(R.id.tv_data).getLayoutParams().height;
    }

    private static int barHeight(RecyclerView list, int position) {
        // The row must be laid out, or the list has no holder for the position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_data)
                .getLayoutParams().height;
    }

    /**
     * Taps the calendar's cell of the day in its own month.
     */
    private static boolean clickDay(View view, CalendarDay day) {
        // Finds a day cell by its class name and its date and isInMonth fields, so the same date
        // shown in a neighbouring month is skipped.
        if (view.getClass().getSimpleName().equals("DayView")
                && day.equals(ReflectionHelpers.getField(view, "date"))
                && (boolean) ReflectionHelpers.getField(view, "isInMonth")) {
            click(view);
            return true;
        }
        // Searches depth first and stops at the first cell tapped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickDay(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }
}
