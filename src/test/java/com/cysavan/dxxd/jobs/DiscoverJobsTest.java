package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.radiostation.RadioClassifyActivity;
import com.cysavan.dxxd.activity.radiostation.RadioSpecialActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.fragment.IndexFragment;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The discover jobs J25–J32, each reached from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    /** Launcher → guide → the home tab, with nothing left in the started-activity queue. */
    static MainActivity home() {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        guide.findViewById(R.id.click).performClick();
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppDriver.idle(2);
        drain(main);
        return main;
    }

    static void drain(Activity a) {
        while (Shadows.shadowOf(a).getNextStartedActivity() != null) {
            // the app's own starts before the job begins (e.g. a resume offer) are not the job's
        }
    }

    /** The class of the activity {@code from} started last, or null. */
    static Intent started(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        drain(from);
        return intent;
    }

    static String started(Activity from, Class<?> expected) {
        Intent intent = started(from);
        assertTrue("nothing started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getExtras());
    }

    static IndexFragment index(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return (IndexFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the banner page that shows the given data index. */
    static void tapBanner(View banner, int index) {
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(index, false);
        AppDriver.idle(0.2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void j25HomeShowsTheFreshCopyOverTheCacheRefreshesAndOpensItsTargets() {
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "HOME_PAGE_LOCAL",
                "{\"banner\":[],\"course\":[{\"day\":\"2026-01-01\",\"week\":\"周四\",\"day_course_data\":"
                        + "[{\"course_id\":\"1\",\"album_id\":\"11\",\"name\":\"缓存里的旧课\",\"album_type\":\"2\",\"duration\":\"60\","
                        + "\"cover_url\":\"image/c.png\",\"teacher_avatar_url\":\"image/t.png\"}]}],\"special\":[]}");
        MainActivity main = home();
        View rv = main.findViewById(R.id.rv_index);
        List<String> texts = AppDriver.texts(rv);
        assertTrue(texts.toString(), texts.contains("每日英语 · 第1讲 The Art of Listening"));
        assertFalse(texts.contains("缓存里的旧课"));
        assertTrue(((String) PrefsUtils.get(main, "HOME_PAGE_LOCAL", "")).contains("The Art of Listening"));

        Store store = AppDriver.backend().store;
        JsonObject fresh = store.add("courses", json("{\"album_id\":\"11\",\"name\":\"每日英语 · 加更 Reading Fast\","
                + "\"teacher_id\":\"1\",\"duration\":\"60\",\"cover_url\":\"image/c.png\",\"day\":\"2026-12-16\"}"));
        try {
            SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
            refresh.setRefreshing(true);
            index(main).onRefresh();   // what the pull gesture calls
            AppDriver.idle(2);
            assertTrue(AppDriver.texts(rv).contains("每日英语 · 加更 Reading Fast"));
            assertFalse(refresh.isRefreshing());
        } finally {
            store.remove("courses", fresh);
        }

        // banners: a special opens its page, a course its player, a paid album asks a guest to log in
        View banner = main.findViewById(R.id.convenientBanner);
        tapBanner(banner, 2);
        assertTrue(started(main, SubjectActivity.class).contains("specialId=21"));
        tapBanner(banner, 1);
        started(main, AudioActivity.class);
        tapBanner(banner, 0);
        started(main, LoginActivity.class);
        // header sections
        rv.findViewById(R.id.ll_special).performClick();
        started(main, RadioSpecialActivity.class);
        rv.findViewById(R.id.ll_all_class).performClick();
        started(main, RadioClassifyActivity.class);
        rv.findViewById(R.id.ll_free_fm).performClick();
        started(main, LoginActivity.class);
        // downloads need a login: a guest gets a hint and stays
        index(main).getView().findViewById(R.id.imv_download).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }
    @Test
    public void j26SearchOffersHotWordsKeepsHistoryAndSplitsAlbumsFromCourses() {
        MainActivity main = home();
        index(main).getView().findViewById(R.id.index_search).performClick();
        SearchActivity search = (SearchActivity) AppDriver.next(main);
        ViewGroup hot = search.findViewById(R.id.search_hot);
        assertTrue(AppDriver.texts(hot).toString(), AppDriver.texts(hot).containsAll(Arrays.asList("外刊", "发音", "语法")));

        // a hot word searches at once
        for (int i = 0; i < hot.getChildCount(); i++) {
            View tag = hot.getChildAt(i);
            if (AppDriver.texts(tag).contains("外刊")) {
                ((TextView) tag.findViewById(R.id.tag_view)).performClick();
            }
        }
        AppDriver.idle(1.5);
        assertEquals(Arrays.asList("外刊精读训练营"), names(search, R.id.rv_search_album, R.id.tv_album_name));
        assertTrue(names(search, R.id.rv_search_course, R.id.tv_course_name).toString(), names(search, R.id.rv_search_course, R.id.tv_course_name).contains("外刊精读 · 第1讲 The Future of Work"));

        // a typed word, sent from the keyboard
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("发音");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(1.5);
        assertEquals(Arrays.asList("地道发音课"), names(search, R.id.rv_search_album, R.id.tv_album_name));
        assertEquals("[\"发音\",\"外刊\"]", PrefsUtils.get(search, "SEARCH_HISTORY_LIST", ""));

        // a course opens its player, an album asks a guest to log in first
        ((RecyclerView) search.findViewById(R.id.rv_search_course)).getChildAt(0).findViewById(R.id.ll_album).performClick();
        assertTrue(started(search).getComponent().getClassName().endsWith("AudioActivity"));
        ((RecyclerView) search.findViewById(R.id.rv_search_album)).getChildAt(0).findViewById(R.id.ll_album).performClick();
        started(search, LoginActivity.class);

        // nothing typed: a hint, no search
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请填写要搜索的关键词", ShadowToast.getTextOfLatestToast());
    }

    /** The given text of each row a list shows. */
    static List<String> names(Activity a, int listId, int textId) {
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }
}
