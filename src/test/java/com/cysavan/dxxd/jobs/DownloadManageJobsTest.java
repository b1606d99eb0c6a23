/*
 * Robolectric test of the "my downloads" screen: one album course is downloaded, the course opens
 * from its row into the audio player, and then every download is deleted in batch mode. The test
 * finds rows by their text and climbs the view tree to the views it needs. It then checks three
 * places for the deletion: the download records, the cache files on disk and the list.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.CalendarDownloadJobsTest.*;

import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.app.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

@RunWith(RobolectricTestRunner.class)
public class DownloadManageJobsTest {

    @Test
    public void j50_manageDownloadsPlayOfflineAndDelete() {
        MainActivity main = loggedInMe("13800000001");
        // Only the first returned download id is kept; it is used to look up the record and its
        // folder.
        int id = downloadFromAlbum(main, 1).get(0);
        AppDriver.tap(main, R.id.me);
        tap(main.findViewById(R.id.rl_my_download));
        DownloadActivity screen = (DownloadActivity) AppDriver.next(main);
        AppDriver.idle(1);
        // The storage line is read after the idle so the screen has had time to fill it in.
        String storage = ((TextView) screen.findViewById(R.id.sd_size)).getText().toString();
        assertTrue(storage, storage.startsWith("总空间"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View row = NotesJobsTest.find(list, "每日英语 · 第4讲 Why We Sleep");
        // Climbs from the matched text view to the list's direct child, so the row's own views can
        // be looked up by id.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // play offline: the course opens in its player
        tap(row.findViewById(R.id.content_lay));
        ReadAudioActivity player = (ReadAudioActivity) AppDriver.next(screen);
        assertTrue(AppDriver.texts(player.getWindow().getDecorView()).contains("每日英语 · 第4讲 Why We Sleep"));

        // The folder is taken before the delete, because findBean returns null afterwards
        // (asserted below).
        File folder = new File(downloads().findBean(id).getTargetFolder());
        View tab = list;
        // Climbs from the list to the first ancestor holding the delete button; that ancestor also
        // holds the select-all box.
        while (tab.findViewById(R.id.clean_button) == null) {
            tab = (View) tab.getParent();
        }
        // 批量管理 → 全选 → 取消 → 批量管理 → 全选: the last tap must tick every row again
        View manage = list.getChildAt(0).findViewById(R.id.cleaning_setting);
        tap(manage);
        tap(tab.findViewById(R.id.check_all));
        AppDriver.idle(0.3);
        tap(manage);
        tap(manage);
        tap(tab.findViewById(R.id.check_all));
        AppDriver.idle(0.3);
        int rows = 0;
        // Only children with a checkbox count as course rows; the count must match the number
        // shown on the delete button.
        for (int i = 1; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.checkbox);
            if (box != null) {
                assertTrue("row " + i + " ticked", box.isShown() && box.isSelected());
                rows++;
            }
        }
        TextView delete = tab.findViewById(R.id.clean_button);
        assertEquals("删除(" + rows + ")", delete.getText().toString());
        assertTrue(rows > 0 && delete.isEnabled());
        tap(delete);
        AppDriver.idle(0.3);
        // Here the negative button confirms the deletion, as the assertions that follow show.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(1);
        assertEquals(null, downloads().findBean(id));
        // Only cache files are checked; other files may stay in the folder.
        assertEquals(0, folder.listFiles((dir, name) -> name.endsWith(".cache")).length);
        assertTrue(!AppDriver.texts(list).contains("每日英语 · 第4讲 Why We Sleep"));
    }
}
