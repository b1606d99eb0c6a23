package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.NotesJobsTest.loggedInMe;
import static com.cysavan.dxxd.app.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.RecordActivity;
import com.cysavan.dxxd.activity.RecordShareActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.dao.SaveRecordAudioBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingsJobsTest {

    /** The app started again from the launcher with the user still logged in: the main screen. */
    static MainActivity restart() {
        Activity screen = AppDriver.launch();
        for (int i = 0; i < 5 && !(screen instanceof MainActivity); i++) {
            AppDriver.idle(4);
            Activity next = AppDriver.next(screen);
            if (next == null) {
                AppDriver.tap(screen, R.id.click);
                next = AppDriver.next(screen);
            }
            screen = next;
        }
        AppDriver.idle(1);
        return (MainActivity) screen;
    }

    /** The device's microphone, granted: a voice-like tone at 44.1 kHz, delivered in real time as a device would. */
    static void microphone() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 220 * t / 44100.0));
                }
                try {
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @Test
    public void j46_recordMyselfReadingPlayItBackSaveAndShare() throws java.io.IOException {
        microphone();
        // the device decodes the recorded MP3: Robolectric's player plays any file for three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = loggedInMe("13800000002");
        ReadAudioActivity player = NotesJobsTest.course101(main);
        tap(player.findViewById(R.id.learn_record));
        AppDriver.idle(0.3);
        tap(player.findViewById(R.id.record_img));
        RecordActivity record = (RecordActivity) AppDriver.next(player);
        View screen = record.getWindow().getDecorView();
        tap(record.findViewById(R.id.record_img));
        AppDriver.idle(3);
        tap(record.findViewById(R.id.record_img));
        AppDriver.idle(0.3);
        assertTrue("three seconds recorded", AppDriver.texts(screen).contains("00:03"));
        // the play button shows once the recorder reports the file: it is whole by then
        AppDriver.idleRealTimeUntil(() -> record.findViewById(R.id.play_lay).getVisibility() == View.VISIBLE);
        File[] clips = new File(android.os.Environment.getExternalStorageDirectory(), "SampleApp/record").listFiles();
        java.util.Arrays.sort(clips);
        byte[] reported = java.nio.file.Files.readAllBytes(clips[clips.length - 1].toPath());
        // play it back
        tap(record.findViewById(R.id.play_icon));
        AppDriver.idle(0.3);
        AppDriver.idle(1);
        assertTrue("a second played", AppDriver.texts(screen).contains("00:01"));
        // save and share: uploaded, registered, the share screen opens with its link
        tap(record.findViewById(R.id.save_share_lay));
        AppDriver.idle(2);
        List<JsonObject> recs = AppDriver.backend().store.where("recordings", "user_id", "10002");
        assertEquals(1, recs.size());
        assertEquals("101", recs.get(0).get("course_id").getAsString());
        SaveRecordAudioBean saved = SaveRecordAudioDaoUtil.INSTANCE.queryAll().get(0);
        assertTrue(new File(saved.getRecordFilePath()).exists());
        // the MP3 encoded from the microphone, uploaded as it is
        byte[] mp3 = java.nio.file.Files.readAllBytes(new File(saved.getRecordFilePath()).toPath());
        assertTrue(mp3.length > 0);
        org.junit.Assert.assertArrayEquals("the file as it was when reported finished", mp3, reported);
        org.junit.Assert.assertArrayEquals(mp3, AppDriver.backend().store.files.get(recs.get(0).get("rec_url").getAsString()));
        assertEquals("Lily", saved.getRecordPeopleName());
        Intent share = Shadows.shadowOf(record).getNextStartedActivity();
        assertEquals(RecordShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("shareUrl").endsWith("/share/rec/" + recs.get(0).get("id").getAsString() + ".html"));
        // a harmless mistake: save again; the clip is saved once
        tap(record.findViewById(R.id.save_share_lay));
        AppDriver.idle(1);
        assertEquals(1, AppDriver.backend().store.where("recordings", "user_id", "10002").size());
    }

    /** The course found by searching {@code course}, read aloud for a second in its recorder and saved (J46's path); back to the main screen. */
    static void record(MainActivity main, String course) {
        Activity player = PaywallJobsTest.courseBySearch(main, course);
        tap(player.findViewById(R.id.learn_record));
        AppDriver.idle(0.3);
        tap(player.findViewById(R.id.record_img));
        RecordActivity record = (RecordActivity) AppDriver.next(player);
        tap(record.findViewById(R.id.record_img));
        AppDriver.idleRealTime(1);
        tap(record.findViewById(R.id.record_img));
        // the encoder finishes the file once the recording stops
        AppDriver.idleRealTime(1.5);
        tap(record.findViewById(R.id.save_share_lay));
        AppDriver.idle(2);
        Shadows.shadowOf(record).getNextStartedActivity();
        record.finish();
        player.finish();
        AppDriver.idle(0.5);
    }
}
