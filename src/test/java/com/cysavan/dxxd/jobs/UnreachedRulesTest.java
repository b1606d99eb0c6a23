/*
 * Robolectric tests that each run one screen of the app against the local backend. Each test logs
 * in its own phone number and opens screens with launchLoggedIn and open. It drives them with taps
 * and idles so the screens' requests can finish. Then it checks toasts, views, dialogs and the
 * user or exam records stored for that number. Shared helpers come from UnreachedJobsTest and
 * AppDriver, and AppDriver.next returns the screen that a tap started, so steps must run in the
 * order a person would take them.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.UnreachedJobsTest.bundle;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.card;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.launchLoggedIn;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.open;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.tap;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.text;
import static com.cysavan.dxxd.jobs.UnreachedJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FreeCourseExperienceTwoActivity;
import com.cysavan.dxxd.activity.FreeCourseTestActivity;
import com.cysavan.dxxd.activity.guidance.GuidanceActivity;
import com.cysavan.dxxd.activity.voice.VoiceActivity;
import com.cysavan.dxxd.activity.yplan.DeepLearningAnswerActivity;
import com.cysavan.dxxd.activity.yplan.ExamStudyPlanOneActivity;
import com.cysavan.dxxd.activity.yplan.ExerciseResultActivity;
import com.cysavan.dxxd.activity.yplan.ExamStudyPlanTwoActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.options.OptionLists;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The rules the unreached screens (jobs.md D1–D8) rest on: choice limits, locks and the one free trial. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedRulesTest {

    /** Y-plan tags: a second tap takes a choice back; abilities stop at two, and only the chosen ones are saved. */
    @Test
    public void studyPlanTagTapsToggleAndAbilitiesStopAtTwo() {
        Activity app = launchLoggedIn("13900001611");
        ExamStudyPlanOneActivity one = open(app, ExamStudyPlanOneActivity.class, new Bundle());
        // The second tap on 电影 takes the first one back, so the continue tap below finds nothing
        // chosen, shows 请选择 and stays on this screen.
        tap(one, "电影");
        tap(one, "电影");
        AppDriver.tap(one, R.id.iv_study_plan_continue);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // Choosing it again is what lets continue open the second step; the result of next() is
        // cast to that screen, so any other screen fails the test here.
        tap(one, "电影");
        AppDriver.tap(one, R.id.iv_study_plan_continue);
        ExamStudyPlanTwoActivity two = (ExamStudyPlanTwoActivity) AppDriver.next(one);
        // Trace of the ability taps: 听力 and 阅读 are taken, 词汇 is refused at the limit of two, 听力 is
        // taken back, then 词汇 fits, which leaves 阅读 and 词汇. Had the third tap been accepted, the
        // fifth would have removed 词汇 and only reading would be saved.
        tap(two, "听力");
        tap(two, "阅读");
        tap(two, "词汇");
        tap(two, "听力");
        tap(two, "词汇");
        AppDriver.tap(two, R.id.btn_start_study_plan);
        // Idles before reading the store so the save begun by the start button has time to arrive.
        AppDriver.idle(2);
        JsonObject tags = user("13900001611").getAsJsonObject("deep_tags");
        assertEquals("film", tags.get("interest_tags").getAsString());
        // The two kept abilities appear in the order they were chosen: 阅读 before 词汇.
        assertEquals("reading,vocabulary", tags.get("ability_tags").getAsString());
    }

    /** An unknown chapter leaves the guide empty, and its steps only ask to check the network. */
    @Test
    public void unknownChapterLeavesTheGuideEmpty() {
        Activity app = launchLoggedIn("13900001612");
        // Chapter 9999 has no record behind it; perform_step is passed as in the exercise test
        // below, so only the chapter id differs.
        GuidanceActivity guide = open(app, GuidanceActivity.class, bundle("id", "9999", "perform_step", "3"));
        assertEquals("", text(guide, R.id.title_ch));
        // With no chapter loaded, tapping the first step card only toasts and must start nothing,
        // which the null next activity confirms.
        AppDriver.tap(card(guide, 0));
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
    }

    /** A chapter exercise moves on only once a question is answered, keeps the first answer, and a person's taps a second apart count. */
    @Test
    public void chapterExerciseTakesTheFirstAnswerOfEachQuestion() {
        Activity app = launchLoggedIn("13900001615");
        open(app, com.cysavan.dxxd.activity.MainActivity.class, null);
        GuidanceActivity guide = open(app, GuidanceActivity.class, bundle("id", "1200", "perform_step", "3"));
        // Card 3, the fourth step, is the chapter exercise; it starts the answer screen that is
        // taken from the guide below.
        AppDriver.tap(card(guide, 3));
        DeepLearningAnswerActivity exercise = (DeepLearningAnswerActivity) AppDriver.next(guide);
        // Continue is tapped before any answer, and the title check that follows shows the screen
        // is still on the first question.
        AppDriver.tap(exercise, R.id.iv_yplan_continue);
        assertEquals("Choose the word closest to 'habit'.", text(exercise, R.id.tv_exam_choice_title));
        // 'accident' is the first, wrong choice for 'habit'; the later tap on 'routine' must not
        // replace it, which the score of 67 below proves.
        tap(exercise, "accident");
        tap(exercise, "routine");
        // Without this pause the continue tap would land within a second of the answer tap and be
        // dropped.
        aSecondLater();
        AppDriver.tap(exercise, R.id.iv_yplan_continue);
        AppDriver.idle(0.5);
        assertEquals("'She ___ to work every day.'", text(exercise, R.id.tv_exam_choice_title));
        tap(exercise, "goes");
        aSecondLater();
        AppDriver.tap(exercise, R.id.iv_yplan_continue);
        AppDriver.idle(0.5);
        tap(exercise, "必需品");
        aSecondLater();
        // The last question ends with the complete button instead of continue; this stores the
        // result and opens the result screen.
        AppDriver.tap(exercise, R.id.tv_complete_experience);
        AppDriver.idle(2);
        String me = user("13900001615").get("id").getAsString();
        // get(0) relies on this exercise being the first result stored for this user.
        JsonObject result = UnreachedJobsTest.store().where("exam_results", "user_id", me).get(0);
        assertEquals("exercise", result.get("kind").getAsString());
        // Two right out of three: 2/3 = 0.667, times 100 is 66.7, rounded to 67.
        assertEquals(67, result.get("score").getAsInt());
        ExerciseResultActivity shown = (ExerciseResultActivity) AppDriver.next(exercise);
        assertEquals("67.0", text(shown, R.id.tv_experience_score));
        // The rate is 66.7%, shown as 66% because the fraction is cut off, not rounded.
        assertEquals("the app truncates the rate", "66%", text(shown, R.id.tv_experience_right));
    }

    /** A person's next tap comes more than a second later (the answer screen drops quicker taps by the wall clock). */
    private static void aSecondLater() {
        try {
            // 1100 ms leaves a margin past the one-second window the screen measures.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the runner can still see it; the wait may then be
            // shorter than a second.
            Thread.currentThread().interrupt();
        }
    }

    /** At most three topics: a fourth tap is undone with a notice. */
    @Test
    public void topicChoiceStopsAtThree() {
        Activity app = launchLoggedIn("13900001613");
        FreeCourseTestActivity test = open(app, FreeCourseTestActivity.class, new Bundle());
        // Each of the first two steps needs one pick and a next tap before the topic list shows;
        // idle(1) lets the list load.
        UnreachedJobsTest.pick(test.findViewById(R.id.step1_gv), 0);
        AppDriver.tap(test, R.id.rl_next);
        UnreachedJobsTest.pick(test.findViewById(R.id.step2_lv), 1);
        AppDriver.tap(test, R.id.rl_next);
        AppDriver.idle(1);
        List<String> topics = OptionLists.getBookTopics();
        // Taps the first four topics in order: three are accepted, and the fourth is undone with
        // the toast.
        for (int i = 0; i < 4; i++) tap(test, topics.get(i));
        assertEquals("最多可以选3个", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) UnreachedJobsTest.findView(test, topics.get(2))).isChecked());
        assertFalse(((CheckBox) UnreachedJobsTest.findView(test, topics.get(3))).isChecked());
    }

    /** The 24-hour trial is given once: asking again is refused and the screen stays. */
    @Test
    public void freeTrialIsGivenOnlyOnce() {
        Activity app = launchLoggedIn("13900001614");
        Bundle albums = new Bundle();
        // One album with one teacher avatar, parsed into the bean the screen receives; the JSON
        // keys are written as the bean reads them.
        albums.putSerializable("freeLabeBeen", new Gson().fromJson("{\"info\":[{\"name\":\"每日英语晨读\",\"intro\":\"每天十分钟\",\"tecahers\":[{\"avatar_url\":\"image/teacher_lin.png\"}]}]}", FreeAlbumListBean.class));
        albums.putString("stringBuffer", "兴趣");
        FreeCourseExperienceTwoActivity first = open(app, FreeCourseExperienceTwoActivity.class, albums);
        AppDriver.tap(first, R.id.ll_experience);
        AppDriver.idle(2);
        // A granted trial closes the screen, so finishing is the sign that the trial was given.
        assertTrue(first.isFinishing());
        // Kept to show that the refused second request leaves the trial's end unchanged.
        String end = user("13900001614").getAsJsonObject("vipdata").get("end_time").getAsString();

        // Same bundle and same user; only the earlier grant differs.
        FreeCourseExperienceTwoActivity again = open(app, FreeCourseExperienceTwoActivity.class, albums);
        AppDriver.tap(again, R.id.ll_experience);
        AppDriver.idle(2);
        assertFalse(again.isFinishing());
        assertEquals(end, user("13900001614").getAsJsonObject("vipdata").get("end_time").getAsString());
    }
    /** A free lesson played before offers to go on from where it stopped, and going on starts there. */
    @Test
    public void freeLessonPlayedBeforeGoesOnWhereItStopped() {
        List<MediaPlayer> players = new java.util.ArrayList<>();
        // Collects every player created so the checks can find which one is playing and where.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity app = launchLoggedIn("13900001622");
        String files = AppDriver.backend().baseUrl();
        // Registers the two lesson files, 150 s and 59 s long, with no prepare delay, so the
        // shadow players can prepare and play their URLs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "audio/free_1703.mp3"), new ShadowMediaPlayer.MediaInfo(150000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "audio/free_1704.mp3"), new ShadowMediaPlayer.MediaInfo(59000, 0));
        VoiceActivity first = open(app, VoiceActivity.class, UnreachedJobsTest.article("1703"));
        AppDriver.tap(first, R.id.pause);
        // Ten seconds of playing leave lesson 1703 at a position of about 9 to 10 seconds.
        AppDriver.idle(10);
        VoiceActivity other = open(app, VoiceActivity.class, UnreachedJobsTest.article("1704"));
        // Remembers the latest dialog so that a new dialog after the tap can be detected by
        // identity.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.tap(other, R.id.pause);
        AppDriver.idle(1);
        // Lesson 1704 was never played, so the same dialog object must still be the latest.
        assertTrue("a new lesson starts without asking", before == ShadowDialog.getLatestDialog());
        assertEquals(DataSource.toDataSource(files + "audio/free_1704.mp3"), UnreachedJobsTest.playing(players));

        VoiceActivity again = open(app, VoiceActivity.class, UnreachedJobsTest.article("1703"));
        AppDriver.tap(again, R.id.pause);
        AppDriver.idle(0.5);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        String asked = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        // Either 00:09 or 00:10 is accepted, since the saved position may fall just short of the
        // ten idled seconds.
        assertTrue(asked, asked.matches("上次播放到00:(09|10),是否继续"));
        // On this dialog the negative button is the one that goes on, as the checks below of the
        // playing file and its position show.
        AppDriver.tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(0.5);
        assertEquals(DataSource.toDataSource(files + "audio/free_1703.mp3"), UnreachedJobsTest.playing(players));
        // Any playing player must be at 9000 ms or later, so playback resumed rather than starting
        // from zero.
        for (MediaPlayer player : players) if (player.isPlaying()) assertTrue(player.getCurrentPosition() >= 9000);
    }
}
