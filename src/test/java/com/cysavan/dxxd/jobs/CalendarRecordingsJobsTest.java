/*
 * Tests the learning calendar and the my-recordings screens. Records are placed directly in the
 * backend store for user 10002, and the assertions expect them to appear after logging in with
 * 13800000002. Before each test, the player state is reset through PlayerJobsTest and EventBus's
 * default instance is cleared by reflection. listened and sign records supply the calendar's marks
 * and day lists. courseRow, firstRecording and deleteFirstRecording find rows in the recordings
 * list by course title and work the popup and the confirm dialog on them. Dates come from a
 * GMT+08:00 calendar, and checks that would leave the current month are skipped.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.CalendarDownloadJobsTest.tapDay;
import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.app.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

@RunWith(RobolectricTestRunner.class)
public class CalendarRecordingsJobsTest {

    /** Each test starts as a new process would: without the player singletons and the EventBus of the test before. */
    @org.junit.Before
    public void freshProcess() throws ReflectiveOperationException {
        // Runs PlayerJobsTest's own reset on a new instance of that test class.
        new PlayerJobsTest().freshPlayer();
        // EventBus.getDefault creates its bus lazily into the static defaultInstance field;
        // nulling the field makes the next getDefault build a new bus with no subscribers from
        // earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Adds one listen record for user 10002; day is a yyyy-MM-dd string and seconds is stored as a
     * string.
     */
    static void listened(String day, String album, String course, int seconds) {
        JsonObject record = new JsonObject();
        record.addProperty("user_id", "10002");
        record.addProperty("album_id", album);
        record.addProperty("course_id", course);
        record.addProperty("listened_time", String.valueOf(seconds));
        record.addProperty("day", day);
        AppDriver.backend().store.add("listen_records", record);
    }

    @Test
    public void j48_learningCalendarMarksADaysCoursesAndShare() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Today, the records, the taps and the marks all come from this GMT+08:00 calendar, so
        // they agree on the day.
        Calendar gmt8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = gmt8.get(Calendar.YEAR), month = gmt8.get(Calendar.MONTH) + 1, today = gmt8.get(Calendar.DAY_OF_MONTH);
        // ym is the yyyy-MM- prefix with a two-digit month, completed by a two-digit day.
        String ym = String.format("%d-%02d-", year, month);
        // what the player and the check-in would have reported for user 10002: course 113 today,
        // course 109 on the 1st of the month, a check-in that day
        listened(ym + String.format("%02d", today), "14", "113", 240);
        // Only after the 1st is the 1st an earlier day; on the 1st, this record would share
        // today's date.
        if (today > 1) {
            listened(ym + "01", "13", "109", 120);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("user_id", "10002");
        sign.addProperty("day", ym + "01");
        AppDriver.backend().store.add("signs", sign);

        MainActivity main = loggedInMe("13800000002");
        // and a lesson heard now in the player, which reports it as it plays (J38)
        PlayerJobsTest.onWiFi();
        ReadAudioActivity read = NotesJobsTest.course101(main);
        // Two seconds pass in real time while the lesson plays, before it is paused.
        AppDriver.idleRealTime(2);
        // tapped as j37 taps it (the lesson page lays its controls out without height here)
        tap(PlayerJobsTest.page(read, R.id.audio_control, 0).findViewById(R.id.pause));
        AppDriver.idle(1);
        read.finish();
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        tap(main.findViewById(R.id.rl_learn_day));
        LearnCalendarActivity calendar = (LearnCalendarActivity) AppDriver.next(main);
        AppDriver.idle(1);
        // ll_data holds the day's course list, checked here for today's two course titles.
        View dayList = calendar.findViewById(R.id.ll_data);
        assertTrue(AppDriver.texts(dayList).toString(), AppDriver.texts(dayList).containsAll(Arrays.asList(
                "语法轻松 · 第1讲 The Art of Listening", "每日英语 · 第1讲 The Art of Listening")));
        // The 240 seconds recorded for today must show as 4 minutes.
        assertEquals("今日学习4分钟", ((TextView) calendar.findViewById(R.id.learn_time)).getText().toString());
        View grid = calendar.findViewById(R.id.calendar_exp);
        assertTrue("the calendar shows", grid.getHeight() > 0);
        // The 1st always has a listen record as well, today's or course 109's, so the filled
        // check-in style must win over the listening dot.
        assertEquals("checked in", MarkedDates.STYLE_FILLED, MarkedDates.getInstance().styleOf(new DateData(year, month, 1)));
        if (today > 1) {
            // Today's dot is checked only when today is not the 1st, which carries the filled
            // style.
            assertEquals("listened", MarkedDates.STYLE_DOT, MarkedDates.getInstance().styleOf(new DateData(year, month, today)));
        }

        // a harmless mistake: a day still to come sends no request and shows the empty state
        gmt8.add(Calendar.DAY_OF_MONTH, 1);
        if (gmt8.get(Calendar.MONTH) + 1 == month) {
            tapDay(grid, year, month, today + 1);
            assertEquals("今日暂无学习记录", ((TextView) calendar.findViewById(R.id.learn_time)).getText().toString());
            assertEquals(View.GONE, dayList.getVisibility());
        }
        if (today > 1) {
            tapDay(grid, year, month, 1);
            // The 1st lists course 109's title, and its 120 seconds show as 2 minutes.
            assertEquals(Arrays.asList("地道发音 · 第1讲 A Morning in London"), AppDriver.texts(NotesJobsTest.all(dayList, R.id.tv_course_name).get(0)));
            assertEquals("听课2min", ((TextView) calendar.findViewById(R.id.tv_learning_time)).getText().toString());
            // its course opens in the player
            tap(NotesJobsTest.all(dayList, R.id.rl_course).get(0));
            // getNextStartedActivity takes the intent without running the player, so its course
            // bean can be checked.
            Intent player = Shadows.shadowOf(calendar).getNextStartedActivity();
            assertEquals(ReadAudioActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("109", ((AlbumCourseListBean) player.getSerializableExtra("courseDetailsBean")).getCourse_list().get(0).getCourse_id());
        }

        // share to WeChat: WeChat's answer reports the share of the template to the backend
        tap(calendar.findViewById(R.id.imv_audio));
        AppDriver.idle(0.3);
        tap(NotesJobsTest.popupItem(R.id.share2people));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        AppDriver.answerFromWeChat(shared);
        AppDriver.idle(1);
        // WeChat's OK answer must raise share template 1's count to 1.
        assertEquals("1", AppDriver.backend().store.byId("share_templates", "1").get("share_num").getAsString());
        // save the poster to the gallery
        tap(calendar.findViewById(R.id.imv_audio));
        AppDriver.idle(0.3);
        tap(NotesJobsTest.popupItem(R.id.saveLocal));
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        // lastScanned must return a non-empty path after the poster is saved.
        assertTrue(NotesJobsTest.lastScanned().length() > 0);
    }

    // Rules the jobs rest on.

    @Test
    public void calendarFromHomePagesToTheMonthBeforeWithItsCheckInsAndBack() {
        // now is the header text of the current month, with US English month names, taken before
        // the calendar is moved back.
        Calendar before = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        String now = new java.text.SimpleDateFormat("MMM, yyyy", java.util.Locale.US).format(before.getTime());
        // add handles the year change: from January it moves to December of the year before.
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
        // The check-in lies in the month before, so while the current month is shown, its 15th has
        // style 0.
        assertEquals(0, MarkedDates.getInstance().styleOf(new DateData(year, month, 15)));
        // The left arrow pages back and loads that month's check-ins, so the 15th becomes filled.
        tap(calendar.findViewById(R.id.calender_left));
        AppDriver.idle(1);
        assertEquals(new java.text.SimpleDateFormat("MMM, yyyy", java.util.Locale.US).format(before.getTime()), shown.getText().toString());
        assertEquals("that month's check-in", MarkedDates.STYLE_FILLED, MarkedDates.getInstance().styleOf(new DateData(year, month, 15)));
        tap(calendar.findViewById(R.id.calender_right));
        AppDriver.idle(1);
        assertEquals(now, shown.getText().toString());
    }

    /**
     * The two course titles courseRow searches for: the first and second lessons of the
     * pronunciation album.
     */
    static final String C109 = "地道发音 · 第1讲 A Morning in London", C110 = "地道发音 · 第2讲 Why We Sleep";

    /** The row of course {@code course} on my recordings of an album, scrolled to as a person would. */
    static View courseRow(Activity all, String course) {
        RecyclerView list = all.findViewById(R.id.rv_record_album);
        // Scrolls to each adapter position so that rows off screen get bound, then searches the
        // laid-out views for the title. It returns null only if no position shows it, which the
        // deletion check relies on.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(0.2);
            View row = NotesJobsTest.find(list, course);
            if (row != null) {
                // Climbs from the matched view to the list's direct child, the whole course row.
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }

    /** The first recording's row of course {@code course}. */
    static View firstRecording(Activity all, String course) {
        // Each course row holds its own RecyclerView of recordings; child 0 is the first recording
        // laid out.
        return ((RecyclerView) courseRow(all, course).findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /**
     * Opens the first recording's menu, picks delete, then presses button on the confirm dialog:
     * BUTTON_POSITIVE deletes, BUTTON_NEGATIVE cancels.
     */
    static void deleteFirstRecording(Activity all, String course, int button) {
        tap(firstRecording(all, course).findViewById(R.id.imv_more));
        AppDriver.idle(0.3);
        tap(NotesJobsTest.popupItem(R.id.tv_delete));
        AppDriver.idle(0.3);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        AppDriver.idle(0.3);
    }

    @Test
    public void j47_myRecordingsByAlbumAndCoursePlayedDeletedAndUploadedAgain() throws java.io.IOException {
        // the device decodes the recordings: Robolectric's player plays any file for three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecordingsJobsTest.microphone();
        loggedInMe("13800000002");
        // the pronunciation course bought (only a test may mark an order paid), so that its lessons are read aloud too
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "10002");
        order.addProperty("goods_sn", "GS_20190301100002");
        AppDriver.backend().store.markPaid(AppDriver.backend().store.add("orders", order).get("id").getAsString());
        // Carries on with the home activity restart returns, not the one loggedInMe returned.
        MainActivity main = RecordingsJobsTest.restart();
        // a person goes to the home tab to search
        AppDriver.tap(main, R.id.home);
        AppDriver.idle(1);
        // recordings made on this device through the recorder (J46's path), each saved on the backend too
        for (String course : Arrays.asList("地道发音 · 第1讲", "地道发音 · 第1讲", "地道发音 · 第2讲", "语法轻松 · 第1讲")) {
            RecordingsJobsTest.record(main, course);
        }
        // Counts the backend's recordings now, so the later upload can be found at this index.
        int saved = AppDriver.backend().store.where("recordings", "user_id", "10002").size();
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        tap(main.findViewById(R.id.rl_my_record));
        Activity albums = AppDriver.next(main);
        List<String> texts = AppDriver.texts(albums.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("地道发音课", "共2篇", "3条录音", "语法轻松学", "共1篇", "1条录音")));
        UnreachedJobsTest.tap(albums, "地道发音课");
        Activity all = AppDriver.next(albums);
        assertTrue(AppDriver.texts(all.getWindow().getDecorView()).contains("共2篇课程"));
        assertTrue(AppDriver.texts(courseRow(all, C109)).contains("共2条录音"));
        assertTrue(AppDriver.texts(courseRow(all, C110)).contains("共1条录音"));

        // play the first recording of course 109
        tap(firstRecording(all, C109).findViewById(R.id.imv_album));
        AppDriver.idle(1.2);
        String played = ((TextView) firstRecording(all, C109).findViewById(R.id.tv_now_time)).getText().toString();
        // With three-second media and 1.2 s of idle, the elapsed time reads 00:01 or 00:02.
        assertTrue("playing: " + played, played.matches("00:0[12]"));

        // a harmless mistake: delete, then think better of it
        deleteFirstRecording(all, C109, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, SaveRecordAudioDaoUtil.INSTANCE.queryAll().size());
        // delete one of course 109's two recordings, and course 110's only one: its course goes
        for (String course : Arrays.asList(C109, C110)) {
            deleteFirstRecording(all, course, DialogInterface.BUTTON_POSITIVE);
            assertEquals("已经删除该录音", ShadowToast.getTextOfLatestToast());
        }
        // Four minus the two deletions leaves one recording of course 109 and one of the grammar
        // album.
        assertEquals(2, SaveRecordAudioDaoUtil.INSTANCE.queryAll().size());
        assertTrue(AppDriver.texts(all.getWindow().getDecorView()).contains("共1篇课程"));
        assertEquals(null, courseRow(all, C110));
        assertTrue(AppDriver.texts(courseRow(all, C109)).contains("共1条录音"));

        // upload the one left again: stored on the backend with its course, the share popup opens
        tap(firstRecording(all, C109).findViewById(R.id.imv_more));
        AppDriver.idle(0.3);
        tap(NotesJobsTest.popupItem(R.id.tv_share));
        AppDriver.idle(2);
        List<JsonObject> recs = AppDriver.backend().store.where("recordings", "user_id", "10002");
        assertEquals(saved + 1, recs.size());
        // The upload is read at index saved, just after the recordings counted earlier.
        JsonObject again = recs.get(saved);
        assertEquals("109", again.get("course_id").getAsString());
        assertEquals("13", again.get("album_id").getAsString());
        // the recording's MP3 itself (its first frame's sync byte)
        byte[] mp3 = java.nio.file.Files.readAllBytes(new File(SaveRecordAudioDaoUtil.INSTANCE.queryAll().get(0).getRecordFilePath()).toPath());
        // & 0xff turns the signed byte into 0 to 255 first; a Java byte holding 0xff is -1.
        assertTrue(mp3.length > 0 && (mp3[0] & 0xff) == 0xff);
        // The file stored under the record's rec_url must equal the local recording byte for byte.
        org.junit.Assert.assertArrayEquals(mp3, AppDriver.backend().store.files.get(again.get("rec_url").getAsString()));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
