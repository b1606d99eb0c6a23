/*
 * Drives the album and course screens as a logged-in user: from the home tab through search into
 * an album's course list, its introduction, its comments and the lesson player. Home, banner taps
 * and started-activity checks come from DiscoverJobsTest; AppDriver does the taps, the waits and
 * fetches the next started activity. Each wait after a tap lets the in-memory backend answer and
 * the views lay out before they are read. Tests that add rows to the backend Store take them out
 * again in a finally block, so later tests see only the seeded data.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.DiscoverJobsTest.home;
import static com.cysavan.dxxd.jobs.DiscoverJobsTest.json;
import static com.cysavan.dxxd.jobs.DiscoverJobsTest.started;
import static com.cysavan.dxxd.jobs.DiscoverJobsTest.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.fragment.IndexFragment;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album and course jobs J33–J42, each reached from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /** Home, then the login page the paid album's banner sends a guest to, and a phone login there. */
    static MainActivity loggedInHome(String phone) {
        MainActivity main = home();
        // Banner page 0 is the paid album. A guest who taps it is sent to the login page, which
        // AppDriver.next returns as the next started activity.
        tapBanner(main.findViewById(R.id.convenientBanner), 0);
        AppDriver.loginByPhone((AppCompatActivity) AppDriver.next(main), phone);
        // Throws away whatever the app started around the login, so a caller's next started()
        // check sees only what its own tap launched.
        DiscoverJobsTest.drain(main);
        return main;
    }

    /** Searches from the home tab and opens the first album found. */
    static Activity albumBySearch(MainActivity main, String keyword) {
        Activity album = firstFound(main, keyword, R.id.rv_search_album);
        // An extra wait so the album page's course list has loaded before callers read it.
        AppDriver.idle(1.5);
        return album;
    }

    /** Searches from the home tab and opens the first row of this result list (albums or courses). */
    static Activity firstFound(MainActivity main, String keyword, int resultList) {
        AppDriver.tap(DiscoverJobsTest.index(main).getView().findViewById(R.id.index_search));
        Activity search = AppDriver.next(main);
        EditText field = search.findViewById(R.id.et_keyword);
        field.setText(keyword);
        // Sending IME_ACTION_SEARCH to the field does what the keyboard's search key would do.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(1.5);
        // getChildAt(0) is the first row that is laid out, so the result list must still be at its
        // top for this to be the first result.
        AppDriver.tap(((RecyclerView) search.findViewById(resultList)).getChildAt(0).findViewById(R.id.ll_album));
        return AppDriver.next(search);
    }

    /**
     * Reads each course name by scrolling row by row. getItemCount is read again on every pass, so
     * rows that a later page appends are visited too. A row that isn't laid out, or has no
     * course_name view, is skipped, so the result can be shorter than the item count.
     */
    static List<String> courseNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(0.1);
            // the list's last row asks the server for the next page: its rows are waited for
            for (int wait = 0, n = i + 1; wait < 20 && n == list.getAdapter().getItemCount(); wait++) {
                AppDriver.idle(0.1);
            }
            // findViewByPosition returns null when that position isn't laid out even after
            // scrolling.
            View row = list.getLayoutManager().findViewByPosition(i);
            TextView name = row == null ? null : row.findViewById(R.id.course_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void j33AlbumCourseListPagesSortsOpensCoursesAndKeepsPaidAlbumsBehindPurchase() {
        // Eight courses, numbered 5 to 12, are added to album 11 so that its list runs past one
        // page. With the album's own courses this gives 12 names: 10 on the first page and 2 on
        // the second.
        Store store = AppDriver.backend().store;
        List<JsonObject> added = new ArrayList<>();
        for (int i = 5; i <= 12; i++) {
            added.add(store.add("courses", json("{\"album_id\":\"11\",\"name\":\"每日英语 · 第" + i + "讲 More\",\"teacher_id\":\"1\","
                    + "\"duration\":\"60\",\"cover_url\":\"image/c.png\",\"cover_bucket_sid\":102938}")));
        }
        try {
            MainActivity main = loggedInHome("13900000033");
            // the paid album's banner now leads to its purchase page: nothing bought yet
            tapBanner(main.findViewById(R.id.convenientBanner), 0);
            // started asserts the exact class and also clears the queue before the search below.
            started(main, AlbumPurchaseActivity.class);

            Activity album = albumBySearch(main, "晨读");
            RecyclerView list = album.findViewById(R.id.album_course_list);
            // an ongoing album starts newest first, ten a page; the end of the list loads the rest
            List<String> names = courseNames(list);
            // The names list is the failure message, so a wrong count shows which rows were
            // actually read.
            assertEquals(names.toString(), 12, names.size());
            assertEquals("每日英语 · 第12讲 More", names.get(0));
            assertEquals("每日英语 · 第1讲 The Art of Listening", names.get(11));
            // sort: oldest first
            TextView sort = album.findViewById(R.id.album_list_sort);
            AppDriver.tap(sort);
            AppDriver.idle(1.5);
            // The sort control's own text changes to the new order once the tap is handled.
            assertEquals("正序", sort.getText().toString());
            names = courseNames(list);
            assertEquals("每日英语 · 第1讲 The Art of Listening", names.get(0));
            // a course of this read-along album opens the read-along player
            list.scrollToPosition(0);
            AppDriver.idle(0.2);
            AppDriver.tap(list.getLayoutManager().findViewByPosition(1));
            // Only the class name's ending is checked, so the player's package doesn't matter.
            assertTrue(started(album).getComponent().getClassName().endsWith("ReadAudioActivity"));
        } finally {
            // Runs even when an assertion fails, so the eight added courses never leak into other
            // tests.
            for (JsonObject c : added) {
                store.remove("courses", c);
            }
        }
    }
    @Test
    public void j34AlbumIntroductionShowsItsSectionsAndOpensATeacher() {
        MainActivity main = loggedInHome("13900000034");
        Activity album = albumBySearch(main, "电影");
        AppDriver.tap(album.findViewById(R.id.album_introduce));
        Activity intro = AppDriver.next(album);
        RecyclerView sections = intro.findViewById(R.id.album_course_list);
        List<String> texts = new ArrayList<>();
        // Each section row is scrolled into view first, because findViewByPosition only finds rows
        // that are laid out.
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            AppDriver.idle(0.1);
            texts.addAll(AppDriver.texts(sections.getLayoutManager().findViewByPosition(i)));
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("从经典电影学口语。适合想系统提升英语的学习者。", "主讲名师", "Emma",
                "课程目的", "坚持学习，读懂原版材料", "推荐谁听", "零基础也能跟上", "学习要求&学习形式", "每天留出十分钟")));
        sections.scrollToPosition(1);
        AppDriver.idle(0.2);
        // Section row 1 holds the nested teacher list. Its first child is the teacher who is
        // expected to open.
        RecyclerView teachers = sections.getLayoutManager().findViewByPosition(1).findViewById(R.id.teacher_all);
        AppDriver.tap(teachers.getChildAt(0));
        // The extras' text is searched because the teacher id is passed as an extra of the started
        // Intent.
        assertTrue(started(intro).getExtras().toString().contains("teacherId=2"));
    }

    @Test
    public void j35AlbumCommentsPostLikeAndDeleteYourOwn() {
        MainActivity main = loggedInHome("13900000035");
        Activity album = albumBySearch(main, "晨读");
        AppDriver.tap(album.findViewById(R.id.album_comments));
        Activity comments = AppDriver.next(album);
        AppDriver.idle(1);
        RecyclerView list = comments.findViewById(R.id.rv_album_comment);
        // rowWith throws when the seeded comment is missing, so this line also checks that the
        // list loaded.
        rowWith(list, "免费又好用！");
        Store store = AppDriver.backend().store;
        // The backend's id for this phone number, used to count only this user's rows in the
        // store.
        String me = DiscussionJobsTest.userId("13900000035");

        // nothing written: a hint, nothing sent
        AppDriver.tap(comments.findViewById(R.id.tv_publish));
        assertEquals("写点什么再发布吧", ShadowToast.getTextOfLatestToast());
        // two comments
        EditText box = comments.findViewById(R.id.edit_comment);
        // Each post is checked through its success toast before the next text is typed.
        for (String text : new String[]{"第一条：每天都听", "第二条：发音很清楚"}) {
            box.setText(text);
            AppDriver.tap(comments.findViewById(R.id.tv_publish));
            AppDriver.idle(1.5);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        }
        // Both posts are stored under this user's id.
        assertEquals(2, store.where("album_comments", "user_id", me).size());
        rowWith(list, "第一条：每天都听");
        rowWith(list, "第二条：发音很清楚");

        // like someone else's comment: the like is stored for me
        View other = rowWith(list, "免费又好用！");
        AppDriver.tap(other.findViewById(R.id.cb_like));
        AppDriver.idle(1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Counts only likes of kind album_comment from this user, so likes seeded for other users
        // don't affect the result.
        assertEquals(1, likesBy(store, "album_comment", me));

        // delete my first comment: only my own rows offer "more"
        assertEquals(View.GONE, other.findViewById(R.id.imv_more).getVisibility());
        // The "more" icon of this user's first comment opens a popup menu that holds the delete
        // entry.
        AppDriver.tap(rowWith(list, "第一条：每天都听").findViewById(R.id.imv_more));
        AppDriver.idle(0.3);   // the menu's window is laid out
        // The menu is a PopupWindow rather than a view of the page, so it is fetched from the
        // application's shadow.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(menu.getContentView().findViewById(R.id.tv_delete));
        AppDriver.idle(0.3);   // the question's window is laid out
        // The toast and the count below show that tapping BUTTON_NEGATIVE leads to the deletion
        // here.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(1.5);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two posts minus one deletion leaves one.
        assertEquals(1, store.where("album_comments", "user_id", me).size());
        // allTexts scrolls through every row, so the deleted text would be found even off screen.
        assertFalse(allTexts(list).contains("第一条：每天都听"));

        // a comment with '&' goes to the server whole, not cut at the '&'
        box.setText("Q&A：连读在第几课？");
        AppDriver.tap(comments.findViewById(R.id.tv_publish));
        AppDriver.idle(1.5);
        rowWith(list, "Q&A：连读在第几课？");
    }

    /** The texts of every row of a list, scrolling through it. */
    static List<String> allTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(0.1);
            // Null when the position isn't laid out; such rows add nothing.
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null) {
                out.addAll(AppDriver.texts(row));
            }
        }
        return out;
    }

    /**
     * Scrolls to each position in turn and returns the first laid-out row whose texts include this
     * exact string, leaving the list scrolled to it. When no row matches it throws an
     * AssertionError, with AppDriver.texts of the list in the message, which fails the calling
     * test.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(0.1);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    /** How many likes of this kind the backend store holds from the user. */
    static int likesBy(Store store, String kind, String user) {
        // Narrows the likes to one kind in the store, then counts the entries whose user_id equals
        // the given user. Example: three album_comment likes, one of them from the user, give 1.
        int n = 0;
        for (JsonObject like : store.where("likes", "kind", kind)) {
            if (user.equals(like.get("user_id").getAsString())) {
                n++;
            }
        }
        return n;
    }
    @Test
    public void j36StandardPlayerShowsTheLessonPlaysPausesAndSkips() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));   // on Wi-Fi: no mobile-data question
        MainActivity main = loggedInHome("13900000036");
        // Banner page 1 is a single course. It opens the lesson page straight away, with no login
        // step.
        tapBanner(main.findViewById(R.id.convenientBanner), 1);
        Activity lesson = AppDriver.next(main);
        AppDriver.idle(2);
        List<String> texts = AppDriver.texts(lesson.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("每日英语 · 第1讲 The Art of Listening", "Good listeners hear what is not said.")));
        // what the speaker plays: the service's player behind the page
        Field field = lesson.getClass().getDeclaredField("player");
        field.setAccessible(true);
        // Reading the page's own player object lets the test check real playback state instead of
        // button images.
        MediaPlayerBinder audio = (MediaPlayerBinder) field.get(lesson);
        assertTrue(audio.isPlaying());   // the lesson starts by itself

        AppDriver.tap(lesson.findViewById(R.id.pause));
        AppDriver.idle(0.5);
        // Read after the pause has settled. The position must then stay fixed while time passes.
        long held = audio.getTime();
        AppDriver.idle(1);
        assertFalse(audio.isPlaying());
        assertEquals(held, audio.getTime());
        AppDriver.tap(lesson.findViewById(R.id.pause));
        AppDriver.idle(1);
        assertTrue(audio.isPlaying());
        // After the second tap on the same button the position moves on again.
        assertTrue(audio.getTime() > held);
        long before = audio.getTime();
        AppDriver.tap(lesson.findViewById(R.id.play_go));   // +10 s (or the end of the audio)
        AppDriver.idle(0.2);
        // Example: at 3000 of a 9000-long audio, the skip must reach at least min(13000, 9000) =
        // 9000, so a skip that stops at the end still passes.
        assertTrue(audio.getTime() >= Math.min(before + 10000, audio.getLength()));
    }
}
