package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J59: the prompts a person without access meets on paid courses, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class PaywallJobsTest {

    /** Home → search → the first course found, opened in its player. */
    static Activity courseBySearch(MainActivity main, String keyword) {
        DiscoverJobsTest.index(main).getView().findViewById(R.id.index_search).performClick();
        Activity search = AppDriver.next(main);
        EditText field = search.findViewById(R.id.et_keyword);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(1.5);
        ((RecyclerView) search.findViewById(R.id.rv_search_course)).getChildAt(0).findViewById(R.id.ll_album).performClick();
        Activity player = AppDriver.next(search);
        AppDriver.idle(2);
        return player;
    }

    @Test
    public void j59_paidCoursesPromptToEnrolAndLeadToTheSalesPage() {
        JobSteps.loggedIn("13900000159");
        MainActivity main = JobSteps.main();
        // two paid lessons of the reading camp: playing prompts to enrol, the bar leads to the sales page
        for (String course : new String[]{"外刊精读 · 第2讲", "外刊精读 · 第3讲"}) {
            Activity player = courseBySearch(main, course);
            ShadowToast.reset();
            player.findViewById(R.id.play_go).performClick();
            AppDriver.idle(0.5);
            assertEquals(course, "付费课程，报名后即可畅听", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(player).getNextStartedActivity());
            player.findViewById(R.id.buy_update_click_bottom).performClick();
            Activity sales = AppDriver.next(player);
            assertTrue(String.valueOf(sales), sales instanceof AlbumPurchaseActivity);
            assertEquals(12, sales.getIntent().getBundleExtra("bundle").getInt("albumId"));
        }
        // a paid read-along lesson prompts the same way
        Activity reading = courseBySearch(main, "地道发音 · 第2讲");
        ShadowToast.reset();
        reading.findViewById(R.id.play_go).performClick();
        AppDriver.idle(0.5);
        assertEquals("付费课程，报名后即可畅听", ShadowToast.getTextOfLatestToast());
        // the camp's free first lesson plays without a prompt
        Activity free = courseBySearch(main, "外刊精读 · 第1讲");
        ShadowToast.reset();
        free.findViewById(R.id.play_go).performClick();
        AppDriver.idle(0.5);
        assertFalse("付费课程，报名后即可畅听".equals(ShadowToast.getTextOfLatestToast()));
    }
}
