/*
 * Robolectric tests that drive the Me tab and the screens it opens, end to end through AppDriver.
 * Each test logs a phone user in with AccountJobsTest.loggedInMe and reaches a screen with open or
 * AppDriver.next. It then taps controls and checks what a person would see (texts, dialogs,
 * toasts, the clipboard) along with what was kept (preferences, cache files, rows of the backend
 * store). AppDriver.newProcess runs before each test. The helpers follows and likes read the store
 * afterwards to prove a tap reached it. open reads the started screen from the shared
 * AccountJobsTest.main rather than from the fragment it taps.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SettingActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.fragment.MeFragment;
import com.cysavan.dxxd.fragment.MyCareFransFragment;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The Me tab's own jobs: settings (J16), about, licence and help (J17), and the rows of J18–J24. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * JUnit calls this before every test in the class, so each test begins with
     * AppDriver.newProcess before it logs in and seeds its own data.
     */
    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /**
     * Taps the Me-tab row with the given id and returns the screen that AppDriver.next reports as
     * started from AccountJobsTest.main; the row id must exist in the fragment's view.
     */
    private static Activity open(MeFragment me, int row) {
        AppDriver.tap(me.getView(), row);
        return AppDriver.next(AccountJobsTest.main);
    }

    @Test
    public void j16_settings_togglesAreKeptAndTheCacheIsCleared() throws IOException {
        MeFragment me = AccountJobsTest.loggedInMe("13800001616");
        // A 3 × 1024 × 1024 = 3,145,728-byte file of zeros in the cache directory gives the
        // cache-size label a known amount to report, which is checked below as starting with "3."
        // and ending in MB.
        File cached = new File(me.getContext().getCacheDir(), "pages.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = (SettingActivity) open(me, R.id.rl_setting);
        // A fresh login starts with cb_shark checked; the reopened screen at the end expects it
        // unchecked, which proves the tap was kept.
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_shark)).isChecked());
        AppDriver.tap(settings, R.id.cb_shark);
        AppDriver.tap(settings, R.id.cb_remind);
        AppDriver.tap(settings, R.id.cb_play);
        // The value is read with a default of true, so false here can only come from a stored
        // value written when cb_play was tapped.
        assertEquals(false, PrefsUtils.get(settings, "AUTO_PLAY", true));
        String size = ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString();
        assertTrue(size, size.startsWith("3.") && size.endsWith("MB"));

        // The first confirmation is cancelled with the negative button and the file must survive;
        // only the second, confirmed with the positive button, clears it.
        AppDriver.tap(settings, R.id.rl_clear_cache);
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue("cancel keeps the cache", cached.exists());
        AppDriver.tap(settings, R.id.rl_clear_cache);
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Half a second of looper time lets the clearing and the label update finish before the
        // file and the 0.00MB text are checked.
        AppDriver.idle(0.5);
        assertFalse(cached.exists());
        assertEquals("0.00MB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        AppDriver.tap(settings, R.id.rl_mark);
        // The rate row opens no screen of the app; it starts an intent whose data is the market
        // details URI for the app's package.
        assertEquals("market://details?id=com.cysavan.dxxd", shadowOf(settings).getNextStartedActivity().getDataString());
        // Finishing first means the second open builds a new SettingActivity, so its check boxes
        // come from what was saved rather than from the old views.
        settings.finish();
        SettingActivity again = (SettingActivity) open(me, R.id.rl_setting);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_shark)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_remind)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_play_last)).isChecked());
    }

    @Test
    public void j17_aboutLicenceAndHelpPages() {
        MeFragment me = AccountJobsTest.loggedInMe("13800001717");
        SettingActivity settings = (SettingActivity) open(me, R.id.rl_setting);
        // Only the scheme of the help page's address is checked, so any http or https address
        // passes.
        AppDriver.tap(settings, R.id.rl_help);
        Activity help = AppDriver.next(settings);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));

        // The settings screen stays tappable behind the help page, so the about row is tapped on
        // it directly and AppDriver.next(settings) picks up the newly started screen; the about
        // screen is used the same way below.
        AppDriver.tap(settings, R.id.rl_about_me);
        Activity about = AppDriver.next(settings);
        AppDriver.tap(about, R.id.rl_protocol);
        Activity licence = AppDriver.next(about);
        // The licence page must load a fixed address and show the agreement title in its own title
        // bar.
        assertEquals("https://www.reading-app.example/license.html", shadowOf((WebView) licence.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("示例学堂用户许可协议", ((TextView) licence.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.tap(about, R.id.rl_visit_website);
        Activity site = AppDriver.next(about);
        assertEquals("https://www.reading-app.example/", shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());

        AppDriver.tap(about, R.id.rl_wechat_public_code);
        // One tap on the public-account row both shows a dialog and copies the account id, so the
        // dialog message and the clipboard must carry the same id.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("reading_app_demo"));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("reading_app_demo", clip.getText().toString());
    }

    @Test
    public void j18_messageCentre_pagesThroughTheMessages() {
        // Twelve messages are added to the store before login, with ids 3001 to 3012 and minutes
        // 11 to 22; for k = 1 the id is "3001", the title ends in 1 and the minute is 11, so every
        // title is distinct and can be counted.
        for (int k = 1; k <= 12; k++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(3000 + k));
            m.addProperty("title", "通知" + k);
            m.addProperty("sub_title", "第" + k + "条");
            m.addProperty("content", "内容" + k);
            m.addProperty("image", "image/message_0.png");
            m.addProperty("is_view", "0");
            m.addProperty("time", "2026-12-16 11:" + (10 + k) + ":00");
            AppDriver.backend().store.add("messages", m);
        }
        MeFragment me = AccountJobsTest.loggedInMe("13800001818");
        Activity centre = open(me, R.id.me_mail);
        RecyclerView list = centre.findViewById(R.id.rv_message);
        // Finding the twelfth notice first makes sure the first page is on screen before its texts
        // are taken.
        ProfileJobsTest.row(list, "通知12");
        List<String> firstPage = AppDriver.texts(list);
        // The 新课上线 title is not one of the twelve added here; keeping it off the first page shows
        // the list did not load everything at once.
        assertFalse(firstPage.toString(), firstPage.contains("新课上线"));
        AppDriver.idle(2);
        // Reaching that title needs the next page, after which every added title must appear
        // exactly once, so loading more neither drops nor repeats a message.
        ProfileJobsTest.row(list, "新课上线");
        AppDriver.idle(2);
        List<String> all = AppDriver.texts(list);
        for (int k = 1; k <= 12; k++) {
            assertEquals(all.toString(), 1, java.util.Collections.frequency(all, "通知" + k));
        }
    }

    @Test
    public void j19_learningManager_showsTheManagerAndCopiesTheWechatId() {
        MeFragment me = AccountJobsTest.loggedInMe("13800001919");
        Activity manager = open(me, R.id.rl_my_learn_manager);
        assertEquals("微信号:dxxd_helper", ((TextView) manager.findViewById(R.id.tv_wechat_id)).getText().toString());
        assertEquals("添加学习助教小D微信", ((TextView) manager.findViewById(R.id.tv_join_wechat)).getText().toString());
        // One tap on the join text copies the bare id, without the label's prefix, and also opens
        // a dialog naming it.
        AppDriver.tap(manager, R.id.tv_join_wechat);
        ClipboardManager clip = (ClipboardManager) manager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dxxd_helper", clip.getText().toString());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("dxxd_helper"));
    }

    @Test
    public void j20_j24_meTabOverviewAndMedals() {
        // The seeded user's header figures (nickname, fan and follow counts, learned minutes,
        // money and medal count) are all read straight off the tab view.
        MeFragment me = AccountJobsTest.loggedInMe("13800000001");
        View tab = me.getView();
        assertEquals("晨读小王", ((TextView) tab.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2粉丝", ((TextView) tab.findViewById(R.id.tv_frans_num)).getText().toString());
        assertEquals("1关注", ((TextView) tab.findViewById(R.id.tv_care_num)).getText().toString());
        String learned = ((TextView) tab.findViewById(R.id.tv_learn_total)).getText().toString();
        // The minutes are the seeded 860 plus whatever the listening records add, so the pattern
        // accepts 860 to 899: 873分钟 passes and 900分钟 fails.
        assertTrue("860 seeded minutes and the listening records, in minutes: " + learned, learned.matches("8[6-9]\\d分钟"));
        assertEquals("120", ((TextView) tab.findViewById(R.id.tv_my_money)).getText().toString());
        assertEquals("学习助教小D", ((TextView) tab.findViewById(R.id.tv_my_learn_manager)).getText().toString());
        assertEquals("3张", ((TextView) tab.findViewById(R.id.tv_medal_total)).getText().toString());

        Activity medals = open(me, R.id.rl_medal_total);
        RecyclerView grid = medals.findViewById(R.id.rv_medal);
        ProfileJobsTest.row(grid, "中级学霸");
        // The grid must list exactly three medals in this order, matching the 3张 count above.
        assertEquals(Arrays.asList("普通同学", "初级学霸", "中级学霸"), AppDriver.texts(grid));
        AppDriver.tap(ProfileJobsTest.row(grid, "初级学霸").findViewById(R.id.ll_medal));
        AppDriver.idle(1);
        // The medal detail is a DialogFragment, taken as the first fragment of the medals screen's
        // support fragment manager after one second of looper time.
        View dialog = ((DialogFragment) ((AppCompatActivity) medals).getSupportFragmentManager().getFragments().get(0)).getView();
        assertTrue(AppDriver.texts(dialog).toString(), AppDriver.texts(dialog).contains("初级学霸"));
    }

    /**
     * True when the store holds a follows row from who to target; it scans only who's rows and
     * returns false when there are none.
     */
    private static boolean follows(String who, String target) {
        for (JsonObject f : AppDriver.backend().store.where("follows", "user_id", who)) {
            if (f.get("target_id").getAsString().equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the list of the MyCareFransFragment tab whose type argument matches; the tests use
     * type 1 for fans and 2 for follows. Throwing AssertionError instead of returning null fails
     * the test with the missing type named.
     */
    private static RecyclerView careList(Activity screen, int type) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCareFransFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.my_care_rv);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    @Test
    public void j21_followsAndFans_unfollowAndFollowAgain() {
        // The follows checks below take this user to be 10002 and the followed user to be 10001.
        MeFragment me = AccountJobsTest.loggedInMe("13800000002");
        Activity screen = open(me, R.id.ll_frans_care);
        AppDriver.idle(1);
        RecyclerView fans = careList(screen, 1);
        ProfileJobsTest.row(fans, "晨读小王");
        RecyclerView following = careList(screen, 2);
        // The same row view is kept for both taps and checks: after the unfollow its ll_no_care
        // button shows, and after following again tv_care shows.
        View row = ProfileJobsTest.row(following, "晨读小王");
        AppDriver.tap(row, R.id.tv_care);
        AppDriver.idle(1);
        // One second of looper time lets the request reach the store before it is read.
        assertFalse(follows("10002", "10001"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_no_care).getVisibility());
        AppDriver.tap(row, R.id.ll_no_care);
        AppDriver.idle(1);
        assertTrue(follows("10002", "10001"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_care).getVisibility());
    }

    @Test
    public void j22_anotherUsersProfile_followStateZoneAndWechat() {
        MeFragment me = AccountJobsTest.loggedInMe("13800000003");
        Activity screen = open(me, R.id.ll_frans_care);
        AppDriver.idle(1);
        // Tapping the followed user's card in the follows tab opens their profile screen.
        AppDriver.tap(ProfileJobsTest.row(careList(screen, 2), "晨读小王").findViewById(R.id.rl_my_care));
        Activity other = AppDriver.next(screen);
        AppDriver.idle(1);
        List<String> texts = AppDriver.texts(other.getWindow().getDecorView());
        // The profile must show the fan count and the followed label together.
        assertTrue(texts.toString(), texts.contains("2粉丝") && texts.contains("已关注"));
        ProfileJobsTest.row(other.findViewById(R.id.rv_other_tips), "外刊长难句拆解很有用。");

        // Unfollowing and then following again from the profile header must change the store just
        // as in j21.
        AppDriver.tap(other, R.id.tv_care);
        AppDriver.idle(1);
        assertFalse(follows("10003", "10001"));
        AppDriver.tap(other, R.id.ll_no_care);
        AppDriver.idle(1);
        assertTrue(follows("10003", "10001"));

        // The add-friends button copies that user's WeChat id to the clipboard.
        AppDriver.tap(other, R.id.ll_add_friends);
        ClipboardManager clip = (ClipboardManager) other.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wang_reads", clip.getText().toString());
    }

    /**
     * Works like follows, but a like also carries a kind, so the kind and the target id must both
     * match.
     */
    private static boolean likes(String who, String kind, String target) {
        for (JsonObject l : AppDriver.backend().store.where("likes", "user_id", who)) {
            if (l.get("kind").getAsString().equals(kind) && l.get("target_id").getAsString().equals(target)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j23_myLikes_notesAndCourses_unlikeAndLikeAgain() {
        MeFragment me = AccountJobsTest.loggedInMe("13800000002");
        Activity liked = open(me, R.id.rl_my_liked);
        AppDriver.idle(1);
        ProfileJobsTest.row(liked.findViewById(R.id.my_liked_course_rv), "每日英语 · 第1讲 The Art of Listening");
        View note = ProfileJobsTest.row(liked.findViewById(R.id.my_liked_tips_answer_rv), "Cue, routine, reward —— 习惯三要素记住了。");
        CheckBox like = note.findViewById(R.id.cb_like);
        // The note starts liked, so the first tap unlikes it and the second likes it again; each
        // tap must show its own toast and change the store.
        assertTrue(like.isChecked());
        AppDriver.tap(like);
        AppDriver.idle(1);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertFalse(likes("10002", "note", "401"));
        AppDriver.tap(like);
        AppDriver.idle(1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(likes("10002", "note", "401"));
    }
}
