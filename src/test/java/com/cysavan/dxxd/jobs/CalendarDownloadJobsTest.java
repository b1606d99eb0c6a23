/*
 * Tests course downloads from an album's download list. albumDownloadList makes the logged-in user
 * a member and opens the list for course 101's album. downloadFromAlbum checks rows, queues them,
 * then polls the DownloadTaskManager singleton until each chosen course's state is 4, the value
 * j49 checks as downloaded. tapDay, which turns a day of the month into a touch on the calendar
 * grid, is also imported by CalendarRecordingsJobsTest. Storage permissions are granted through
 * Robolectric's application shadow in one test and refused in the other, which decides whether the
 * download button queues anything.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.app.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;

import com.cysavan.dxxd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.activity.CheckDownloadListActivity;
import com.cysavan.dxxd.activity.DownloadActivity;
import com.cysavan.dxxd.activity.LearnCalendarActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.dao.LocalCourseDaoUtil;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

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
        // Finds the grid cell by counting the days before the 1st. If the 1st is a Wednesday,
        // DAY_OF_WEEK is 4 and SUNDAY is 1, so day 10 is cell 3+9=12: column 12%7=5, row 12/7=1,
        // touched at 5.5/7 of the width and 1.5/6 of the height.
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields; month - 1 then converts to Calendar's zero-based
        // months.
        c.clear();
        c.set(year, month - 1, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * calendar.getHeight() / 6f;
        long now = SystemClock.uptimeMillis();
        // Down and up events at the same point, 50 ms apart and sharing downTime now, make one
        // tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(1);
    }


    /**
     * The manager is a singleton, so its queue lasts across the tests run in one process.
     */
    static DownloadTaskManager downloads() {
        return DownloadTaskManager.getInstance();
    }

    /** Course 101's album (a members' album: the user is made a member first) → its download list. */
    static CheckDownloadListActivity albumDownloadList(MainActivity main) {
        // Reads the logged-in user from the USER_ID preference, falling back to "0", and makes
        // that user a member so the members' album can be downloaded.
        JobSteps.member((String) com.cysavan.dxxd.utils.PrefsUtils.get(main, "USER_ID", "0"));
        ReadAudioActivity player = NotesJobsTest.course101(main);
        tap(player.findViewById(R.id.tv_album_name));
        Activity album = AppDriver.next(player);
        AppDriver.idle(1);
        tap(album.findViewById(R.id.download));
        CheckDownloadListActivity check = (CheckDownloadListActivity) AppDriver.next(album);
        AppDriver.idle(1);
        return check;
    }

    /** Course 101's album → download → the first {@code rows} courses checked and queued over mobile data. */
    static List<Integer> downloadFromAlbum(MainActivity main, int rows) {
        // Grants storage access before the list opens, so the download button can queue without
        // asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CheckDownloadListActivity check = albumDownloadList(main);
        // a harmless mistake: download with nothing checked; the mobile-data warning first
        tap(check.findViewById(R.id.download_button));
        AppDriver.idle(0.3);
        // The warning's negative button goes on with the download. With no rows checked, the app
        // only shows the nothing-checked toast.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.5);
        assertEquals("未勾选下载课程", ShadowToast.getTextOfLatestToast());
        RecyclerView list = check.findViewById(R.id.recyclerView);
        List<Integer> ids = new ArrayList<>();
        // Checks the first rows children and reads the course id at the same adapter position.
        // This matches while the list is unscrolled; rows beyond the laid-out children give null
        // from getChildAt.
        for (int i = 0; i < rows; i++) {
            tap(list.getChildAt(i));
            ids.add(Integer.parseInt(((AlbumCourseListBean.CourseListBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(i)).getCourse_id()));
        }
        tap(check.findViewById(R.id.download_button));
        AppDriver.idle(0.3);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.5);
        assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
        // Waits at most 100 rounds of 0.1 s, ten seconds of idle time in all. On timeout it
        // returns anyway, and the caller's assertions name the course that did not finish.
        for (int i = 0; i < 100; i++) {
            boolean done = true;
            for (int id : ids) {
                done &= downloads().findBean(id).getState() == 4;
            }
            if (done) {
                break;
            }
            AppDriver.idle(0.1);
        }
        return ids;
    }

    @Test
    public void j49_pickCoursesAndDownloadThem() {
        List<Integer> ids = downloadFromAlbum(loggedInMe("13800000001"), 2);
        for (int id : ids) {
            MoreDownloadBean bean = downloads().findBean(id);
            assertEquals("course " + id + " downloaded", 4, bean.getState());
            File[] files = new File(bean.getTargetFolder()).listFiles((dir, name) -> name.endsWith(".cache"));
            assertTrue(bean.getTotalSize() > 0);
            // Each downloaded course must also have a row in the local course table.
            assertNotNull(LocalCourseDaoUtil.INSTANCE.queryByCourseId(id + ""));
        }
        // The assertion message accounts for the four .cache files as two for each of the two
        // queued courses, all found in the first course's target folder.
        File[] files = new File(downloads().findBean(ids.get(0)).getTargetFolder()).listFiles((dir, name) -> name.endsWith(".cache"));
        assertEquals("explained lesson and listening version of each course", 4, files.length);
    }

    // J49 with storage access refused: nothing is queued, the library's settings dialog shows instead
    @Test
    public void j49_storageRefusedQueuesNothingAndOffersTheSettings() {
        // Storage is not granted in this test, so the download button goes through the permission
        // request.
        MainActivity main = loggedInMe("13800000001");
        CheckDownloadListActivity check = albumDownloadList(main);
        RecyclerView list = check.findViewById(R.id.recyclerView);
        tap(list.getChildAt(0));
        // the download queue outlives each test in this process; count what was queued before
        int queued = downloads().getDownloadBeans().size();
        tap(check.findViewById(R.id.download_button));
        AppDriver.idle(0.3);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.5);
        // asked for storage access (the library opens its screen twice: rationale, then the ask), the person denies it
        Activity ask = AppDriver.next(AppDriver.next(check));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(ask).getLastRequestedPermission();
        // Answers every requested permission with PERMISSION_DENIED by calling the asking
        // activity's result callback directly, with one entry per requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppDriver.idle(1);
        assertNotEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
        // Compares with the count taken before the tap, because earlier tests may have left beans
        // in the shared queue.
        assertEquals("nothing queued", queued, downloads().getDownloadBeans().size());
        assertFalse(check.isFinishing());
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // Collects the dialog's texts from its decor view; on failure, the whole list becomes the
        // assertion message.
        assertTrue(AppDriver.texts(settings.getWindow().getDecorView()).toString(),
                AppDriver.texts(settings.getWindow().getDecorView()).contains("Permission apply failure"));
    }
}
