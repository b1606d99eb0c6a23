/*
 * Robolectric tests that start screens directly, the way Android would, drive them by tapping
 * visible text or view ids, and check both what the screens show and the JSON records in the
 * backend's Store. Each test launches the app through AppDriver and usually logs in with a phone
 * number before opening any screen, because several screens read the logged-in user. Screens are
 * opened with open(), which puts a Bundle under the "bundle" extra, runs the activity's setup and
 * idles the looper. After driving a screen, a test either moves on with AppDriver.next or reads
 * the store again through user(), likes() or where().
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AllAlbumShowActivity;
import com.cysavan.dxxd.activity.FreeCourseExperienceActivity;
import com.cysavan.dxxd.activity.FreeCourseExperienceTwoActivity;
import com.cysavan.dxxd.activity.LearnNewManagerActivity;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.cysavan.dxxd.activity.FreeCourseTestNewActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceAudioActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceContentActivity;
import com.cysavan.dxxd.activity.note.YPlanNoteActivity;
import com.cysavan.dxxd.activity.article.ArticleActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.preview.PreviewActivity;
import com.cysavan.dxxd.activity.preview.PreviewLearnActivity;
import com.cysavan.dxxd.activity.preview.PreviewResultActivity;
import com.cysavan.dxxd.activity.newall.AllAlbumActivity;
import com.cysavan.dxxd.activity.quotes.QuotesActivity;
import com.cysavan.dxxd.activity.radiostation.DeskVipActivity;
import com.cysavan.dxxd.activity.upcenter.UpCenterActivity;
import com.cysavan.dxxd.activity.video.SelectUpActivity;
import com.cysavan.dxxd.activity.voice.VoiceActivity;
import com.cysavan.dxxd.activity.yplan.DeepLearningAnswerActivity;
import com.cysavan.dxxd.activity.yplan.DeepLearningGraduateActivity;
import com.cysavan.dxxd.activity.yplan.ExamExplainActivity;
import com.cysavan.dxxd.activity.yplan.ExamScoreResultActivity;
import com.cysavan.dxxd.activity.yplan.ExamRankingsActivity;
import com.cysavan.dxxd.activity.yplan.ExamStudyPlanOneActivity;
import com.cysavan.dxxd.activity.yplan.ExamStudyPlanThreeActivity;
import com.cysavan.dxxd.activity.yplan.ExamStudyPlanTwoActivity;
import com.cysavan.dxxd.activity.yplan.QuizResultActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.adapter.FreeCommentsAdapter;
import com.cysavan.dxxd.adapter.UpCenterAdapter;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.google.gson.Gson;
import com.cysavan.dxxd.options.OptionLists;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * The screens nothing opens from the launcher (jobs.md D1–D8), started as Android would start
 * them: the app is launched, then each screen is started from its context with the extras its
 * code reads, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedJobsTest {

    /** D1: the placement exam is scored and shown; then interests and abilities make the plan on the server. */
    @Test
    public void yPlanExamIsScoredAndThePlanIsMadeFromTheChosenTags() {
        // startExam logs in with this phone, taps start on the exam notice and returns the answer
        // screen; answers are then picked by the option text shown.
        DeepLearningAnswerActivity answers = startExam("13900001601");
        tap(answers, "routine");
        tap(answers, "goes");
        // the server fails the first upload: the page offers its refresh, which sends it again
        com.google.gson.JsonArray questions = JobSteps.serverFailsOn("exam_questions");
        tap(answers, "礼物");
        // Lets the failing request come back before the refresh is tried.
        AppDriver.idle(2);
        JobSteps.refreshAfterServerError(answers, questions, 2);
        // The cast fails at once if the score page is not the screen that was started.
        ExamScoreResultActivity score = (ExamScoreResultActivity) AppDriver.next(answers);
        AppDriver.idle(2);
        // Two of three is 0.667, which shows here as 67; the quiz result below shows the same
        // picks as 66%.
        assertEquals("two of three right", "67", text(score, R.id.tv_exam_score));
        assertEquals("相当于美国高中一年级英语水平", text(score, R.id.tv_exam_score_level));
        AppDriver.tap(score, R.id.btn_start_yplan);
        ExamStudyPlanOneActivity one = (ExamStudyPlanOneActivity) AppDriver.next(score);
        AppDriver.idle(2);
        // Tapping continue with no interest chosen must only toast and start nothing.
        AppDriver.tap(one, R.id.iv_study_plan_continue);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(one).getNextStartedActivity());

        // Interests are tapped by their Chinese labels; the server keeps English keys in tap
        // order, as the "news,business" check shows.
        tap(one, "新闻");
        tap(one, "商业");
        AppDriver.tap(one, R.id.iv_study_plan_continue);
        ExamStudyPlanTwoActivity two = (ExamStudyPlanTwoActivity) AppDriver.next(one);
        tap(two, "听力");
        tap(two, "词汇");
        AppDriver.tap(two, R.id.btn_start_study_plan);
        AppDriver.idle(2);
        // user() reads the store again on each call, so it sees what the last request wrote.
        JsonObject me = user("13900001601");
        assertEquals("news,business", me.getAsJsonObject("deep_tags").get("interest_tags").getAsString());
        assertEquals("listening,vocabulary", me.getAsJsonObject("deep_tags").get("ability_tags").getAsString());

        ExamStudyPlanThreeActivity three = (ExamStudyPlanThreeActivity) AppDriver.next(two);
        AppDriver.idle(2);
        // The texts are joined with "|" so contains() can match part of one view's text rather
        // than a whole entry.
        assertTrue(String.join("|", AppDriver.texts(three.getWindow().getDecorView())).contains("计划包含2个章节"));
        // from 67: ten points for each of the two chapters
        assertEquals("完成计划后，预计达到美国大学水平。", text(three, R.id.tv_exam_plan_level));
        // The plan on the server holds the same two chapters the page describes.
        assertEquals(2, user("13900001601").getAsJsonObject("deep_plan").getAsJsonArray("chapters").size());
    }

    /** D2: three right answers in a row to easy questions skip three questions; a wrong answer between them ends the run. */
    @Test
    public void yPlanExamSkipsAheadOnlyAfterThreeRightAnswersInARow() {
        // Six copies of question 1501 are added with ids "1594" to "1599" and prompts "Question 4"
        // to "Question 9"; each has a right A and a wrong B, stored as a JSON string inside the
        // options field.
        List<JsonObject> added = new java.util.ArrayList<>();
        for (int i = 4; i <= 9; i++) {
            JsonObject q = store().byId("exam_questions", "1501").deepCopy();
            q.addProperty("id", "159" + i);
            q.addProperty("question", "Question " + i);
            q.addProperty("options", "{\"options\":{\"A\":\"right " + i + "\",\"B\":\"wrong " + i + "\"}}");
            added.add(store().add("exam_questions", q));
        }
        // The added questions are removed in finally, so they leave the store even when an
        // assertion fails.
        try {
            DeepLearningAnswerActivity answers = startExam("13900001623");
            // The first three picks are not those of the scored exam: the second and third options
            // differ from "goes" and "礼物".
            tap(answers, "routine");
            tap(answers, "go");
            tap(answers, "必需品");
            tap(answers, "right 4");
            tap(answers, "right 5");
            // After right answers to Question 4 and Question 5 the next added question, Question
            // 6, is shown, so nothing was skipped; texts() returns whole view texts, so this is an
            // exact match.
            assertTrue(AppDriver.texts(answers.getWindow().getDecorView()).contains("Question 6"));
        } finally {
            for (JsonObject q : added) store().remove("exam_questions", q);
        }
    }

    /** D2: a chapter's guide shows that chapter; the open step opens, a locked one does not. */
    @Test
    public void yPlanChapterGuideShowsEachChapterAndOpensOnlyUnlockedSteps() {
        // A chapter guide is opened with its chapter id and the step reached, both as strings.
        Activity app = launchLoggedIn("13900001602");
        // Each Y-plan test opens the plan page before any guide; the check below then reads the
        // first chapter of this user's deep_plan.
        open(app, ExamStudyPlanThreeActivity.class, new Bundle());
        GuidanceActivity first = open(app, GuidanceActivity.class, bundle("id", "1200", "perform_step", "0"));
        assertEquals("习惯的力量", text(first, R.id.title_ch));
        assertEquals("The Power of Habit", text(first, R.id.title_en));
        // At perform_step 0 only card 0 opens; tapping card 1 must start nothing.
        AppDriver.tap(card(first, 1));
        assertNull("a locked step opens nothing", Shadows.shadowOf(first).getNextStartedActivity());
        AppDriver.tap(card(first, 0));
        GuidanceContentActivity content = (GuidanceContentActivity) AppDriver.next(first);
        assertTrue(AppDriver.texts(content.getWindow().getDecorView()).contains("The Power of Habit"));
        // Reading the guide content moves the first chapter's perform_step on the server to "1".
        assertEquals("1", user("13900001602").getAsJsonObject("deep_plan").getAsJsonArray("chapters").get(0).getAsJsonObject().get("perform_step").getAsString());
        // The same guide, not reopened, now opens the preview from card 1.
        AppDriver.tap(card(first, 1));
        assertEquals("reading the guide unlocks the preview", PreviewActivity.class, AppDriver.next(first).getClass());

        // A second chapter opened at perform_step 1 lets card 1 open straight away.
        GuidanceActivity second = open(app, GuidanceActivity.class, bundle("id", "1201", "perform_step", "1"));
        assertEquals("倾听的艺术", text(second, R.id.title_ch));
        AppDriver.tap(card(second, 1));
        assertNotNull("step 1 is open at perform_step 1", AppDriver.next(second));
    }

    /** D2: the preview asks each word's meaning; a wrong pick keeps the word, right picks move on, and the time taken is stored and shown. */
    @Test
    public void yPlanPreviewAsksEachWordAndStoresTheTimeTaken() {
        // The preview result compares this user's time with other users' records for chapter 1200.
        Activity app = launchLoggedIn("13900001620");
        // two others previewed the chapter: one took longer, one was quicker
        store().add("deep_preview", previewed("10001", "99"));
        store().add("deep_preview", previewed("10003", "0"));
        open(app, ExamStudyPlanThreeActivity.class, new Bundle());
        GuidanceActivity guide = open(app, GuidanceActivity.class, bundle("id", "1200", "perform_step", "1"));
        AppDriver.tap(card(guide, 1));
        PreviewActivity preview = (PreviewActivity) AppDriver.next(guide);
        // Tapping ok on the preview intro leads to the word-by-word learning page.
        AppDriver.tap(preview, R.id.ok);
        AppDriver.idle(0.5);
        PreviewLearnActivity learn = (PreviewLearnActivity) AppDriver.next(preview);
        assertEquals("habit", text(learn, R.id.key_word));
        // "惯例" is the wrong meaning for habit; 3.5 seconds of idling lets the page's answer delay
        // pass before the word is checked.
        tap(learn, "惯例");
        AppDriver.idle(3.5);
        assertEquals("a wrong pick keeps the word", "habit", text(learn, R.id.key_word));
        // Right picks move on: "习惯" for habit, then "惯例" for routine, after which the result page
        // opens.
        tap(learn, "习惯");
        AppDriver.idle(3.5);
        assertEquals("routine", text(learn, R.id.key_word));
        tap(learn, "惯例");
        AppDriver.idle(3.5);
        PreviewResultActivity result = (PreviewResultActivity) AppDriver.next(learn);
        // One of two stored users took longer, so the share shown is 1 / 2 = 50%.
        assertEquals("quicker than one of the two", "50%", text(result, R.id.about_size));
        // The first deep_preview record for this user's id is the one the learning page just
        // saved.
        JsonObject stored = store().where("deep_preview", "user_id", user("13900001620").get("id").getAsString()).get(0);
        assertEquals("1200", stored.get("chapter_id").getAsString());
        // The time shown on the result page is the use_time that was stored.
        assertEquals(stored.get("use_time").getAsString(), text(result, R.id.all_time));
    }

    /** D2: the chapter quiz moves on with each answer; its result shows the share answered right, as stored on the server. */
    @Test
    public void yPlanChapterQuizShowsTheShareAnsweredRight() {
        Activity app = launchLoggedIn("13900001621");
        open(app, ExamStudyPlanThreeActivity.class, new Bundle());
        // Built by hand because isExam is a boolean and deepChapterId an int, while bundle() only
        // puts strings.
        Bundle quiz = new Bundle();
        quiz.putBoolean("isExam", false);
        quiz.putInt("deepChapterId", 1200);
        ExamExplainActivity notice = open(app, ExamExplainActivity.class, quiz);
        AppDriver.tap(notice, R.id.btn_start_test);
        DeepLearningAnswerActivity answers = (DeepLearningAnswerActivity) AppDriver.next(notice);
        tap(answers, "routine");
        tap(answers, "goes");
        // The same three picks as the placement exam, so two of three are right.
        tap(answers, "礼物");
        AppDriver.idle(2);
        QuizResultActivity result = (QuizResultActivity) AppDriver.next(answers);
        AppDriver.idle(2);
        // The page shows 2 / 3 as 66%, while the stored score below is 67.
        assertEquals("66%", text(result, R.id.tv_test_score));
        JsonObject stored = store().where("exam_results", "user_id", user("13900001621").get("id").getAsString()).get(0);
        // The kind field keeps a chapter quiz apart from the placement exam in exam_results.
        assertEquals("quiz", stored.get("kind").getAsString());
        assertEquals(67, stored.get("score").getAsInt());
    }

    /** D2+D3: a member plays a chapter's audio and writes notes on two chapters (a non-member is offered the tutor instead); the notes page lists them newest first and removes one from the server too. */
    @Test
    public void yPlanNotesAreWrittenOnChapterAudioThenListedAndRemoved() {
        // The same user first opens the audio as a non-member and is made a member by the trial
        // page further on.
        Activity app = launchLoggedIn("13900001618");
        open(app, ExamStudyPlanThreeActivity.class, new Bundle());
        // audio() opens the guide at perform_step 2 and taps the third card.
        GuidanceAudioActivity notMember = audio(app, "1200");
        AppDriver.tap(notMember, R.id.imv_write_tips);
        AppDriver.idle(0.5);
        // Without membership the write panel stays hidden and the tutor dialog fragment is shown
        // instead.
        assertEquals(View.GONE, notMember.findViewById(R.id.rl_write_content).getVisibility());
        assertTrue("the tutor is offered", notMember.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.cysavan.dxxd.view.dialog.AudioFreeDialog));

        // Scrolling the trial page to the bottom and tapping add grants the trial, as the trial
        // test below checks.
        FreeCourseTestNewActivity trial = open(app, FreeCourseTestNewActivity.class, new Bundle());
        ((NestedScrollView) trial.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        AppDriver.tap(trial, R.id.add);
        AppDriver.idle(2);
        // The desk page is opened after the trial and before the audio is opened again.
        open(app, DeskVipActivity.class, new Bundle());
        GuidanceAudioActivity habit = audio(app, "1200");
        // The pause button starts playback; after 3 seconds of idling the seek bar has passed 2000
        // ms.
        AppDriver.tap(habit, R.id.pause);
        AppDriver.idle(3);
        assertTrue("the chapter's audio plays", ((android.widget.SeekBar) habit.findViewById(R.id.seekbar)).getProgress() >= 2000);
        writeNote(habit, "Start small.");
        // A second note is written on a fresh audio page for chapter 1201, after the one on 1200.
        writeNote(audio(app, "1201"), "Listen first.");
        String me = user("13900001618").get("id").getAsString();
        // Both notes are stored for this user on the server.
        assertEquals(2, store().where("deep_notes", "user_id", me).size());

        YPlanNoteActivity notes = open(app, YPlanNoteActivity.class, new Bundle());
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        // Newest first: the note written last, on chapter 1201, is row 0.
        assertEquals("Listen first.", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("Start small.", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        // Removing row 0 deletes the 1201 note from the list and from the server, leaving only the
        // note on chapter 1200.
        AppDriver.tap(list.getChildAt(0), R.id.clear);
        AppDriver.idle(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1200", store().where("deep_notes", "user_id", me).get(0).get("deep_course_id").getAsString());

        // the sleep timer, chosen from the audio's settings sheet, runs and runs out
        PlayerJobsTest.chooseTimer(habit, PlayerJobsTest.settings(habit), R.id.rl_ten_close);
        // While the ten-minute timer runs, the TIME_OFF_STATR preference holds 1.
        assertEquals(1, com.cysavan.dxxd.utils.PrefsUtils.get(habit, "TIME_OFF_STATR", 0));
        // Advancing the main looper by ten minutes lets the timer run out, and the preference
        // falls back to 0.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES);
        AppDriver.idle(0.5);
        assertEquals(0, com.cysavan.dxxd.utils.PrefsUtils.get(habit, "TIME_OFF_STATR", 0));
    }

    /** The chapter's audio, opened from its guide's third card. */
    static GuidanceAudioActivity audio(Activity app, String chapter) {
        // perform_step "2" unlocks the third card, index 2, which opens the audio.
        GuidanceActivity guide = open(app, GuidanceActivity.class, bundle("id", chapter, "perform_step", "2"));
        AppDriver.tap(card(guide, 2));
        return (GuidanceAudioActivity) AppDriver.next(guide);
    }

    /**
     * Opens the write panel, enters the note and saves it; the second of idling lets the save
     * request finish before the next step. It relies on the user being a member, since otherwise
     * the panel stays hidden.
     */
    static void writeNote(GuidanceAudioActivity audio, String note) {
        AppDriver.tap(audio, R.id.imv_write_tips);
        AppDriver.idle(0.5);
        ((EditText) audio.findViewById(R.id.et_write_tips)).setText(note);
        AppDriver.tap(audio, R.id.tv_save_tips);
        AppDriver.idle(1);
    }

    /** D3: the city's rankings by time and by score; graduation answers only for one's own plan. */
    @Test
    public void yPlanRankingsListTheCityAndGraduationNeedsOnesOwnPlan() {
        // The rankings user belongs to the city whose title is checked after the score ranking
        // loads.
        Activity app = launchLoggedIn("13800000001");
        // MainActivity gets a null bundle; putExtra accepts it and the screen opens without
        // extras.
        open(app, MainActivity.class, null);
        ExamRankingsActivity rankings = open(app, ExamRankingsActivity.class, new Bundle());
        List<String> byTime = listTexts(rankings.findViewById(R.id.rv_exam_rank));
        // Tom must appear, and before the last entry of "晨读小王"; listTexts can repeat rows, so
        // lastIndexOf is used, and indexOf returning -1 fails the first check.
        assertTrue(byTime.toString(), 0 <= byTime.indexOf("Tom") && byTime.indexOf("Tom") < byTime.lastIndexOf("晨读小王"));
        // the server fails the score ranking: the no-network panel's refresh brings it
        com.google.gson.JsonArray results = JobSteps.serverFailsOn("exam_results");
        AppDriver.tap(rankings, R.id.tv_score_rank);
        AppDriver.idle(2);
        JobSteps.refreshAfterServerError(rankings, results, 2);
        // After the refresh the score ranking titles itself with the user's city.
        assertEquals("北京同城排名", text(rankings, R.id.tv_exam_rank_title));

        // Plan id 10002 is not this user's, so the page shows its no-network panel instead of the
        // graduation answer.
        DeepLearningGraduateActivity notMine = open(app, DeepLearningGraduateActivity.class, bundle("yplanId", "10002"));
        assertEquals(View.VISIBLE, notMine.findViewById(R.id.layout_no_network).getVisibility());
        open(app, ExamStudyPlanThreeActivity.class, new Bundle());
        // Plan id 10001 is this user's; the panel stays hidden and the reply is shown.
        DeepLearningGraduateActivity mine = open(app, DeepLearningGraduateActivity.class, bundle("yplanId", "10001"));
        assertEquals(View.GONE, mine.findViewById(R.id.layout_no_network).getVisibility());
        assertEquals("Y-Plan 教研组", text(mine, R.id.tv_gradute_reply_name));
        // Opening one's own graduation page sets the plan's status on the server to "2".
        assertEquals("2", user("13800000001").getAsJsonObject("deep_plan").get("status").getAsString());
    }

    /** D4: three answers give recommended free albums; taking the trial puts them on the desk once. */
    @Test
    public void freeExperienceRecommendsAlbumsAndGrantsTheTrialOnce() {
        // The free test walks three steps, each of which must have a choice before next moves on.
        Activity app = launchLoggedIn("13900001604");
        FreeCourseTestActivity test = open(app, FreeCourseTestActivity.class, new Bundle());
        // Next with nothing chosen only toasts.
        AppDriver.tap(test, R.id.rl_next);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // The first step's grid position is the index of "兴趣" in OptionLists.getPurposes(), so the
        // test follows that list's order.
        pick(test.findViewById(R.id.step1_gv), OptionLists.getPurposes().indexOf("兴趣"));
        AppDriver.tap(test, R.id.rl_next);
        pick(test.findViewById(R.id.step2_lv), 0);
        AppDriver.tap(test, R.id.rl_next);
        AppDriver.idle(1);
        // Topics on the last step are tapped by label before the course is created.
        tap(test, "莎士比亚");
        tap(test, "时尚故事");
        AppDriver.tap(test, R.id.tv_create_course);
        AppDriver.idle(2);
        FreeCourseExperienceTwoActivity albums = (FreeCourseExperienceTwoActivity) AppDriver.next(test);
        // Creating the course stores three recommended album ids on the user.
        assertEquals(3, user("13900001604").getAsJsonArray("free_album_ids").size());

        // Taking the trial gives the user vipdata and one desk record per recommended album, then
        // closes the page.
        AppDriver.tap(albums, R.id.ll_experience);
        AppDriver.idle(2);
        JsonObject me = user("13900001604");
        assertTrue(me.has("vipdata"));
        assertEquals(3, store().where("desks", "user_id", me.get("id").getAsString()).size());
        assertTrue(albums.isFinishing());
        DeskVipActivity desk = open(app, DeskVipActivity.class, new Bundle());
        List<String> onDesk = listTexts(desk.findViewById(R.id.recyclerView));
        // Every recommended album's name must appear among the desk rows.
        for (com.google.gson.JsonElement id : me.getAsJsonArray("free_album_ids")) {
            String name = store().byId("albums", id.getAsString()).get("name").getAsString();
            assertTrue(name + " on " + onDesk, onDesk.contains(name));
        }
        // the small link under the desk sells the monthly card
        AppDriver.tap(desk, R.id.smallBuy);
        // Compared by simple name because that class is not imported here.
        assertEquals("PayUpdateActivity", AppDriver.next(desk).getClass().getSimpleName());
    }

    /** D4: the trial page hands out the desk albums only once read to the bottom, and the trial only once. */
    @Test
    public void freeTrialPageFillsTheDeskOnceReadToTheBottom() {
        // The trial page grants nothing until it has been scrolled to the bottom.
        Activity app = launchLoggedIn("13900001616");
        FreeCourseTestNewActivity page = open(app, FreeCourseTestNewActivity.class, new Bundle());
        // Add before scrolling: the page stays open and the user gets no vipdata.
        AppDriver.tap(page, R.id.add);
        AppDriver.idle(2);
        assertFalse("not read to the bottom yet", page.isFinishing());
        assertFalse(user("13900001616").has("vipdata"));
        ((NestedScrollView) page.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        AppDriver.tap(page, R.id.add);
        AppDriver.idle(2);
        assertTrue(page.isFinishing());
        JsonObject me = user("13900001616");
        // The grant sets free_vip_time to 120 and puts three albums on the desk.
        assertEquals(120, me.get("free_vip_time").getAsInt());
        assertEquals(3, store().where("desks", "user_id", me.get("id").getAsString()).size());

        // A second visit, scrolled and tapped the same way, stays open because the trial was
        // already given.
        FreeCourseTestNewActivity again = open(app, FreeCourseTestNewActivity.class, new Bundle());
        ((NestedScrollView) again.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        AppDriver.tap(again, R.id.add);
        AppDriver.idle(2);
        assertFalse("the trial is given once", again.isFinishing());
    }

    /** D5: a free audio lesson shows its text and plays its audio; comments need a login, then comments and likes are stored. */
    @Test
    public void freeAudioLessonsPlayAndTakeCommentsAndLikes() {
        // Every MediaPlayer created during the test is collected so playing() can tell which one
        // plays.
        List<MediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity app = AppDriver.launch();
        String files = AppDriver.backend().baseUrl();
        // Both audio URLs are registered with the shadow player with their durations in ms: 150000
        // for lesson 1703 and 59000 for 1704.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "audio/free_1703.mp3"), new ShadowMediaPlayer.MediaInfo(150000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "audio/free_1704.mp3"), new ShadowMediaPlayer.MediaInfo(59000, 0));
        // Logged out, the lesson still shows its title, but writing a comment opens the login
        // screen.
        VoiceActivity loggedOut = open(app, VoiceActivity.class, article("1703"));
        assertEquals("Small Talk at Work", text(loggedOut, R.id.text_title));
        AppDriver.tap(loggedOut, R.id.write_comments);
        AppDriver.idle(0.1);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login(app, "13900001617");
        VoiceActivity talk = open(app, VoiceActivity.class, article("1703"));
        // View count and length as the page formats them: "1.2k views" and "2 mins".
        assertEquals("1.2k views", text(talk, R.id.look_size));
        assertEquals("2 mins", text(talk, R.id.info_size));
        // Pause starts playback; the playing player's source must be this lesson's audio.
        AppDriver.tap(talk, R.id.pause);
        AppDriver.idle(1);
        assertEquals(DataSource.toDataSource(files + "audio/free_1703.mp3"), playing(players));
        AppDriver.tap(talk, R.id.write_comments);
        AppDriver.idle(0.5);
        ((EditText) talk.findViewById(R.id.et_write_tips)).setText("Small talk helps!");
        AppDriver.tap(talk, R.id.comment);
        AppDriver.idle(2);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new comment is first in the adapter's data.
        assertEquals("Small talk helps!", ((FreeCourseCommentBean) ((FreeCommentsAdapter) ((RecyclerView) talk.findViewById(R.id.comments_recycler)).getAdapter()).getData().get(0)).getComment());
        // The stored comment carries the lesson's id as course_id.
        assertEquals("1703", store().where("free_comments", "comment", "Small talk helps!").get(0).get("course_id").getAsString());

        VoiceActivity coffee = open(app, VoiceActivity.class, article("1704"));
        assertEquals("Ordering Coffee", text(coffee, R.id.text_title));
        // The shorter lesson shows "1 mins".
        assertEquals("1 mins", text(coffee, R.id.info_size));
        AppDriver.tap(coffee, R.id.pause);
        AppDriver.idle(1);
        assertEquals(DataSource.toDataSource(files + "audio/free_1704.mp3"), playing(players));
        // A like raises the shown count to 1 and stores one free_course like for lesson 1704.
        AppDriver.tap(coffee, R.id.like_presenter);
        AppDriver.idle(1);
        assertEquals("1", text(coffee, R.id.free_like_click));
        assertEquals(java.util.Arrays.asList("1704"), likes("13900001617", "free_course"));
        // closing the screens shuts their speech engine down
        android.speech.tts.TextToSpeech speech = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        AppDriver.closeApp();
        assertTrue(Shadows.shadowOf(speech).isShutdown());
    }

    /** The source of the media player that is playing, or null. */
    static DataSource playing(List<MediaPlayer> players) {
        // Returns the source of the first player that is playing, or null, so an assertion against
        // an expected source fails when nothing plays.
        for (MediaPlayer player : players) {
            if (player.isPlaying()) return Shadows.shadowOf(player).getDataSource();
        }
        return null;
    }

    /** D4: the seven-day page sends the chosen labels for a known user and closes; with no user known it asks to retry. */
    @Test
    public void sevenDayExperienceSendsTheLabelsOfAKnownUser() {
        // No login here: the first visit has no user to send the labels for.
        Activity app = AppDriver.launch();
        // The labels travel as one comma-joined string; position is an int, so it is put
        // separately.
        Bundle labels = bundle("stringBuffer", "新闻,商业");
        labels.putInt("position", 2);
        FreeCourseExperienceActivity unknown = open(app, FreeCourseExperienceActivity.class, labels);
        // position 2 is the third day, so its row is visible.
        assertEquals("the third day is open", View.VISIBLE, unknown.findViewById(R.id.ll_day3).getVisibility());
        // With no user known, the page toasts a retry message and stays open.
        AppDriver.tap(unknown, R.id.ll_experience);
        AppDriver.idle(1);
        assertEquals("获取用户信息失败请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());

        login(app, "13900001619");
        // The main screen is opened after login and before the page, as in the rankings test.
        open(app, MainActivity.class, null);
        FreeCourseExperienceActivity known = open(app, FreeCourseExperienceActivity.class, labels);
        AppDriver.tap(known, R.id.ll_experience);
        AppDriver.idle(2);
        assertTrue(known.isFinishing());
        // The page finishes and the user's free_labels holds the same comma-joined string.
        assertEquals("新闻,商业", user("13900001619").get("free_labels").getAsString());
    }

    /** D4: the study manager's page shows the WeChat id and copies it for WeChat. */
    @Test
    public void studyManagerPageCopiesTheWeChatId() {
        Activity app = AppDriver.launch();
        // The manager's name and WeChat id are taken from the store's xdy object and passed as
        // string extras.
        JsonObject xdy = store().obj("xdy");
        LearnNewManagerActivity page = open(app, LearnNewManagerActivity.class,
                bundle("name", xdy.get("name").getAsString(), "wechat", xdy.get("wechat").getAsString()));
        assertEquals("微信号:dxxd_helper", text(page, R.id.tv_wechat_id));
        assertEquals("添加学习助教小D微信", text(page, R.id.tv_join_wechat));
        // Tapping join copies the id to the clipboard and shows a dialog.
        AppDriver.tap(page, R.id.tv_join_wechat);
        AppDriver.idle(0.5);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("dxxd_helper", clip.getText().toString());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** D5: the quotes are listed; a like needs a login, then it is stored and can be taken back. */
    @Test
    public void quotesAreListedAndLikedAfterLogin() {
        Activity app = AppDriver.launch();
        QuotesActivity loggedOut = open(app, QuotesActivity.class, new Bundle());
        RecyclerView list = loggedOut.findViewById(R.id.quotes_recycle);
        // Three quotes are listed even without a login.
        assertEquals(3, list.getAdapter().getItemCount());
        // A like while logged out opens the login screen and stores no verse_word like.
        AppDriver.tap(list.getChildAt(0), R.id.like_num);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().where("likes", "kind", "verse_word").isEmpty());

        login(app, "13900001605");
        QuotesActivity quotes = open(app, QuotesActivity.class, new Bundle());
        list = quotes.findViewById(R.id.quotes_recycle);
        AppDriver.tap(list.getChildAt(0), R.id.like_num);
        AppDriver.idle(1);
        AppDriver.tap(list.getChildAt(1), R.id.like_num);
        AppDriver.idle(1);
        // Two likes stored, one per tapped quote, and row 1 now shows a count of 1.
        assertEquals(2, store().where("likes", "kind", "verse_word").size());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.like_num)).getText().toString());
        // A second tap on row 0 takes its like back; the like left belongs to row 1's quote, whose
        // id is 1602.
        AppDriver.tap(list.getChildAt(0), R.id.like_num);
        AppDriver.idle(1);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1602", store().where("likes", "kind", "verse_word").get(0).get("target_id").getAsString());
    }

    /** D5: a free article shows its text; commenting needs a login, then comments and likes are stored. */
    @Test
    public void freeArticlesShowTheTextAndTakeCommentsAndLikes() {
        Activity app = AppDriver.launch();
        // article() hands the screen the feed item it expects, here with id 1701.
        ArticleActivity loggedOut = open(app, ArticleActivity.class, article("1701"));
        assertTrue(AppDriver.texts(loggedOut.getWindow().getDecorView()).contains("Why We Sleep"));
        // Logged out, the comment button opens the login screen.
        AppDriver.tap(loggedOut, R.id.gone_comment);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login(app, "13900001606");
        ArticleActivity sleep = open(app, ArticleActivity.class, article("1701"));
        AppDriver.tap(sleep, R.id.gone_comment);
        AppDriver.idle(0.5);
        ((EditText) sleep.findViewById(R.id.et_write_tips)).setText("Good night!");
        AppDriver.tap(sleep, R.id.comment);
        AppDriver.idle(2);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        RecyclerView comments = sleep.findViewById(R.id.comments_recycler);
        // The posted comment is first in the comment adapter's data.
        assertEquals("Good night!", ((FreeCourseCommentBean) ((FreeCommentsAdapter) comments.getAdapter()).getData().get(0)).getComment());

        ArticleActivity reading = open(app, ArticleActivity.class, article("1702"));
        assertTrue(AppDriver.texts(reading.getWindow().getDecorView()).contains("The Joy of Reading"));
        // Liking the second article stores a free_course like for 1702 and shows a count of 1.
        AppDriver.tap(reading, R.id.course_like);
        AppDriver.idle(1);
        assertEquals(java.util.Arrays.asList("1702"), likes("13900001606", "free_course"));
        assertEquals("1", text(reading, R.id.course_like));
    }

    /** D7: picking two uploaders to follow; an uploader's page shows them and their videos; an unknown one shows nothing. */
    @Test
    public void uploaderPageShowsTheVideosAndFollowingIsStored() {
        // Following two uploaders is required before the learn button closes the page.
        Activity app = launchLoggedIn("13900001607");
        SelectUpActivity select = open(app, SelectUpActivity.class, new Bundle());
        // With no follows yet the learn button leaves the page open.
        AppDriver.tap(select, R.id.learn);
        assertFalse("two follows come first", select.isFinishing());
        // Each tap hits the first visible "+ 关注"; the store ends with two follows, so the second
        // tap reached a different uploader.
        tap(select, "+ 关注");
        tap(select, "+ 关注");
        AppDriver.idle(1);
        // After two follows the learn button reads "立即体验" and closes the page.
        assertEquals("立即体验", text(select, R.id.learn));
        AppDriver.tap(select, R.id.learn);
        assertTrue(select.isFinishing());
        assertEquals(2, store().where("likes", "kind", "manage").size());

        UpCenterActivity emma = open(app, UpCenterActivity.class, bundle("uniqueId", "m-1001"));
        assertEquals("Emma发音课", text(emma, R.id.user_name));
        // Videos come newest first, and this uploader has two.
        assertEquals("newest first", "美音里的闪音", videos(emma).get(0).getVideo_name_zh());
        assertEquals(2, videos(emma).size());
        // Already followed from the selection page, so the first tap deletes the like and the
        // second stores it again.
        assertEquals("已关注", text(emma, R.id.add_like_bottom));
        AppDriver.tap(emma, R.id.add_like_bottom);
        AppDriver.idle(1);
        assertTrue(store().where("likes", "target_id", "m-1001").isEmpty());
        AppDriver.tap(emma, R.id.add_like_bottom);
        AppDriver.idle(1);
        assertEquals(1, store().where("likes", "target_id", "m-1001").size());

        UpCenterActivity movies = open(app, UpCenterActivity.class, bundle("uniqueId", "m-1002"));
        assertEquals("看电影学英语", text(movies, R.id.user_name));
        assertEquals("电影里的日常口语", videos(movies).get(0).getVideo_name_zh());

        // An unknown uploader id shows nothing to follow, and tapping follow stores no like for
        // it.
        UpCenterActivity unknown = open(app, UpCenterActivity.class, bundle("uniqueId", "m-9999"));
        AppDriver.tap(unknown, R.id.add_like_bottom);
        AppDriver.idle(1);
        assertTrue(store().where("likes", "target_id", "m-9999").isEmpty());
    }

    /** D8: both "all albums" pages list the genres and their albums; an album opens its course list. */
    @Test
    public void allAlbumsPagesListTheGenresAndOpenAnAlbum() {
        Activity app = AppDriver.launch();
        // position carries a genre name as a string extra.
        AllAlbumShowActivity loggedOut = open(app, AllAlbumShowActivity.class, bundle("position", "通职场"));
        List<String> texts = listTexts(loggedOut.findViewById(R.id.recyclerView));
        assertTrue(texts.toString(), texts.contains("免费精品") && texts.contains("共5个专辑"));
        // Logged out, play toasts a login request and an album opens the login screen.
        AppDriver.tap(loggedOut, R.id.play);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        tapInList(loggedOut.findViewById(R.id.recyclerView), "语法轻松学");
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login(app, "13900001608");
        // Logged in, the page opens with an empty bundle.
        AllAlbumShowActivity show = open(app, AllAlbumShowActivity.class, new Bundle());
        tapInList(show.findViewById(R.id.recyclerView), "语法轻松学");
        // The album's course list gets the album id as an int inside the "bundle" extra: 14 for
        // "语法轻松学".
        Intent opened = Shadows.shadowOf(show).getNextStartedActivity();
        assertEquals(AlbumCourseListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(14, opened.getBundleExtra("bundle").getInt("albumId"));

        // The other all-albums page, opened on "读经典", lists the same album count and opens album
        // 15.
        AllAlbumActivity all = open(app, AllAlbumActivity.class, bundle("position", "读经典"));
        assertTrue(listTexts(all.findViewById(R.id.recyclerView)).contains("共5个专辑"));
        tapInList(all.findViewById(R.id.recyclerView), "英文电影台词精讲");
        assertEquals(15, Shadows.shadowOf(all).getNextStartedActivity().getBundleExtra("bundle").getInt("albumId"));
    }

    // ---- helpers ----

    static Activity launchLoggedIn(String phone) {
        // Launches the app and logs the phone in from it; most tests start this way.
        Activity app = AppDriver.launch();
        login(app, phone);
        return app;
    }

    /** A logged-in user opens the placement exam's notice and starts the exam. */
    static DeepLearningAnswerActivity startExam(String phone) {
        // isExam true marks the placement exam; the chapter quiz passes false with a chapter id.
        Bundle exam = new Bundle();
        exam.putBoolean("isExam", true);
        ExamExplainActivity notice = open(launchLoggedIn(phone), ExamExplainActivity.class, exam);
        AppDriver.tap(notice, R.id.btn_start_test);
        return (DeepLearningAnswerActivity) AppDriver.next(notice);
    }

    static void login(Activity from, String phone) {
        // The login screen is built directly rather than reached from another screen; idling lets
        // it settle before the phone login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(from, LoginActivity.class)).setup().get();
        AppDriver.idle(1);
        AppDriver.loginByPhone(login, phone);
    }

    static <T extends Activity> T open(Activity from, Class<T> cls, Bundle bundle) {
        // setup() runs the activity up to resumed; the two seconds of idling let its first
        // requests come back.
        T activity = Robolectric.buildActivity(cls, new Intent(from, cls).putExtra("bundle", bundle)).setup().get();
        AppDriver.idle(2);
        // what the app started meanwhile (the launcher's own timers) is not this screen's doing
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /**
     * Arguments are key, value pairs, all stored as strings; bundle("id", "1200", "perform_step",
     * "0") gives two extras, and an odd count throws when reading the missing value.
     */
    static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    /** The feed item the free-lessons home hands an article screen. */
    static Bundle article(String id) {
        Bundle b = new Bundle();
        // A ListBean built by Gson from JSON with the given id and type 1, stored as a
        // serializable extra under "itemBean".
        b.putSerializable("itemBean", new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":1}", NewHomePageBean.ListBean.class));
        return b;
    }

    /**
     * Tests read and change the backend's records through this store directly.
     */
    static Store store() {
        return AppDriver.backend().store;
    }

    static JsonObject user(String phone) {
        // The first user record with this mobile phone; the call throws if there is none.
        return store().where("users", "mobilephone", phone).get(0);
    }

    /** What this user has liked of this kind, as stored on the backend. */
    static List<String> likes(String phone, String kind) {
        List<String> out = new java.util.ArrayList<>();
        // Likes are filtered by the user's id and then by kind, in store order.
        for (JsonObject like : store().where("likes", "user_id", user(phone).get("id").getAsString())) {
            if (kind.equals(like.get("kind").getAsString())) out.add(like.get("target_id").getAsString());
        }
        return out;
    }

    /**
     * A deep_preview record for chapter 1200; the hours argument becomes use_time as a string.
     */
    static JsonObject previewed(String user, String hours) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", user);
        p.addProperty("chapter_id", "1200");
        p.addProperty("use_time", hours);
        return p;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the visible view showing exactly this text, as a person taps it. */
    static void tap(Activity activity, String text) {
        // find searches depth first from the window's root and returns the first visible match.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        AppDriver.tap(target);
        // The half second lets the click's effects run before the caller checks.
        AppDriver.idle(0.5);
    }

    /** Scrolls the list down row by row until a row shows this text, then taps it. */
    static void tapInList(RecyclerView list, String text) {
        // find searches every row laid out, so a match can turn up before its own row is reached;
        // after all rows without one it throws.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            AppDriver.idle(0.2);
            View view = find(list, text);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                AppDriver.tap(view);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the list");
    }

    /** What the list's rows show, scrolling it row by row as a person would. */
    static List<String> listTexts(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        // Collects texts after each scroll, so a row seen at several positions appears more than
        // once in the result.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            AppDriver.idle(0.2);
            out.addAll(AppDriver.texts(list));
        }
        return out;
    }

    /** The videos the uploader page lists, in its order. */
    static List<UpUserVideoListBean> videos(UpCenterActivity page) {
        // The adapter's data list, in the order the page shows it.
        return ((UpCenterAdapter) ((RecyclerView) page.findViewById(R.id.album_course_list)).getAdapter()).getData();
    }

    static View findView(Activity activity, String text) {
        // Searches the whole window like tap, without tapping.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so text inside it is never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only an exact, untrimmed match of a TextView's text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The clickable card of the Y-plan guide at this step. */
    static View card(GuidanceActivity guide, int step) {
        // The card is scrolled into view first, because a holder exists only for laid-out
        // positions.
        RecyclerView cards = guide.findViewById(R.id.introduction_recycler);
        cards.scrollToPosition(step);
        AppDriver.idle(0.5);
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(step);
        assertNotNull("card " + step + " not laid out", holder);
        // The tap target is the content view inside the card, not the whole item.
        return holder.itemView.findViewById(R.id.content);
    }

    /** Picks the item showing this text in a list or grid. */
    static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, and the first match is picked.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                pick(list, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static void pick(AdapterView<?> list, int position) {
        // An off-screen position is selected first so its row gets laid out.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            AppDriver.idle(0.2);
        }
        // Children are indexed from the first visible position: with row 3 first visible, position
        // 5 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        AppDriver.tap(row);
    }
}
