/*
 * Drives the course discussion jobs end to end under Robolectric. Each test starts at the
 * launcher, may log in by phone on the login page that a paid banner opens for a guest, and opens
 * course 101 from the home banner. From there the tests cover check-in, the question page with its
 * paged answers and drafts, and comments and likes on answers and notes. The helpers are meant to
 * run in order: freshOnWifi, home, loggedInHome, then lesson101. Results are checked on screen and
 * in the backend's Store, and tests that add rows to the shared Store remove them in finally
 * blocks.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.DiscoverJobsTest.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.ThinkTopicActivity;
import com.cysavan.dxxd.fragment.ThinkFragment;
import com.cysavan.dxxd.mediaplayer.MediaPlayerPresenter;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The course discussion jobs J40–J42, each reached from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionJobsTest {

    /** On Wi-Fi (no mobile-data question), logged in, the home banner's course 101 in the standard player. */
    static AudioActivity lesson101(String phone) {
        // freshOnWifi has to run before the launcher is built, because it clears static state that
        // the new activities read.
        freshOnWifi();
        return lesson101(loggedInHome(phone));
    }

    /** A new process on Wi-Fi (no mobile-data question): today's check-in state and the player's presenter (kept in statics) start afresh. */
    static void freshOnWifi() {
        // These check-in flags are statics on YLApp and would otherwise carry over from an earlier
        // test in the same process.
        YLApp.setCheckInReady(false);
        YLApp.setTodayClicked(false);
        try {
            // MediaPlayerPresenter keeps its singleton in a private static field named instance.
            // Setting it to null by reflection makes the next player create a new presenter.
            java.lang.reflect.Field presenter = MediaPlayerPresenter.class.getDeclaredField("instance");
            presenter.setAccessible(true);
            presenter.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field is missing, setup fails at once instead of quietly keeping the previous
            // presenter.
            throw new IllegalStateException(e);
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports a connected Wi-Fi network as the active one: type TYPE_WIFI, subtype
        // 0, available, and state CONNECTED.
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The launcher to the home tab (through the guide when the app shows it). */
    static MainActivity home() {
        // After two idle seconds for the launcher's timers, DiscoverJobsTest.drain runs on the
        // main activity before it is returned.
        MainActivity main = JobSteps.main();
        AppDriver.idle(2);
        DiscoverJobsTest.drain(main);
        return main;
    }

    /** Home, then the login page the paid album's banner sends a guest to, and a phone login there. */
    static MainActivity loggedInHome(String phone) {
        MainActivity main = home();
        // Banner 0 is the paid album, so a guest's tap starts the login page; AppDriver.next hands
        // that page to loginByPhone, which needs an AppCompatActivity.
        tapBanner(main.findViewById(R.id.convenientBanner), 0);
        AppDriver.loginByPhone((AppCompatActivity) AppDriver.next(main), phone);
        DiscoverJobsTest.drain(main);
        return main;
    }

    static AudioActivity lesson101(MainActivity main) {
        // Banner 1 opens course 101 in AudioActivity. Two idle seconds let it load before callers
        // look at its fragments and dialogs.
        tapBanner(main.findViewById(R.id.convenientBanner), 1);
        AudioActivity lesson = (AudioActivity) AppDriver.next(main);
        AppDriver.idle(2);
        return lesson;
    }

    static String userId(String phone) {
        // Returns the id of the first user in the backend's users table with this phone number. It
        // fails if no such user exists, so call it only after logging in with that phone.
        return AppDriver.backend().store.where("users", "mobilephone", phone).get(0).get("id").getAsString();
    }

    @Test
    public void j40CheckInAfterListeningSignsTodayAndSharesTheCourseCard() {
        AudioActivity lesson = lesson101("13900000040");
        Store store = AppDriver.backend().store;
        String me = userId("13900000040");
        // the first visit shows the check-in rule; its link opens the rules page
        DialogFragment rule = (DialogFragment) lesson.getSupportFragmentManager().findFragmentByTag("mCoursePunchCardRuleDialog");
        assertTrue(AppDriver.texts(rule.getDialog().getWindow().getDecorView()).contains("「每日学完任意一节课」即可打卡分享到朋友圈，并点亮学习日历"));
        AppDriver.tap(rule.getDialog().findViewById(R.id.tv_punch_card_info));
        Activity rules = AppDriver.next(lesson);
        assertTrue(AppDriver.texts(rules.getWindow().getDecorView()).get(0).startsWith("1、每日完成至少1节课程的学习"));
        // The preference defaults to true when absent, so false shows that opening the rules
        // recorded the first visit.
        assertFalse((boolean) PrefsUtils.get(lesson, "COURSE_PUNCH_CARD_RULE", true));

        // too early: the lesson not heard yet, nothing signed
        AppDriver.tap(lesson.findViewById(R.id.learn_update_click));
        AppDriver.idle(0.5);
        assertEquals("今天学完这节课，就可以打卡了", ShadowToast.getTextOfLatestToast());
        assertTrue(store.where("signs", "user_id", me).isEmpty());

        // the lesson heard to its end (the check-in counts seconds of wall time): check in
        AppDriver.idleRealTime(9);
        AppDriver.tap(lesson.findViewById(R.id.learn_update_click));
        AppDriver.idle(2);
        // The sign row's day is compared with today in yyyy-MM-dd, the same format used as the
        // suffix of the THIS_PLAY_TIME_LOCAL key.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> signs = store.where("signs", "user_id", me);
        assertEquals(1, signs.size());
        assertEquals(today, signs.get(0).get("day").getAsString());
        assertTrue((boolean) PrefsUtils.get(lesson, "THIS_PLAY_TIME_LOCAL" + today, false));
        assertEquals(View.GONE, lesson.findViewById(R.id.learn_update_bottom).getVisibility());
        // the card went to WeChat's timeline; WeChat's answer that it was shared confirms the check-in
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        AppDriver.answerFromWeChat(shared);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    /** A finger drawn up over the refresh layout, as far as it goes: the pull that loads the next page. */
    static void pullUp(View layout) {
        // The finger starts one pixel above the bottom at mid-width, moves up 80 px every 16 ms
        // for ten steps, and lifts 800 px higher at 200 ms. On a 1000 px tall layout, for example,
        // it travels from y 999 to y 199. Every event shares the down time t, so all of them
        // belong to one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 1;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    /** A finger drawn down over the refresh layout from its top: the pull that reloads the first page. */
    static void pullDown(View layout) {
        // The mirror of pullUp, moving from y 1 down to y 801 with the same timing. Callers scroll
        // the list to position 0 before using it.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 1 + i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 801, 0));
    }

    /** EditAnswerActivity's result handed back to the question page, as Android does when it finishes. */
    static void resultBack(Activity topic) {
        // Takes the intent the page started for a result (removing it from the shadow's queue) and
        // delivers RESULT_OK with no data back to the page. It then idles 1.5 s so the page can
        // react.
        Shadows.shadowOf(topic).receiveResult(Shadows.shadowOf(topic).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppDriver.idle(1.5);
    }

    @Test
    public void j41DiscussionCardOpensTheQuestionPagesAnswersAndPublishesMine() {
        Store store = AppDriver.backend().store;
        List<JsonObject> added = new ArrayList<>();
        // Ten answers by another user on question 301 fill the first page. Together with the
        // seeded answers, the question then totals twelve. The in_time day is i % 9 + 1, so i = 9
        // gives day 1 and i = 10 gives day 2.
        for (int i = 1; i <= 10; i++) {
            added.add(store.add("answers", DiscoverJobsTest.json("{\"question_id\":\"301\",\"course_id\":\"101\",\"album_id\":\"11\",\"user_id\":\"10004\","
                    + "\"content\":\"早些的回答 " + i + "\",\"in_time\":\"2026-12-0" + (i % 9 + 1) + " 08:00:00\"}")));
        }
        // me stays null if login fails before it is set; in that case finally removes only the ten
        // added answers.
        String me = null;
        try {
            AudioActivity lesson = lesson101("13900000041");
            me = userId("13900000041");
            // the discussion card: the question, its newest answer and how many took part
            ThinkFragment card = JobSteps.fragment(lesson, ThinkFragment.class);
            // The card shows the question, its newest answer and the count of twelve participants.
            assertTrue(AppDriver.texts(card.getView()).containsAll(Arrays.asList("读完这一讲，你最大的收获是什么？", "坚持比天赋更重要。", "12 人参与讨论")));
            AppDriver.tap(card.getView().findViewById(R.id.ll_fragment_think));
            AppDriver.idle(0.5);
            ThinkTopicActivity topic = (ThinkTopicActivity) AppDriver.next(lesson);
            View page = topic.getWindow().getDecorView();
            assertTrue(AppDriver.texts(page).contains("12人参与讨论"));
            // tv_my_answer stays hidden until this user has answered; it becomes visible at the
            // end of the test.
            assertEquals(View.GONE, topic.findViewById(R.id.tv_my_answer).getVisibility());
            // ten answers a page, newest first; pulling up at the end loads the rest
            RecyclerView answers = topic.findViewById(R.id.topic_rv);
            assertEquals(10, answers.getAdapter().getItemCount());
            // Scrolling far beyond the end leaves the list on its last row, which is where the
            // pull-up must start to load the next page.
            answers.scrollBy(0, 100000);
            AppDriver.idle(0.3);
            pullUp(topic.findViewById(R.id.swipe_tips));
            AppDriver.idle(2);
            // The second page brings the two remaining answers, for a total of twelve.
            assertEquals(12, answers.getAdapter().getItemCount());
            assertTrue(CourseJobsTest.allTexts(answers).containsAll(Arrays.asList("坚持比天赋更重要。", "早些的回答 1", "早些的回答 9")));

            // like Lily's answer: stored for me
            AppDriver.tap(CourseJobsTest.rowWith(answers, "坚持比天赋更重要。").findViewById(R.id.cb_like));
            AppDriver.idle(1);
            // likesBy counts this user's likes on answers; one like means the tap reached the
            // backend.
            assertEquals(1, CourseJobsTest.likesBy(store, "answer", me));

            // begin an answer and go back: kept as a draft
            AppDriver.tap(topic.findViewById(R.id.tv_write_answer));
            Activity edit = AppDriver.next(topic);
            ((EditText) edit.findViewById(R.id.et_info)).setText("先听后读");
            // Backing out of the editor with text in it saves a draft, confirmed by a toast, and
            // the editor's result reaches the page through resultBack.
            AppDriver.tap(edit.findViewById(R.id.imv_back));
            assertEquals("本次编辑已自动保存", ShadowToast.getTextOfLatestToast());
            resultBack(topic);
            assertEquals("我来回答(草稿)", ((TextView) topic.findViewById(R.id.tv_write_answer)).getText().toString());
            // the draft comes back; emptied, it is refused and nothing is sent
            AppDriver.tap(topic.findViewById(R.id.tv_write_answer));
            edit = AppDriver.next(topic);
            EditText box = edit.findViewById(R.id.et_info);
            assertEquals("先听后读", box.getText().toString());
            // An emptied draft is refused with a toast, and the check that follows shows that
            // nothing reached the backend.
            box.setText("");
            AppDriver.tap(edit.findViewById(R.id.tv_publish));
            AppDriver.idle(0.5);
            assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
            assertTrue(store.where("answers", "user_id", me).isEmpty());
            // publish: stored for the question, the page pulled down shows it first
            box.setText("先听后读，效果最好。");
            AppDriver.tap(edit.findViewById(R.id.tv_publish));
            AppDriver.idle(1.5);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // A successful publish finishes the editor; its stored row must point at question 301
            // and hold the exact text.
            assertTrue(edit.isFinishing());
            List<JsonObject> mine = store.where("answers", "user_id", me);
            assertEquals(1, mine.size());
            assertEquals("301", mine.get(0).get("question_id").getAsString());
            assertEquals("先听后读，效果最好。", mine.get(0).get("content").getAsString());
            resultBack(topic);
            assertEquals("我来回答", ((TextView) topic.findViewById(R.id.tv_write_answer)).getText().toString());
            // The participant count rises from twelve to thirteen once this user's answer exists.
            assertTrue(AppDriver.texts(page).contains("13人参与讨论"));
            // The list is scrolled to the top before the pull-down so the gesture starts at the
            // top of the list. It is scrolled again afterwards so that row 0 is laid out and
            // findViewByPosition can find it.
            answers.scrollToPosition(0);
            AppDriver.idle(0.3);
            pullDown(topic.findViewById(R.id.swipe_tips));
            AppDriver.idle(2);
            answers.scrollToPosition(0);
            AppDriver.idle(0.3);
            assertTrue(AppDriver.texts(answers.getLayoutManager().findViewByPosition(0)).contains("先听后读，效果最好。"));
            assertEquals(View.VISIBLE, topic.findViewById(R.id.tv_my_answer).getVisibility());
        } finally {
            // The added answers and anything this user published are removed even when an
            // assertion fails partway through.
            added.addAll(me == null ? new ArrayList<JsonObject>() : store.where("answers", "user_id", me));
            for (JsonObject a : added) {
                store.remove("answers", a);
            }
        }
    }

    @Test
    public void j41RulesTheDiscussionCardNeedsALoginAndTheCoursePermission() {
        // a guest: the card asks to log in and opens nothing
        AudioActivity lesson = lesson101(home());
        // The toast is reset so that the next toast read comes from the tap and not from the
        // player's loading.
        ShadowToast.reset();
        AppDriver.tap(JobSteps.fragment(lesson, ThinkFragment.class).getView().findViewById(R.id.ll_fragment_think));
        AppDriver.idle(0.5);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(lesson).getNextStartedActivity());

        // logged in, a paid album's course not bought (外刊精读 · 第2讲, from the special's 阅读 section): the card opens nothing
        MainActivity main = loggedInHome("13900000141");
        JobSteps.clickText(main.findViewById(R.id.rv_index), "四六级冲刺");
        Activity special = AppDriver.next(main);
        RecyclerView sections = special.findViewById(R.id.rv_subject);
        // The second course row of the special's first section belongs to a paid album this user
        // has not bought.
        AppDriver.tap(((RecyclerView) sections.getChildAt(0).findViewById(R.id.rv_subject_child)).getChildAt(1).findViewById(R.id.ll_subject_child));
        AudioActivity paid = (AudioActivity) AppDriver.next(special);
        AppDriver.idle(2);
        DiscoverJobsTest.drain(paid);
        ThinkFragment card = JobSteps.fragment(paid, ThinkFragment.class);
        // The card still shows the question, with no answers and zero participants, yet tapping it
        // starts nothing.
        assertTrue(AppDriver.texts(card.getView()).containsAll(Arrays.asList("读完这一讲，你最大的收获是什么？", "暂无回答", "0 人参与讨论")));
        AppDriver.tap(card.getView().findViewById(R.id.ll_fragment_think));
        AppDriver.idle(0.5);
        assertEquals(null, Shadows.shadowOf(paid).getNextStartedActivity());
    }

    @Test
    public void j42CommentOnAnAnswerAndOnANoteAndLikeAComment() {
        Store store = AppDriver.backend().store;
        MainActivity main = loggedInHome("13900000042");
        String me = userId("13900000042");
        try {
            // an answer's comments: from the discussion card's question page
            AudioActivity lesson = lesson101(main);
            AppDriver.tap(JobSteps.fragment(lesson, ThinkFragment.class).getView().findViewById(R.id.ll_fragment_think));
            AppDriver.idle(0.5);
            Activity topic = AppDriver.next(lesson);
            // The row's rl_comment opens the comment page for that answer.
            AppDriver.tap(CourseJobsTest.rowWith((RecyclerView) topic.findViewById(R.id.topic_rv), "坚持比天赋更重要。").findViewById(R.id.rl_comment));
            Activity answer = AppDriver.next(topic);
            AppDriver.idle(1);
            RecyclerView list = answer.findViewById(R.id.recyclerView);
            assertTrue(AppDriver.texts(answer.getWindow().getDecorView()).contains("1条评论"));
            // Called only for its lookup: the seeded comment must already be on the list.
            CourseJobsTest.rowWith(list, "说得好");
            // nothing written: a hint, nothing sent
            AppDriver.tap(answer.findViewById(R.id.commit));
            AppDriver.idle(0.3);
            assertEquals("写点啥呗?", ShadowToast.getTextOfLatestToast());
            assertTrue(store.where("answer_comments", "user_id", me).isEmpty());
            ((EditText) answer.findViewById(R.id.edit_comments)).setText("同意，坚持最重要");
            AppDriver.tap(answer.findViewById(R.id.commit));
            AppDriver.idle(1.5);
            assertTrue(CourseJobsTest.allTexts(list).contains("同意，坚持最重要"));
            // reply to 晨读小王's comment
            AppDriver.tap(CourseJobsTest.rowWith(list, "说得好").findViewById(R.id.commit_lay));
            AppDriver.idle(0.3);
            ((EditText) answer.findViewById(R.id.edit_comments)).setText("谢谢分享");
            AppDriver.tap(answer.findViewById(R.id.commit));
            AppDriver.idle(1.5);
            List<JsonObject> mine = store.where("answer_comments", "user_id", me);
            assertEquals(2, mine.size());
            // The rows are read in the order they were added. Index 0 is the plain comment, with
            // an empty byreply_user_id. Index 1 is the reply, carrying the replied user's id. Both
            // belong to answer 5001.
            assertEquals("5001", mine.get(1).get("answer_id").getAsString());
            assertEquals("", mine.get(0).get("byreply_user_id").getAsString());
            assertEquals("10001", mine.get(1).get("byreply_user_id").getAsString());
            assertTrue(AppDriver.texts(CourseJobsTest.rowWith(list, "谢谢分享")).contains("晨读小王"));
            // The count goes from one to three: the seeded comment plus this user's two.
            assertTrue(AppDriver.texts(answer.getWindow().getDecorView()).contains("3条评论"));
            // like 晨读小王's comment: counted on the row and stored for me
            View liked = CourseJobsTest.rowWith(list, "说得好");
            AppDriver.tap(liked.findViewById(R.id.cb_like));
            AppDriver.idle(1);
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
            assertEquals("1", ((TextView) liked.findViewById(R.id.like_num)).getText().toString());
            assertEquals(1, CourseJobsTest.likesBy(store, "answer_comment", me));
            // The like's target_id is the id of the liked comment.
            assertEquals("701", store.where("likes", "user_id", me).get(0).get("target_id").getAsString());

            // a note's comments: from the community square
            AppDriver.tap(main.findViewById(R.id.note));
            AppDriver.idle(2);
            // the square's tab ("广场", the second of the tab strip)
            View yker = JobSteps.fragment(main, com.cysavan.dxxd.fragment.YKerFragment.class).getView();
            // The tab strip's first child holds the tab views, and its second child is the square
            // tab.
            AppDriver.tap(((android.view.ViewGroup) ((android.view.ViewGroup) yker.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
            AppDriver.idle(1);
            yker.findViewById(R.id.viewPager).computeScroll();   // Robolectric draws no frame: the pager's slide to the page ends as a frame would end it
            RecyclerView square = null;
            // More than one YkerCareSquareFragment can be in the fragment manager; the one whose
            // type argument is square holds the list used here.
            for (android.support.v4.app.Fragment f : JobSteps.fragment(main, com.cysavan.dxxd.fragment.YkerCareSquareFragment.class).getFragmentManager().getFragments()) {
                if (f instanceof com.cysavan.dxxd.fragment.YkerCareSquareFragment && "square".equals(f.getArguments().getString("type"))) {
                    square = f.getView().findViewById(R.id.yker_care_rv);
                }
            }
            AppDriver.tap(CourseJobsTest.rowWith(square, "今天的句子很适合背下来。").findViewById(R.id.rl_comment));
            Activity note = AppDriver.next(main);
            AppDriver.idle(1);
            RecyclerView comments = note.findViewById(R.id.rv_tips_comment);
            assertTrue(AppDriver.texts(note.getWindow().getDecorView()).contains("0条评论"));
            // Publishing with nothing written shows a hint toast and stores no note comment.
            AppDriver.tap(note.findViewById(R.id.tv_publish));
            AppDriver.idle(0.3);
            assertEquals("写点什么再发布吧", ShadowToast.getTextOfLatestToast());
            assertTrue(store.where("note_comments", "user_id", me).isEmpty());
            ((EditText) note.findViewById(R.id.edit_comment)).setText("这句我也背下来了");
            AppDriver.tap(note.findViewById(R.id.tv_publish));
            AppDriver.idle(1.5);
            List<JsonObject> onNote = store.where("note_comments", "user_id", me);
            assertEquals(1, onNote.size());
            // The comment is stored against note 402, and the page's count goes from zero to one.
            assertEquals("402", onNote.get(0).get("note_id").getAsString());
            assertTrue(CourseJobsTest.allTexts(comments).contains("这句我也背下来了"));
            assertTrue(AppDriver.texts(note.getWindow().getDecorView()).contains("1条评论"));
        } finally {
            // This user's answer comments, note comments and likes are all removed, so later tests
            // see only the seeded rows.
            for (String kind : new String[]{"answer_comments", "note_comments", "likes"}) {
                for (JsonObject c : store.where(kind, "user_id", me)) {
                    store.remove(kind, c);
                }
            }
        }
    }
}
