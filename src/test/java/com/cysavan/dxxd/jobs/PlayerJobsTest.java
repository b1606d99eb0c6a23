package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.mediaplayer.LibVlcHolder;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.mediaplayer.MediaPlayerPresenter;
import com.cysavan.dxxd.receiver.MediaButtonReceiver;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The read-along player, background playback, the sleep timer and reading settings (J37–J39). */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /** Each test is a new process: the player singletons of the test before are gone. */
    @Before
    public void freshPlayer() throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[]{MediaPlayerPresenter.class, LibVlcHolder.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** On Wi-Fi (no mobile-data question), logged in, the read-along album's course at {@code row} opened from its list. */
    static Activity readAlong(String phone, int row) {
        onWiFi();
        MainActivity main = CourseJobsTest.loggedInHome(phone);
        // the morning reading is a members' album
        JobSteps.member(DiscussionJobsTest.userId(phone));
        Activity album = CourseJobsTest.albumBySearch(main, "晨读");
        RecyclerView list = album.findViewById(R.id.album_course_list);
        AppDriver.tap(list.getLayoutManager().findViewByPosition(row));
        Activity read = AppDriver.next(album);
        AppDriver.idle(1.5);
        return read;
    }

    /** On Wi-Fi: the player asks nothing about mobile data. */
    static void onWiFi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static MediaPlayerBinder player(Activity read) throws ReflectiveOperationException {
        Field field = read.getClass().getDeclaredField("mediaPlayerBinder");
        field.setAccessible(true);
        return (MediaPlayerBinder) field.get(read);
    }

    /** The view of page {@code index} of one of the read-along pagers (0 lesson, 1 listening, 2 read aloud). */
    static View page(Activity read, int pager, int index) {
        ViewPager pages = read.findViewById(pager);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
    }

    static String pageTitle(Activity read) {
        return ((TextView) read.findViewById(R.id.title_alpha_type)).getText().toString();
    }

    @Test
    public void j37ReadAlongCourseShowsItsThreePagesPlaysAndPauses() throws Exception {
        Activity read = readAlong("13900000037", 0);
        MediaPlayerBinder audio = player(read);
        assertEquals("每日英语 · 第4讲 Why We Sleep", ((TextView) read.findViewById(R.id.title_text)).getText().toString());
        // the lesson page: the explained lesson starts by itself; pause holds the time, play goes on
        assertEquals("听讲解", pageTitle(read));
        assertTrue(audio.getCurrentPath(), audio.getCurrentPath().endsWith("audio/course_104.mp3"));
        assertTrue(audio.isPlaying());
        View control = page(read, R.id.audio_control, 0);
        AppDriver.tap(control.findViewById(R.id.pause));
        AppDriver.idle(0.5);
        long held = audio.getTime();
        AppDriver.idle(1);
        assertFalse(audio.isPlaying());
        assertEquals(held, audio.getTime());
        AppDriver.tap(control.findViewById(R.id.pause));
        AppDriver.idle(1);
        assertTrue(audio.isPlaying());
        assertTrue(audio.getTime() > held);
        // "10 s back" in the first ten seconds does nothing (it never seeks before the start)
        long before = audio.getTime();
        assertTrue(before < 10000);
        AppDriver.tap(control.findViewById(R.id.play_back));
        AppDriver.idle(0.5);
        assertTrue(audio.isPlaying());
        assertTrue(audio.getTime() > before);

        // the listening page: its own recording, the paragraphs as text
        AppDriver.tap(read.findViewById(R.id.learn_listener));
        AppDriver.idle(1);
        assertEquals("练发音", pageTitle(read));
        assertTrue(audio.getCurrentPath(), audio.getCurrentPath().endsWith("audio/course_104_pronounce.mp3"));
        assertTrue(audio.isPlaying());
        List<String> paragraphs = CourseJobsTest.allTexts((RecyclerView) page(read, R.id.fragment, 1).findViewById(R.id.recyclerView));
        assertTrue(paragraphs.toString(), paragraphs.containsAll(Arrays.asList("Why We Sleep",
                "Sleep is not a luxury but a biological necessity.", "During deep sleep the brain files away what we learned.")));

        // the read-aloud page: the player stops, the text to read is shown
        AppDriver.tap(read.findViewById(R.id.learn_record));
        AppDriver.idle(1);
        assertEquals("来朗读", pageTitle(read));
        assertFalse(audio.isPlaying());
        // the text read aloud is the lesson's last, combined paragraph
        assertEquals(Arrays.asList("During deep sleep the brain files away what we learned."), AppDriver.texts(page(read, R.id.fragment, 2)));
        AppDriver.idle(0.5);   // ButterKnife's click guard is reset by a posted task
    }

    @Test
    public void j37ReadAlongOffersToGoOnWhereTheLessonWasLeft() throws Exception {
        Store store = AppDriver.backend().store;
        store.files.put("audio/course_104.mp3", lessonOf(20 * 60));
        try {
            Activity read = readAlong("13900000137", 0);
            MediaPlayerBinder audio = player(read);
            AppDriver.idle(3);
            AppDriver.tap(read, R.id.learn_listener);
            AppDriver.idle(1);
            assertTrue(audio.getCurrentPath(), audio.getCurrentPath().endsWith("audio/course_104_pronounce.mp3"));
            // back to the lesson: it offers to go on where it was left, and goes on from there
            AppDriver.tap(read, R.id.learn_idea);
            AppDriver.idle(1);
            android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            String asked = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
            assertTrue(asked, asked.matches("上次播放到00:0[2-9],是否继续"));
            AppDriver.tap(offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
            AppDriver.idle(0.5);
            assertTrue(audio.getCurrentPath().endsWith("audio/course_104.mp3") && audio.isPlaying() && audio.getTime() >= 2000);
        } finally {
            store.files.remove("audio/course_104.mp3");
        }
    }

    @Test
    public void j38PlaysOnInTheBackgroundWithNotificationAndHeadsetControlsAndReportsListening() throws Exception {
        Store store = AppDriver.backend().store;
        store.files.put("audio/course_104.mp3", lessonOf(20 * 60));
        try {
            Activity read = readAlong("13900000038", 0);
            String me = DiscussionJobsTest.userId("13900000038");
            MediaPlayerBinder audio = player(read);
            assertTrue(audio.isPlaying());
            // every screen of the app is closed: the service plays on, with its ongoing notification
            AppDriver.closeApp();
            AppDriver.idleRealTime(4);
            assertTrue(read.isDestroyed());
            assertTrue(audio.isPlaying());
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(Shadows.shadowOf(notifications).getNotification(34929));
            // Android shows its buttons: the notification's views inflate as RemoteViews allows
            assertNotNull(Shadows.shadowOf(notifications).getNotification(34929).contentView.apply(RuntimeEnvironment.getApplication(), new android.widget.FrameLayout(RuntimeEnvironment.getApplication())));

            // the notification's play/pause button pauses; the seconds heard go to the server
            Intent button = new Intent("com.cysavan.dxxd.NotificationClick");
            RuntimeEnvironment.getApplication().sendBroadcast(button.putExtra("ButtonIdYLYK", 2));
            AppDriver.idle(1);
            assertFalse(audio.isPlaying());
            List<JsonObject> reports = store.where("listen_records", "user_id", me);
            assertEquals(1, reports.size());
            assertEquals("104", reports.get(0).get("course_id").getAsString());
            assertEquals(0, reports.get(0).get("start_time").getAsInt());
            assertEquals(audio.getTime() / 1000, reports.get(0).get("end_time").getAsInt());
            assertEquals(audio.getTime() / 1000, reports.get(0).get("listened_time").getAsInt());
            assertTrue(audio.getTime() >= 5000);

            // the headset button, pressed once, plays again (a click is told from a double one after a second)
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
            new MediaButtonReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
            AppDriver.idleRealTime(1.5);
            assertTrue(audio.isPlaying());
            AppDriver.idleRealTime(3);

            // the notification's close button stops playback and takes the notification away; the next stretch is reported
            RuntimeEnvironment.getApplication().sendBroadcast(button.putExtra("ButtonIdYLYK", 4));
            AppDriver.idle(1);
            assertFalse(audio.isPlaying());
            assertNull(Shadows.shadowOf(notifications).getNotification(34929));
            reports = store.where("listen_records", "user_id", me);
            assertEquals(2, reports.size());
            assertEquals(reports.get(0).get("end_time").getAsString(), reports.get(1).get("start_time").getAsString());
            assertEquals(audio.getTime() / 1000, reports.get(1).get("end_time").getAsInt());
        } finally {
            store.files.remove("audio/course_104.mp3");
        }
    }

    /** An MP3 whose Info frame tells {@code seconds} of audio (128 kbit/s, 44.1 kHz frames), as a long lesson would be. */
    static byte[] lessonOf(int seconds) {
        byte[] mp3 = new byte[417];
        mp3[0] = (byte) 0xFF;
        mp3[1] = (byte) 0xFB;
        mp3[2] = (byte) 0x90;
        mp3[3] = (byte) 0x64;
        System.arraycopy("Info".getBytes(), 0, mp3, 36, 4);
        mp3[43] = 1;   // the frame count is given
        int frames = seconds * 44100 / 1152;
        for (int i = 0; i < 4; i++) {
            mp3[44 + i] = (byte) (frames >> (24 - 8 * i));
        }
        return mp3;
    }

    /** From the settings sheet, the sleep-timer screen: the option in row {@code row}, handed back as Android hands a result. */
    static void chooseTimer(Activity read, Dialog sheet, int row) {
        AppDriver.tap(sheet.findViewById(R.id.off_setting));
        Activity timer = AppDriver.next(read);
        AppDriver.tap(timer.findViewById(row));
        timer.onBackPressed();
        Shadows.shadowOf(read).callOnActivityResult(10002, Shadows.shadowOf(timer).getResultCode(), Shadows.shadowOf(timer).getResultIntent());
        AppDriver.idle(1.5);
    }

    /** The settings sheet, from the player's toolbar menu. */
    static Dialog settings(Activity read) {
        ((Toolbar) read.findViewById(R.id.toolbar_collapsing)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        AppDriver.idle(0.5);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void j39SleepTimerStopsPlaybackAndReadingSettingsAreKept() throws Exception {
        Store store = AppDriver.backend().store;
        store.files.put("audio/course_104.mp3", lessonOf(20 * 60));
        try {
            Activity read = readAlong("13900000039", 0);
            MediaPlayerBinder audio = player(read);
            assertTrue(audio.isPlaying());
            Context app = RuntimeEnvironment.getApplication();

            // reading settings: large text (the lesson's paragraphs grow to 20sp), keep the screen on
            Dialog sheet = settings(read);
            AppDriver.tap(sheet.findViewById(R.id.tv_big_textsize));
            AppDriver.tap(sheet.findViewById(R.id.cb_screen_always));
            assertEquals(2, PrefsUtils.get(app, "ITEM_TEXT_SIZE", 1));
            TextView paragraph = ((RecyclerView) page(read, R.id.fragment, 0).findViewById(R.id.recyclerView)).findViewById(R.id.content);
            assertEquals("Why We Sleep", paragraph.getText().toString());
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics()), paragraph.getTextSize(), 0.01);
            assertEquals(true, PrefsUtils.get(app, "KEEP_SCREEN_ON", false));
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

            // the sleep timer: "off after 10 minutes", chosen on its own screen and handed back
            chooseTimer(read, sheet, R.id.rl_ten_close);
            assertEquals(1, PrefsUtils.get(app, "TIME_OFF_STATR", 0));
            // the sheet, opened again, keeps the large text and the screen setting and counts down
            sheet = settings(read);
            assertEquals(Color.BLACK, ((TextView) sheet.findViewById(R.id.tv_big_textsize)).getCurrentTextColor());
            assertTrue(((android.widget.CheckBox) sheet.findViewById(R.id.cb_screen_always)).isChecked());
            assertTrue(((TextView) sheet.findViewById(R.id.tv_off)).getText().toString().endsWith("后关闭"));

            ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
            AppDriver.idle(0.5);
            assertTrue(audio.isPlaying());
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            AppDriver.idle(0.5);
            assertFalse(audio.isPlaying());
            assertEquals("未开启", ((TextView) sheet.findViewById(R.id.tv_off)).getText().toString());
            assertEquals(0, PrefsUtils.get(app, "TIME_OFF_STATR", 0));
        } finally {
            store.files.remove("audio/course_104.mp3");
        }
    }

    @Test
    public void logoutFromSettingsWhileALessonPlaysStopsIt() throws Exception {
        Store store = AppDriver.backend().store;
        store.files.put("audio/course_104.mp3", lessonOf(20 * 60));
        try {
            MediaPlayerBinder audio = player(readAlong("13900000041", 0));
            assertTrue(audio.isPlaying());
            // the main screen under the lesson: Me, Settings, log out
            MainActivity main = (MainActivity) ((com.cysavan.dxxd.app.YLApp) RuntimeEnvironment.getApplication()).getActivityStack().stream()
                    .filter(a -> a instanceof MainActivity).findFirst().get();
            AppDriver.tap(main, R.id.me);
            AppDriver.idle(1);
            AppDriver.tap(main, R.id.rl_setting);
            Activity settings = AppDriver.next(main);
            AppDriver.tap(settings, R.id.tv_login_out);
            AppDriver.idle(1);
            assertEquals("0", com.cysavan.dxxd.app.YLApp.userId);
            assertFalse(audio.isPlaying());
        } finally {
            store.files.remove("audio/course_104.mp3");
        }
    }

    @Test
    public void sleepTimerTurnedOffAgainLetsTheLessonPlayOn() throws Exception {
        Store store = AppDriver.backend().store;
        store.files.put("audio/course_104.mp3", lessonOf(20 * 60));
        try {
            Activity read = readAlong("13900000040", 0);
            MediaPlayerBinder audio = player(read);
            Dialog sheet = settings(read);
            chooseTimer(read, sheet, R.id.rl_ten_close);
            sheet = settings(read);
            assertTrue(((TextView) sheet.findViewById(R.id.tv_off)).getText().toString().endsWith("后关闭"));
            // changed mind: "不开启" cancels the running timer
            chooseTimer(read, sheet, R.id.rl_no_open);
            assertEquals(0, PrefsUtils.get(RuntimeEnvironment.getApplication(), "TIME_OFF_STATR", 0));
            assertEquals("未开启", ((TextView) settings(read).findViewById(R.id.tv_off)).getText().toString());
            ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
            AppDriver.idle(0.5);
            assertTrue(audio.isPlaying());
        } finally {
            store.files.remove("audio/course_104.mp3");
        }
    }
}
