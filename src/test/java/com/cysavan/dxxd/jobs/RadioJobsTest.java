package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.activity.radiostation.RadioManuscriptActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J60–J61: the free FM radio from the home tab (login needed), on mobile data as Robolectric's network is. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    private static RadioFreeFMPlayerActivity openRadio(int answer, String upcomingToday) {
        // the schedule's times are clock times: a past date keeps every programme off air whenever the test runs, so the radio plays its songs
        for (com.google.gson.JsonElement e : AppDriver.backend().store.list("programmes")) {
            com.google.gson.JsonObject p = e.getAsJsonObject();
            boolean upcoming = p.get("id").getAsString().equals(upcomingToday);
            p.addProperty("date", upcoming ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) : "2026-12-01");
            // today's 24:30 is read as the next day's 00:30, so it has not aired whenever the test runs
            if (upcoming) p.addProperty("start_time", "24:30");
        }
        MainActivity main = JobSteps.loggedIn("13800000001");
        JobSteps.clickId(main.getWindow().getDecorView(), R.id.ll_free_fm);
        RadioFreeFMPlayerActivity radio = (RadioFreeFMPlayerActivity) AppDriver.next(main);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(prompt.getWindow().getDecorView()).contains("正在使用流量收听，是否继续播放"));
        AppDriver.tap(prompt.getButton(answer));
        AppDriver.idle(3);
        return radio;
    }

    private static List<String> shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void j60_j61_radioPlaysProgrammesPreviousNextAndOpensTheManuscript() {
        RadioFreeFMPlayerActivity radio = openRadio(DialogInterface.BUTTON_POSITIVE, null);
        assertTrue(shown(radio).toString(), shown(radio).contains("A Morning in London"));

        AppDriver.tap(radio.findViewById(R.id.play_next));
        AppDriver.idle(2);
        assertTrue(shown(radio).contains("Why We Sleep"));
        assertFalse(shown(radio).contains("A Morning in London"));
        AppDriver.tap(radio.findViewById(R.id.play_last));
        AppDriver.idle(2);
        assertTrue(shown(radio).contains("A Morning in London"));
        AppDriver.tap(radio.findViewById(R.id.play_next));
        AppDriver.idle(2);

        // J60: 微信好友 in the share dialog sends the share card (cover and title) as a picture
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppDriver.tap(radio, R.id.iv_free_fm_share);
        AppDriver.idle(0.5);
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.llay_exercise_share_wechat);
        android.graphics.Bitmap card = android.graphics.BitmapFactory.decodeFile(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "test.png").getPath());
        assertEquals(radio.findViewById(R.id.llay_radio_fm_share).getHeight(), card.getHeight());

        // J61: the manuscript of the programme on air
        AppDriver.tap(radio.findViewById(R.id.iv_free_fm_manuscript));
        Activity manuscript = AppDriver.next(radio);
        assertTrue(manuscript instanceof RadioManuscriptActivity);
        assertEquals("902", manuscript.getIntent().getBundleExtra("bundle").getString("id"));
        assertTrue(shown(manuscript).toString().contains("Sleep is not a luxury"));

        // a programme whose manuscript the server fails: its button is dimmed, not left on the last one's
        com.google.gson.JsonArray programmes = JobSteps.serverFailsOn("programmes");
        AppDriver.tap(radio.findViewById(R.id.play_last));
        AppDriver.idle(2);
        assertFalse(radio.findViewById(R.id.iv_free_fm_manuscript).isClickable());
        programmes.remove(programmes.size() - 1);
    }

    @Test
    public void j60_aScheduleTheServerFailsOffersTheRefresh() {
        MainActivity main = JobSteps.loggedIn("13800000001");
        com.google.gson.JsonArray programmes = JobSteps.serverFailsOn("programmes");
        JobSteps.clickId(main.getWindow().getDecorView(), R.id.ll_free_fm);
        RadioFreeFMPlayerActivity radio = (RadioFreeFMPlayerActivity) AppDriver.next(main);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(2);
        JobSteps.refreshAfterServerError(radio, programmes, 2);
    }

    @Test
    public void j60_songsTheServerFailsOfferTheRefresh() throws InterruptedException {
        MainActivity main = JobSteps.loggedIn("13800000001");
        JobSteps.clickId(main.getWindow().getDecorView(), R.id.ll_free_fm);
        RadioFreeFMPlayerActivity radio = (RadioFreeFMPlayerActivity) AppDriver.next(main);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // the schedule is asked for (held at the server until the tap is done) and read; the songs,
        // asked for once it has come, fail
        synchronized (AppDriver.backend().store) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        Thread.sleep(2000);
        com.google.gson.JsonArray programmes = JobSteps.serverFailsOn("programmes");
        AppDriver.idle(2);
        JobSteps.refreshAfterServerError(radio, programmes, 2);
    }

    @Test
    public void j60_programmeListMarksAiredProgrammesReplayableAfterTodaysUpcomingOne() {
        RadioFreeFMPlayerActivity radio = openRadio(DialogInterface.BUTTON_POSITIVE, "906");
        AppDriver.tap(radio, R.id.rl_free_fm_program);
        AppDriver.idle(1);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        JobSteps.clickText(list, "今天");
        assertTrue(AppDriver.texts(list).contains("The Power of Habit"));
        assertFalse(AppDriver.texts(list).contains("可回放"));
        JobSteps.clickText(list, "2026-12-01");
        View row = (View) JobSteps.withText(list, "A Morning in London").getParent();
        assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("可回放"));
    }
}
