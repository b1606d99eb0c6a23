/*
 * Drives the app's start and shell screens end to end under Robolectric against an in-process
 * backend store, from launcher to main tabs. Helpers launch the splash, follow each started screen
 * through AppDriver, and skip the launch ad when it appears, so every job reaches MainActivity the
 * same way. The tests read and edit records in the shared store (the ad, the version, orders,
 * sessions) and put edited fields back in finally blocks. Started screens are read off the
 * Robolectric start queues, either one activity's or the whole application's, so each test drains
 * the starts it does not check before reading the next.
 */
package com.cysavan.dxxd.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AdvertisingActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.StartPageActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.view.dialog.HomeFreeDialog;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.bean.AdvertisingBean;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start and shell jobs J01–J09, each run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Backend records the app reads over its requests; tests change them to steer the app and
     * check counters the app reports back to them.
     */
    private final Store store = AppDriver.backend().store;

    /** The launcher's splash, run as long as a device would take to decide where to go. */
    private static Activity splash() {
        // Drains the application's start queue, so a later lookup sees only starts made by this
        // launch.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts of earlier screens, already followed or not
        }
        Activity splash = AppDriver.launch();
        // Waits out the splash's delay so its routing start is queued by the time the splash is
        // returned.
        AppDriver.idleRealTime(2.5);
        return splash;
    }

    /** The class of the screen last started (taken off the list of started screens). */
    private static Class<?> startedBy(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Gives null both when nothing was started and when the start has no component, such as an
        // implicit ACTION_VIEW, so callers can assert on "opened nothing".
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test at once instead of comparing as null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The single ad record with id "1", which several tests edit and restore.
     */
    private JsonObject ad() {
        return store.byId("ads", "1");
    }

    private int count(String field) {
        // A missing field makes Gson's get return null, so this throws instead of reading zero.
        return ad().get(field).getAsInt();
    }

    /** A first run through the guide (the ad skipped if it shows), ending on MainActivity. */
    private static MainActivity passFirstRun() {
        Activity guide = guide();
        // Finishing the guide clears the first-open flag, so every later splash in the test skips
        // the guide.
        AppDriver.leaveGuide(guide);
        return (MainActivity) AppDriver.next(guide);
    }

    /**
     * The first-run guide. On a first run the ad shows only when the file buckets arrived before
     * it (its image is a file key); when it shows, it is skipped.
     */
    private static Activity guide() {
        return pastTheAd(splash());
    }

    /** What the splash opens, the ad skipped when one shows. */
    private static Activity pastTheAd(Activity splash) {
        // Skipping through the time view lets a test reach the next screen without waiting out the
        // countdown.
        Activity next = AppDriver.next(splash);
        if (next instanceof AdvertisingActivity) {
            AppDriver.tap(next, R.id.time);
            next = AppDriver.next(next);
        }
        return next;
    }

    // J01: first run → guide; later runs → main; a launch ad → the ad screen.
    @Test
    public void splashRoutesFirstRunToGuideLaterRunsToMainAndAnAdToItsScreen() {
        // The ads are copied first so removing them does not alter the collection being iterated.
        List<JsonElement> ads = new ArrayList<>();
        for (JsonElement e : store.list("ads")) ads.add(e);
        for (JsonElement e : ads) store.remove("ads", e.getAsJsonObject());
        // With no ads stored, the splash has no ad to show and routes only on the first-open flag.
        try {
            Activity splash = splash();
            Activity guide = AppDriver.next(splash);
            assertTrue(guide instanceof FourActivity);
            assertTrue(splash.isFinishing());
            AppDriver.leaveGuide(guide);
            assertTrue(AppDriver.next(guide) instanceof MainActivity);

            // A second launch after the guide goes straight to MainActivity, proving the flag was
            // saved.
            assertEquals(MainActivity.class, startedBy(splash()));
        } finally {
            // Put back even when an assertion fails, so the store ends with its ads as it began.
            for (JsonElement e : ads) store.list("ads").add(e);
        }
        Activity splash = splash();
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        // With the ad back, the splash opens the ad screen and passes the ad bean under the extra
        // "imageUrl".
        assertEquals(AdvertisingActivity.class, classOf(intent));
        assertEquals("外刊精读训练营报名中", ((AdvertisingBean) intent.getSerializableExtra("imageUrl")).getTitle());
    }

    // J02: the ad counts down, reports a view when it ends; skip leaves at once; a tap on a
    // type-"1" ad reports a click and opens its page; a tap on another type does nothing.
    @Test
    public void launchAdCountsDownSkipsAndOpensItsPageOnATap() {
        // Runs the first launch through the guide so later splashes open the ad instead of the
        // guide.
        passFirstRun();
        int received = count("received_num");
        AdvertisingActivity ad = (AdvertisingActivity) AppDriver.next(splash());
        TextView time = ad.findViewById(R.id.time);
        // The countdown starts at 2 s; after one second it reads 1 s, and 1.5 s more ends it.
        assertEquals("2s | 跳过", time.getText().toString());
        AppDriver.idle(1);
        assertEquals("1s | 跳过", time.getText().toString());
        AppDriver.idle(1.5);
        assertEquals(MainActivity.class, startedBy(ad));
        // Only a countdown that ends on its own reports a view, raising received_num by exactly
        // one.
        assertEquals(received + 1, count("received_num"));

        int clicks = count("click_num");
        ad = (AdvertisingActivity) AppDriver.next(splash());
        AppDriver.tap(ad, R.id.img);
        AppDriver.idle(1);
        assertEquals(clicks + 1, count("click_num"));
        // A tap on a type-"1" ad queues two starts in order: its page first, then MainActivity
        // behind it.
        Intent page = Shadows.shadowOf(ad).getNextStartedActivity();
        assertEquals(MoreShowActivity.class, classOf(page));
        assertEquals(MainActivity.class, classOf(Shadows.shadowOf(ad).getNextStartedActivity()));
        Bundle bundle = page.getBundleExtra("bundle");
        assertEquals("https://www.course.example/event/1", bundle.getString("url"));
        assertEquals("外刊精读训练营报名中", bundle.getString("title"));

        // Any type other than "1" makes the image inert; the finally block restores type "1" for
        // later tests.
        ad().addProperty("type", "2");
        try {
            ad = (AdvertisingActivity) AppDriver.next(splash());
            AppDriver.tap(ad, R.id.img);
            AppDriver.idle(0.5);
            // No start and an unchanged click count show the tap was ignored.
            assertNull(startedBy(ad));
            assertEquals(clicks + 1, count("click_num"));
            AppDriver.tap(ad, R.id.time);
            assertEquals(MainActivity.class, startedBy(ad));
            AppDriver.idle(3);
            // After a skip, 3 s is more than the countdown would have taken, yet no view is
            // reported.
            assertEquals(received + 1, count("received_num"));
        } finally {
            ad().addProperty("type", "1");
        }
    }

    // J03: three guide pages; the button shows on the last, ends the guide for good.
    @Test
    public void firstRunGuideEndsInMainAndIsNotShownAgain() {
        FourActivity guide = (FourActivity) guide();
        View button = guide.findViewById(R.id.click);
        // The banner wraps its pages; its first child is the ViewPager that holds them.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // The button stays hidden on pages 0 and 1 and shows only on the last, index 2.
        assertEquals(View.GONE, button.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The default true stands for "first open" when the preference was never written.
        assertTrue((Boolean) PrefsUtils.get(guide, "IS_FIRST_OPEN", true));
        AppDriver.tap(button);
        assertFalse((Boolean) PrefsUtils.get(guide, "IS_FIRST_OPEN", true));
        assertTrue(AppDriver.next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());

        // The next launch shows the ad rather than the guide, so the guide is not offered again.
        Activity ad = AppDriver.next(splash());
        AppDriver.tap(ad, R.id.time);
        assertEquals(MainActivity.class, startedBy(ad));
    }

    // J04: the four tabs; the desk tab asks a logged-out user to log in; back twice exits.
    @Test
    public void mainShellSwitchesTabsAsksForLoginOnTheDeskAndExitsOnDoubleBack() {
        MainActivity main = passFirstRun();
        // A logged-out first run has MainActivity open the login screen at once; it is kept for
        // logging in later.
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        ViewPager pager = main.findViewById(R.id.fragmentViewPager);
        AppDriver.tap(main, R.id.note);
        assertEquals(2, pager.getCurrentItem());
        AppDriver.tap(main, R.id.me);
        assertEquals(3, pager.getCurrentItem());
        // While logged out, the news tab refuses the switch: the pager stays on 3, the me button
        // stays checked, and a login screen is started.
        AppDriver.tap(main, R.id.news);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.me)).isChecked());
        assertEquals(LoginActivity.class, startedBy(main));
        AppDriver.tap(main, R.id.home);
        assertEquals(0, pager.getCurrentItem());

        // After logging in, the same news tap moves the pager to item 1.
        AppDriver.loginByPhone(login, "13800000002");
        AppDriver.tap(main, R.id.news);
        assertEquals(1, pager.getCurrentItem());

        main.onBackPressed();
        // The first back press only warns with a toast; the second, right after it, finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A first run, logged in on the login screen MainActivity opens for a new user. */
    private static MainActivity loggedIn(String phone) {
        MainActivity main = passFirstRun();
        // Reuses the login screen MainActivity opened for the new user rather than starting one.
        AppDriver.loginByPhone((LoginActivity) AppDriver.next(main), phone);
        return main;
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null unless the latest dialog is an AlertDialog that still shows, so a dismissed
        // dialog counts as none.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // J05: a user request answered 402 (the account logged in on another device) ends the session.
    @Test
    public void loginElsewhereLogsOutWithANoticeAndShowsTheMeTab() {
        loggedIn("13800000003");
        Context app = RuntimeEnvironment.getApplication();
        // "0" is the stored value for no user, as the logout check further down expects.
        String userId = (String) PrefsUtils.get(app, "USER_ID", "0");
        assertEquals("10003", userId);
        // A relaunch with a valid session raises no dialog and keeps the user id.
        pastTheAd(splash());
        AppDriver.idle(1);
        assertNull(shownDialog());
        assertEquals("10003", PrefsUtils.get(app, "USER_ID", "0"));

        // A new session for the same user leaves the app's stored token out of date, so its next
        // user request is refused.
        store.newSession(userId);

        MainActivity main = (MainActivity) pastTheAd(splash());
        AppDriver.idle(1);
        AlertDialog notice = shownDialog();
        assertEquals("此账号已在其他设备上登录", message(notice));
        // Logout clears the user id to "0" and empties the stored user info and authorization.
        assertEquals("0", PrefsUtils.get(app, "USER_ID", "0"));
        assertEquals("", PrefsUtils.get(app, "INDEX_USER_INFO", ""));
        assertEquals("", PrefsUtils.get(app, "USERID_Authorization", ""));
        AppDriver.tap(notice.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.2);
        // Dismissing the notice leaves the pager on the me tab, item 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.fragmentViewPager)).getCurrentItem());
        assertFalse(notice.isShowing());
    }

    // J06: a newer version is offered; the APK is downloaded and handed to the installer.
    @Test
    public void updateCheckOffersANewerVersionDownloadsItAndOpensTheInstaller() {
        JsonObject version = store.obj("version");
        // Raises the backend's version code so the update check finds a newer version; reset to
        // "1" in finally.
        version.addProperty("version_code", "2");
        try {
            MainActivity main = passFirstRun();
            // Drops the login screen start queued for the new user.
            next();
            AppDriver.idle(1);
            AlertDialog offer = shownDialog();
            assertEquals("修复已知问题\r\n优化播放体验", message(offer));
            // The negative button is the one that starts the download here.
            AppDriver.tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
            AppDriver.idle(0.2);
            // asked for storage access (the library opens its screen twice: rationale, then the ask), the person allows it
            Activity ask = AppDriver.next(AppDriver.next(main));
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(ask).getLastRequestedPermission();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted.
            int[] granted = new int[request.requestedPermissions.length];
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            AppDriver.idle(2);
            Intent install = null;
            // Drains every start on MainActivity and keeps the last ACTION_VIEW, the installer
            // intent.
            for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString(), install.getData().toString().endsWith("ylyk2.apk"));
            // The APK really landed in the Download folder with some content.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/ylyk2.apk").length() > 0);
        } finally {
            version.addProperty("version_code", "1");
        }
    }

    private static void push(String action, String extraJson) {
        // The payload travels as JSON under the push library's extra key; the package restriction
        // delivers it only to this app's receivers.
        Intent intent = new Intent(action).putExtra("cn.jpush.android.EXTRA", extraJson)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Gives the receiver time to start its screen before the caller reads the queue.
        AppDriver.idle(0.2);
    }

    private static Intent next() {
        // Reads the application-wide queue, so starts from receivers and from any activity show up
        // here.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app started cold by a push: the intent handed to its splash, and the run through to MainActivity. */
    private static MainActivity coldStart(Intent intent) {
        assertEquals(StartPageActivity.class, classOf(intent));
        // Builds the splash with the push's intent, as the launcher would on a cold start.
        Activity splash = Robolectric.buildActivity(StartPageActivity.class, intent).setup().get();
        AppDriver.idleRealTime(2.5);
        return (MainActivity) pastTheAd(splash);
    }

    // J07: a push opened while the app runs opens its screen on top; with the app closed it
    // starts the app, which opens the screen after the splash (and the ad).
    @Test
    public void openingAPushOpensItsScreenWhetherTheAppRunsOrNot() {
        MainActivity main = passFirstRun();
        next();
        // A received (not opened) message notice only marks the me tab: its top drawable, index 1
        // of the compound drawables, switches to the red selector.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"MessageCenter\"}");
        RadioButton me = main.findViewById(R.id.me);
        assertEquals(R.drawable.tab_me_selector_red, Shadows.shadowOf(me.getCompoundDrawables()[1]).getCreatedFromResId());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"链接\",\"key\":\"https://www.course.example/read/113\",\"title\":\"延伸阅读\"}");
        Intent link = next();
        assertEquals(MoreShowActivity.class, classOf(link));
        assertEquals("https://www.course.example/read/113", link.getBundleExtra("bundle").getString("url"));
        assertEquals("延伸阅读", link.getBundleExtra("bundle").getString("title"));
        // A numeric key reaches the subject screen as the string "22".
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"专题\",\"key\":22}");
        Intent subject = next();
        assertEquals(SubjectActivity.class, classOf(subject));
        assertEquals("22", subject.getBundleExtra("bundle").getString("specialId"));
        // An album push opened while the app runs starts nothing.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"专辑\",\"key\":12}");
        assertNull(next());

        AppDriver.closeApp();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"专题\",\"key\":21}");
        // With the app closed, opening the push starts the splash; the subject screen follows only
        // after the splash and the ad.
        main = coldStart(next());
        subject = next();
        assertEquals(SubjectActivity.class, classOf(subject));
        assertEquals("21", subject.getBundleExtra("bundle").getString("specialId"));

        AppDriver.closeApp();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"链接\",\"key\":\"https://www.course.example/event/1\"}");
        coldStart(next());
        link = next();
        assertEquals(MoreShowActivity.class, classOf(link));
        assertEquals("https://www.course.example/event/1", link.getBundleExtra("bundle").getString("url"));

        AppDriver.closeApp();
        // This album type opens AudioActivity; the type used next opens ReadAudioActivity, each
        // with the course id as the list's first entry.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"课程\",\"key\":113,\"albumType\":\"普通\"}");
        coldStart(next());
        Intent course = next();
        assertEquals(AudioActivity.class, classOf(course));
        AlbumCourseListBean bean = (AlbumCourseListBean) course.getSerializableExtra("courseDetailsBean");
        assertEquals("113", bean.getCourse_list().get(0).getCourse_id());

        AppDriver.closeApp();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"课程\",\"key\":114,\"albumType\":\"暴虐\"}");
        coldStart(next());
        course = next();
        assertEquals(ReadAudioActivity.class, classOf(course));
        bean = (AlbumCourseListBean) course.getSerializableExtra("courseDetailsBean");
        assertEquals("114", bean.getCourse_list().get(0).getCourse_id());

        AppDriver.closeApp();
        // A finished-album push sends the guest to log in instead of opening the album.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"专辑\",\"key\":12,\"isFinished\":\"是\"}");
        coldStart(next());
        assertEquals(LoginActivity.class, classOf(next()));
    }

    // J08: the promotion popup names the goods' album; "yes" asks a guest to log in for it and
    // the popup is not shown again.
    @Test
    public void newUserPopupOffersTheCampAndAsksAGuestToLogIn() {
        MainActivity main = passFirstRun();
        // Discards the login screen start so the next start read is the popup's.
        next();
        HomeFreeDialog popup = (HomeFreeDialog) main.getSupportFragmentManager().findFragmentByTag("");
        View content = popup.getDialog().findViewById(R.id.text_content);
        assertTrue(((TextView) content).getText().toString().startsWith("恭喜你获得免费参与《外刊精读训练营》机会"));
        AppDriver.tap(popup.getDialog().findViewById(R.id.yes));
        AppDriver.idle(0.2);
        // For a guest the popup's yes button opens login with type "getVip" and closes the popup.
        Intent login = next();
        assertEquals(LoginActivity.class, classOf(login));
        assertEquals("getVip", login.getBundleExtra("bundle").getString("type"));
        assertFalse(popup.getDialog() != null && popup.getDialog().isShowing());

        main = (MainActivity) pastTheAd(splash());
        // A later launch shows no popup, so it is offered once.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
    }

    // J09: the play icon on the home tab reopens the course last listened to; a member only,
    // and nothing opens before anything was heard.
    @Test
    public void playIconResumesTheLastCourseForAMember() {
        MainActivity main = loggedIn("13900000009");
        next();
        View play = main.findViewById(R.id.imv_audio);
        AppDriver.tap(play);
        // Before anything was heard, the play icon opens nothing.
        assertNull(next());

        // Opening a course by push gives a last-heard course, yet a non-member still gets nothing
        // from the icon.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"课程\",\"key\":117,\"albumType\":\"普通\"}");
        AppDriver.next(main);
        AppDriver.tap(play);
        assertNull(next());

        // A paid order on the camp's goods makes this user a member; the relaunch below reloads
        // that state.
        JsonObject order = new JsonObject();
        order.addProperty("user_id", (String) PrefsUtils.get(main, "USER_ID", "0"));
        order.addProperty("goods_sn", "GS_20180921113710");
        store.markPaid(store.add("orders", order).get("id").getAsString());
        main = (MainActivity) pastTheAd(splash());
        AppDriver.idle(1);
        AppDriver.tap(main, R.id.imv_audio);
        // ButterKnife takes no further click until its reset, posted by this one, has run
        AppDriver.idle(0.1);
        Intent player = next();
        assertEquals(AudioActivity.class, classOf(player));
        AlbumCourseListBean bean = (AlbumCourseListBean) player.getSerializableExtra("courseDetailsBean");
        assertEquals("117", bean.getCourse_list().get(0).getCourse_id());
    }

    // Rules the jobs rest on.

    @Test
    public void updateIsForcedBelowTheSupportedVersionAndNotOfferedAtTheLatest() {
        passFirstRun();
        AppDriver.idle(1);
        // At the current version the check shows no dialog at all.
        assertNull(shownDialog());

        JsonObject version = store.obj("version");
        // Support code 2 lies above the app's version, so the update is forced rather than
        // offered.
        version.addProperty("version_code", "3");
        version.addProperty("support_code", "2");
        try {
            pastTheAd(splash());
            AppDriver.idle(1);
            AlertDialog forced = shownDialog();
            assertTrue(message(forced).endsWith("\r\n当前版本已停止使用,请下载最新版本"));
            // A forced update hides the neutral button and ignores back, leaving the dialog
            // showing.
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
            forced.onBackPressed();
            assertTrue(forced.isShowing());
        } finally {
            version.addProperty("version_code", "1");
            version.addProperty("support_code", "1");
        }
    }

    @Test
    public void splashTakesAnAdWithoutAnImageAsNoAd() {
        passFirstRun();
        // The literal text "null" as image path counts as no ad, so the splash goes straight to
        // main.
        ad().addProperty("imageurl", "null");
        try {
            assertEquals(MainActivity.class, startedBy(splash()));
        } finally {
            ad().addProperty("imageurl", "image/ad_1.png");
        }
    }

    @Test
    public void popupSendsALoggedInUserWithoutPurchasesToTheCampsPurchasePage() {
        // A logged-in user with no purchases gets the popup again on relaunch, with a different
        // button text.
        MainActivity main = loggedIn("13900000008");
        main = (MainActivity) pastTheAd(splash());
        HomeFreeDialog popup = (HomeFreeDialog) main.getSupportFragmentManager().findFragmentByTag("");
        TextView yes = popup.getDialog().findViewById(R.id.yes);
        assertEquals("立即查看", yes.getText().toString());
        AppDriver.tap(yes);
        AppDriver.idle(1);
        Intent purchase = next();
        assertEquals(AlbumPurchaseActivity.class, classOf(purchase));
        // The purchase page gets album 12 and its title in the bundle.
        assertEquals(12, purchase.getBundleExtra("bundle").getInt("albumId"));
        assertEquals("外刊精读训练营", purchase.getBundleExtra("bundle").getString("albumTitle"));
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        MainActivity main = passFirstRun();
        main.onBackPressed();
        // 2.1 s is just past the two-second window, so the second press starts a new window and
        // only the third, right after it, exits.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
