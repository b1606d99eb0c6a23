package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.jobs.NotesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

@RunWith(RobolectricTestRunner.class)
public class CalendarDownloadJobsTest {

    /** Taps day {@code day} of the month the calendar shows (six rows of seven days from Sunday). */
    static void tapDay(View calendar, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * calendar.getHeight() / 6f;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(1);
    }

    @Test
    public void j48_learningCalendarMarksAndADaysCourses() {
        Calendar gmt8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = gmt8.get(Calendar.YEAR), month = gmt8.get(Calendar.MONTH) + 1, today = gmt8.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // what the player would have reported: user 10002 listened to course 113 today
        JsonObject listened = new JsonObject();
        listened.addProperty("user_id", "10002");
        listened.addProperty("album_id", "14");
        listened.addProperty("course_id", "113");
        listened.addProperty("listened_time", "240");
        listened.addProperty("day", day.format(gmt8.getTime()));
        AppDriver.backend().store.add("listen_records", listened);

        MainActivity main = loggedInMe("13800000002");
        tap(main.findViewById(R.id.rl_learn_day));
        LearnCalendarActivity calendar = (LearnCalendarActivity) AppDriver.next(main);
        AppDriver.idle(1);
        assertEquals(MarkedDates.STYLE_DOT, MarkedDates.getInstance().styleOf(new DateData(year, month, today)));
        List<String> texts = AppDriver.texts(calendar.findViewById(R.id.ll_data));
        assertTrue(texts.toString(), texts.contains("语法轻松 · 第1讲 The Art of Listening"));
        assertEquals("今日学习4分钟", ((android.widget.TextView) calendar.findViewById(R.id.learn_time)).getText().toString());

        View grid = calendar.findViewById(R.id.calendar_exp);
        if (today > 1) {
            // a day without listening: nothing to show
            tapDay(grid, year, month, today - 1);
            assertEquals(View.VISIBLE, calendar.findViewById(R.id.rl_no_data).getVisibility());
        }
        // a day still to come: no request, the empty state
        gmt8.add(Calendar.DAY_OF_MONTH, 1);
        if (gmt8.get(Calendar.MONTH) + 1 == month) {
            tapDay(grid, year, month, today + 1);
            assertEquals("今日暂无学习记录", ((android.widget.TextView) calendar.findViewById(R.id.learn_time)).getText().toString());
        }
        tapDay(grid, year, month, today);
        assertTrue(AppDriver.texts(calendar.findViewById(R.id.ll_data)).contains("语法轻松 · 第1讲 The Art of Listening"));
    }
}
