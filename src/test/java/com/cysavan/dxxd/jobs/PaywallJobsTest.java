package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.purchase.AlbumCommentActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.PayPermanentDialog;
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
        Activity player = CourseJobsTest.firstFound(main, keyword, R.id.rv_search_course);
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
            AppDriver.tap(player.findViewById(R.id.play_go));
            AppDriver.idle(0.5);
            assertEquals(course, "付费课程，报名后即可畅听", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(player).getNextStartedActivity());
            AppDriver.tap(player.findViewById(R.id.buy_update_click_bottom));
            Activity sales = AppDriver.next(player);
            assertTrue(String.valueOf(sales), sales instanceof AlbumPurchaseActivity);
            assertEquals(12, sales.getIntent().getBundleExtra("bundle").getInt("albumId"));
        }
        // a paid read-along lesson prompts the same way
        Activity reading = courseBySearch(main, "地道发音 · 第2讲");
        ShadowToast.reset();
        AppDriver.tap(reading.findViewById(R.id.play_go));
        AppDriver.idle(0.5);
        assertEquals("付费课程，报名后即可畅听", ShadowToast.getTextOfLatestToast());
        // the camp's free first lesson plays without a prompt
        Activity free = courseBySearch(main, "外刊精读 · 第1讲");
        ShadowToast.reset();
        AppDriver.tap(free.findViewById(R.id.play_go));
        AppDriver.idle(0.5);
        assertFalse("付费课程，报名后即可畅听".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A lesson of a members' album (not a paid camp): a non-member is offered the learning manager, a member hears it. */
    @Test
    public void j59_membersLessonOffersTheLearningManagerToANonMember_playsForAMember() throws ReflectiveOperationException {
        JobSteps.loggedIn("13900000359");
        MainActivity main = JobSteps.main();
        Activity player = courseBySearch(main, "英文电影 · 第2讲");
        AppDriver.tap(player, R.id.play_go);
        AppDriver.idle(0.5);
        AudioFreeDialog offer = JobSteps.fragment((FragmentActivity) player, AudioFreeDialog.class);
        assertTrue(offer != null && offer.getDialog().isShowing());
        assertEquals("添加学习管家", offer.getArguments().getString("type"));

        // the year card paid (only a test may mark an order paid): the lesson opened again plays its explained version
        JobSteps.member(DiscussionJobsTest.userId("13900000359"));
        player = courseBySearch(main, "英文电影 · 第2讲");
        AppDriver.tap(player, R.id.play_go);
        AppDriver.idle(0.5);
        assertNull(JobSteps.fragment((FragmentActivity) player, AudioFreeDialog.class));
        java.lang.reflect.Field binder = player.getClass().getDeclaredField("player");
        binder.setAccessible(true);
        String playing = ((com.cysavan.dxxd.mediaplayer.MediaPlayerBinder) binder.get(player)).getCurrentPath();
        assertTrue(playing, playing.endsWith("audio/course_118.mp3"));
    }

    @Test
    // the sales page's layout lists its views one under another: a tall screen leaves its list room
    @org.robolectric.annotation.Config(qualifiers = "h1400dp")
    public void j59_commentingOnAPaidCampOffersToBuy_closingOnlyDismisses() {
        JobSteps.loggedIn("13900000259");
        MainActivity main = JobSteps.main();
        // the home banner of the paid camp: its sales page, then all its comments
        DiscoverJobsTest.tapBanner(main.findViewById(R.id.convenientBanner), 0);
        Activity sales = AppDriver.next(main);
        assertTrue(String.valueOf(sales), sales instanceof AlbumPurchaseActivity);
        AppDriver.idle(1);
        RecyclerView sections = sales.findViewById(R.id.rv_album_purchase);
        for (int k = 0; JobSteps.withText(sales.getWindow().getDecorView(), "条评论") == null && k < sections.getAdapter().getItemCount(); k++) {
            sections.scrollToPosition(k);
            AppDriver.idle(0.3);
        }
        JobSteps.clickText(sales.getWindow().getDecorView(), "条评论");
        AlbumCommentActivity comments = (AlbumCommentActivity) AppDriver.next(sales);
        AppDriver.idle(1);
        // writing a comment without having enrolled offers the camp instead
        View box = comments.findViewById(R.id.edit_comment);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.idle(0.5);
        PayPermanentDialog offer = (PayPermanentDialog) comments.getSupportFragmentManager().findFragmentByTag("payPermanentDialog");
        assertTrue(offer.isDialogShowing());
        // closed: nothing opens, the page stays
        AppDriver.tap(offer.getDialog().findViewById(R.id.close));
        AppDriver.idle(0.5);
        assertFalse(offer.isDialogShowing());
        assertNull(Shadows.shadowOf(comments).getNextStartedActivity());
        // asked again and taken: the camp's checkout
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.idle(0.5);
        offer = (PayPermanentDialog) comments.getSupportFragmentManager().findFragmentByTag("payPermanentDialog");
        AppDriver.tap(offer.getDialog().findViewById(R.id.pay));
        AppDriver.idle(2);
        // a camp: its class is picked first
        AppDriver.tap(JobSteps.fragment(comments, com.cysavan.dxxd.view.dialog.AlbumPurchaseClassifyDialog.class).getDialog().findViewById(R.id.tv_ok));
        Activity checkout = JobSteps.nextParceled(comments);
        assertTrue(String.valueOf(checkout), checkout instanceof SingleCoursePayActivity);
        com.cysavan.dxxd.bean.AlbumPayBean camp = (com.cysavan.dxxd.bean.AlbumPayBean) checkout.getIntent().getBundleExtra("bundle").getSerializable("bean");
        assertEquals("外刊精读训练营", camp.getAlbum_name());
        assertEquals("182", camp.getGoods_id());
    }
}
