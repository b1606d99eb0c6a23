package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.app.AppDriver.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

/** J48 from the home tab, in a process of its own (the recording tests leave the same user with a purchase and recordings). */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagingJobsTest {

    @Test
    public void calendarFromHomePagesToTheMonthBeforeWithItsCheckInsAndBack() {
        Calendar before = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        String now = new java.text.SimpleDateFormat("MMM, yyyy", java.util.Locale.US).format(before.getTime());
        before.add(Calendar.MONTH, -1);
        int year = before.get(Calendar.YEAR), month = before.get(Calendar.MONTH) + 1;
        JsonObject sign = new JsonObject();
        sign.addProperty("user_id", "10002");
        sign.addProperty("day", String.format("%d-%02d-15", year, month));
        AppDriver.backend().store.add("signs", sign);

        MainActivity main = loggedInMe("13800000002");
        AppDriver.tap(main, R.id.home);
        AppDriver.idle(1);
        tap(main.findViewById(R.id.rv_index).findViewById(R.id.ll_life));
        LearnCalendarActivity calendar = (LearnCalendarActivity) AppDriver.next(main);
        TextView shown = calendar.findViewById(R.id.mouth_day);
        assertEquals(now, shown.getText().toString());
        assertEquals(0, MarkedDates.getInstance().styleOf(new DateData(year, month, 15)));
        tap(calendar.findViewById(R.id.calender_left));
        AppDriver.idle(1);
        assertEquals(new java.text.SimpleDateFormat("MMM, yyyy", java.util.Locale.US).format(before.getTime()), shown.getText().toString());
        assertEquals("that month's check-in", MarkedDates.STYLE_FILLED, MarkedDates.getInstance().styleOf(new DateData(year, month, 15)));
        tap(calendar.findViewById(R.id.calender_right));
        AppDriver.idle(1);
        assertEquals(now, shown.getText().toString());
    }
}
