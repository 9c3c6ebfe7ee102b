/*
 * Tests App.updateUser, which merges an edit into the cached user object and persists it to ACache
 * under "user". Also tests TimeHelper's conversions between yyyyMMdd or yyyyMM strings and millis,
 * all in the default time zone.
 */
package com.lanvavik.fog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.ACache;
import com.lanvavik.fog.utils.GsonUtil;
import com.lanvavik.fog.utils.TimeHelper;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Rules the home screens rest on: the cached user's merge and the day and month strings.
 */
public class RulesTest extends AppTestCase {

    @Test
    public void updateUserMergesIntoTheCachedUserAndStoresIt() {
        UserEntity cached = new UserEntity();
        cached.id = 1L;
        cached.mobile = PHONE;
        cached.name = "张三";
        // The returned object is the one passed in, so later updates are checked against this
        // instance.
        assertSame(cached, App.updateUser(app, cached));

        UserEntity edited = new UserEntity();
        edited.id = 1L;
        edited.name = "李四";
        edited.sex = 2;
        edited.headUrl = "http://example.invalid/a.png";
        // The edit's fields are written into the cached instance, which is returned instead of the
        // edit.
        assertSame(cached, App.updateUser(app, edited));
        assertEquals("李四", cached.name);
        assertEquals(2, cached.sex);
        assertEquals(edited.headUrl, cached.headUrl);
        // The mobile is not among the copied fields: the cached one stays.
        assertEquals(PHONE, cached.mobile);
        // Reading the stored JSON back shows the merged user was persisted, with the kept mobile.
        UserEntity stored = GsonUtil.fromJson(ACache.get(app).getAsString("user"), UserEntity.class);
        assertEquals("李四", stored.name);
        assertEquals(PHONE, stored.mobile);
    }

    @Test
    public void daysAndMonthsConvertInLocalTime() {
        long day = TimeHelper.yyyyMMddToMillis("20240315");
        // GregorianCalendar months are zero-based (2 is March) and use the default zone, so
        // equality means local midnight.
        assertEquals(new GregorianCalendar(2024, 2, 15).getTimeInMillis(), day);
        assertEquals(new GregorianCalendar(2024, 2, 1).getTimeInMillis(), TimeHelper.yyyyMMToMillis("202403"));
        // DataPresenter's range ends at 23:59:59 of the day.
        assertEquals("20240315", TimeHelper.millisToYYYYMMdd(day + 86399000L));
        assertEquals("2024-03-15 23:59:59", TimeHelper.millisToYYYYMMddHHmmss(day + 86399000L));
        // 86400000 ms is one whole day, so the time rolls over to the next day's 00:00.
        assertEquals("2024-03-16 00:00", TimeHelper.millisToYYYYMMddHHmm(day + 86400000L));
        // 6 × 3600000 + 300000 ms is 6 h 5 min past midnight.
        assertEquals("06:05", TimeHelper.millisToHHmm(day + 6 * 3600000L + 300000L));
        // Only whole months count: one day short of a year gives 11, and the same day gives 12.
        assertEquals(11, TimeHelper.getTimeDiffMonth("20230315", "20240314"));
        assertEquals(12, TimeHelper.getTimeDiffMonth("20230315", "20240315"));
        assertEquals(1, TimeHelper.getTimeDiffMonth("20231231", "20240131"));
    }
}
