package com.cysavan.dxxd.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The app on a phone of 360 x 740 dp, walked by touch from the launcher: the login screen and
 * its phone dialog, the screens each tab opens in one touch, then each tab. Every control and
 * text that shows must have a size, lie in its window (its scrolling parents scrolled to it)
 * and get the touch on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    /** The home list's first course, whose row opens the player (0 in the list of ways below). */
    private static final String COURSE = "每日英语 · 第1讲 The Art of Listening";

    @Test
    public void everyControlOfTheLoginTheTabsAndTheScreensTheyOpenHasASizeShowsAndIsReached() {
        List<String> faults = new ArrayList<>();
        // a person lets the app use storage and the camera when it first asks (downloads, the scanner)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiscoverJobsTest.cameraReady();
        FourActivity guide = AppDriver.walkTo(AppDriver.launch(), FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppCompatActivity login = (AppCompatActivity) AppDriver.next(main);
        check("login", login.getWindow().getDecorView(), faults);
        AppDriver.tap(login, R.id.telephone_linear);
        AppDriver.idle(1);
        check("phone dialog", ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog")).getView(), faults);
        AppDriver.loginByPhone(login, "13800000036");
        AppDriver.idle(2);
        for (Activity opened = AppDriver.next(main); opened != null; opened = AppDriver.next(main)) {
            opened.finish(); // the sales page a new user is shown after login
        }
        // each screen a tab opens in one more touch, then each tab (its page scrolled through last)
        int[][] ways = {
                {R.id.home, R.id.index_search}, {R.id.home, R.id.imv_download}, {R.id.home, R.id.ll_all_class},
                {R.id.home, R.id.ll_free_fm}, {R.id.home, R.id.ll_special}, {R.id.home, R.id.ll_life}, {R.id.home, 0},
                {R.id.news, R.id.search}, {R.id.news, R.id.listen_history}, {R.id.news, R.id.add_album},
                {R.id.note, R.id.imv_search},
                {R.id.me, R.id.rl_setting}, {R.id.me, R.id.rl_my_purchase}, {R.id.me, R.id.rl_my_download},
                {R.id.me, R.id.rl_my_liked}, {R.id.me, R.id.rl_my_tips}, {R.id.me, R.id.rl_my_record},
                {R.id.me, R.id.rl_medal_total}, {R.id.me, R.id.rl_learn_day}, {R.id.me, R.id.me_mail}, {R.id.me, R.id.imv_head}};
        for (int[] way : ways) {
            String name = main.getResources().getResourceEntryName(way[0]) + " > " + (way[1] == 0 ? COURSE : main.getResources().getResourceEntryName(way[1]));
            AppDriver.tap(main, way[0]);
            AppDriver.idle(1);
            try {
                if (way[1] == 0) {
                    JobSteps.clickText(currentPage(main), COURSE);
                } else if (!JobSteps.clickId(currentPage(main), way[1])) {
                    throw new AssertionError("no view to tap");
                }
            } catch (AssertionError notReached) {
                faults.add(name + ": " + notReached.getMessage());
                continue;
            }
            Intent intent = Shadows.shadowOf(main).peekNextStartedActivity();
            if (intent == null || intent.getComponent() == null) {
                faults.add(name + " opens no screen of the app: " + intent);
                Shadows.shadowOf(main).getNextStartedActivity();
                continue;
            }
            Activity opened = AppDriver.next(main);
            AppDriver.idle(1);
            check(name, opened.getWindow().getDecorView(), faults);
            opened.finish();
            AppDriver.idle(0.5);
        }
        for (int tab : new int[]{R.id.news, R.id.note, R.id.me, R.id.home}) {
            AppDriver.tap(main, tab);
            AppDriver.idle(2);
            check(main.getResources().getResourceEntryName(tab), main.getWindow().getDecorView(), faults);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Notes each shown control or text under {@code view} that is 0 px, lies outside its window
     * even when its scrolling parents are scrolled to it (as a person scrolls), or is covered by
     * another view that a touch on it would reach instead.
     */
    private static void check(String screen, View view, List<String> faults) {
        walk(screen, view, AppDriver.layOut(view.getRootView()), faults);
    }

    private static void walk(String screen, View view, View window, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof ViewPager
                && view.getLeft() != ((View) view.getParent()).getScrollX()) {
            return; // hidden, or another tab's or picture's page
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.hasOnClickListeners() && !emptyGroup(view) || text) {
            String name = screen + ": " + view.getClass().getSimpleName()
                    + (view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId()))
                    + (text ? " \"" + ((TextView) view).getText() + "\"" : "");
            Rect shown = new Rect();
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight());
            } else if (!AppDriver.showsInWindow(view, window, shown)) {
                faults.add(name + " lies outside the screen");
            } else if (view.hasOnClickListeners()) {
                View reached = touched(window, shown.exactCenterX(), shown.exactCenterY());
                if (reached != null && !isAncestor(view, reached) && !isAncestor(reached, view)) {
                    faults.add(name + " is covered by " + reached.getClass().getSimpleName()
                            + (reached.getId() == View.NO_ID ? "" : " " + reached.getResources().getResourceEntryName(reached.getId())));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(screen, ((ViewGroup) view).getChildAt(i), window, faults);
            }
        }
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable one there, as Android hands touches. */
    private static View touched(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect at = new Rect();
        if (!view.getGlobalVisibleRect(at) || !at.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inner = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isAncestor(View parent, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    /** The tab page that shows: the pager keeps each tab's page, and ids repeat across them. */
    private static View currentPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragmentViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no tab page shows");
    }

    /** A container that code fills (a row of medal icons) and left empty: nothing in it to show or tap. */
    private static boolean emptyGroup(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

}
