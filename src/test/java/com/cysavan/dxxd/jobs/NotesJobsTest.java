/*
 * Robolectric tests of writing, listing and sharing notes, plus static helpers that
 * MyNotesJobsTest also imports. The helpers walk the real start-up path to a logged-in main screen
 * and from there reach a course player or the notes list. They find views by id or by exact text
 * in the live view tree, and tap adds a short idle after each click. Tests seed or read the
 * backend store through AppDriver, feed picked photos and WeChat replies back in by hand, and
 * inspect broadcasts and popups through Robolectric shadows.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.SaveImgActivity;
import com.cysavan.dxxd.activity.TipsActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

    /** Launcher → guide → home → Me tab → log in by phone; the Me tab of the main screen. */
    static MainActivity loggedInMe(String phone) {
        Activity start = AppDriver.launch();
        // Started from scratch, the guide screen must be left through AppDriver.leaveGuide before
        // the main screen is reached.
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppDriver.tap(main.findViewById(R.id.me));
        AppDriver.idle(1);
        // The login entry lives in the Me fragment's view, so the fragment is looked up on main
        // after the tab has had a second to appear.
        AppDriver.tap(JobSteps.fragment(main, com.cysavan.dxxd.fragment.MeFragment.class).getView().findViewById(R.id.tv_login));
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        AppDriver.loginByPhone(login, phone);
        AppDriver.idle(1);
        return main;
    }

    /** A tap as a person makes it: the click, then a moment (ButterKnife drops a second click until the looper runs). */
    static void tap(View view) {
        AppDriver.tap(view);
        AppDriver.idle(0.3);
    }

    /** Every view with the id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root itself counts, so a matching root heads its own list; children are visited
        // depth first in child order, and an empty list means no match.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    static View popupItem(int id) {
        // Takes the latest popup window the application has shown, so this must be called right
        // after the tap that opens the menu.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /**
     * Returns the user's notes in store order; j43 relies on a new note coming after the ones
     * counted before it.
     */
    static List<JsonObject> notesOf(String userId) {
        return AppDriver.backend().store.where("notes", "user_id", userId);
    }

    /** Me → my notes, by time: the tips screen with the list of the user's notes per course. */
    static TipsActivity myNotesByTime(String phone) {
        MainActivity main = loggedInMe(phone);
        AppDriver.tap(main.findViewById(R.id.rl_my_tips));
        TipsActivity tips = (TipsActivity) AppDriver.next(main);
        // Switches the list to time order, and two seconds of looper time let the notes load
        // before the screen is handed back.
        AppDriver.tap(tips.findViewById(R.id.tv_tips_order));
        AppDriver.idle(2);
        return tips;
    }

    /**
     * Writes an 8 × 8 ARGB bitmap as a JPEG at quality 90 into the cache directory and returns its
     * path; the same name is overwritten on each call.
     */
    static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Logged in, home tab → the first day-course row: the free course 101's player. */
    static ReadAudioActivity course101(String phone) {
        return course101(loggedInMe(phone));
    }

    /**
     * Switches to the home tab and taps the row showing course 101's title; two seconds let the
     * player load before it is returned.
     */
    static ReadAudioActivity course101(MainActivity main) {
        AppDriver.tap(main.findViewById(R.id.home));
        AppDriver.idle(1);
        clickText(main.findViewById(R.id.rv_index), "每日英语 · 第1讲 The Art of Listening");
        ReadAudioActivity player = (ReadAudioActivity) AppDriver.next(main);
        AppDriver.idle(2);
        return player;
    }

    @Test
    public void j43_writeKeepDraftAndPublishANoteWithPhotos() throws IOException {
        ReadAudioActivity player = course101("13800000003");
        // The count is taken before writing, so the test can expect exactly one more note
        // afterwards, found at index before.
        int before = notesOf("10003").size();
        tap(player.findViewById(R.id.imv_write_tips));
        // a harmless mistake: publish with nothing written
        tap(player.findViewById(R.id.tv_push_button));
        assertEquals("写点什么再发布吧", ShadowToast.getTextOfLatestToast());
        EditText edit = player.findViewById(R.id.et_write_tips);
        edit.setText("Listening is a skill.");
        tap(player.findViewById(R.id.tv_save_tips));
        // The draft dialog is closed with its negative button; clearing the box and reopening the
        // editor must then bring the saved draft text back.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        edit.setText("");
        tap(player.findViewById(R.id.imv_write_tips));
        assertEquals("the course's draft comes back", "Listening is a skill.", edit.getText().toString());

        // the notice's 确定 has closed the editor again: it is opened to add photos
        tap(player.findViewById(R.id.imv_write_tips));
        tap(player.findViewById(R.id.imv_choice_image));
        // The photo picker never runs: its intent is taken and answered with two real JPEG paths
        // under SELECTED_PHOTOS.
        Intent pick = Shadows.shadowOf(player).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg"));
        photos.add(photo("b.jpg"));
        Shadows.shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // kept as a draft with its photos and opened again: the photos come back too
        tap(player.findViewById(R.id.tv_save_tips));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(player.findViewById(R.id.imv_write_tips));
        android.widget.TextView count = player.findViewById(R.id.tv_select_img_size);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The reopened draft must show both photos in the count badge before publishing.
        assertEquals("2", count.getText().toString());
        tap(player.findViewById(R.id.tv_push_button));
        // Three seconds let the photo upload and the note request finish.
        AppDriver.idle(3);
        List<JsonObject> notes = notesOf("10003");
        assertEquals(before + 1, notes.size());
        JsonObject note = notes.get(before);
        assertEquals("101", note.get("course_id").getAsString());
        assertEquals("Listening is a skill.", note.get("content").getAsString());
        assertEquals(2, note.getAsJsonArray("images_url").size());
        // The second image's file_key points at the bytes the backend stored, and their length
        // must equal b.jpg's size on disk.
        String key = note.getAsJsonArray("images_url").get(1).getAsJsonObject().get("file_key").getAsString();
        assertEquals(new File(photos.get(1)).length(), AppDriver.backend().store.files.get(key).length);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** The file of the last picture handed to the gallery's media scanner. */
    static File lastScanned() {
        // Scans every broadcast and keeps the last scanner request, so after several saves it
        // returns the newest; if there are none, the assertion fails.
        Intent scan = null;
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                scan = i;
            }
        }
        assertNotNull(scan);
        return new File(scan.getData().getPath());
    }

    /** Home → the "四六级冲刺" special → its reading section's second course, 106 of a paid album, in the standard player. */
    static AudioActivity goldenSentenceCourse(MainActivity main) {
        AppDriver.tap(main.findViewById(R.id.home));
        AppDriver.idle(1);
        DiscoverJobsTest.tapBanner(main.findViewById(R.id.convenientBanner), 2);
        Activity special = AppDriver.next(main);
        AppDriver.idle(1);
        android.support.v7.widget.RecyclerView sections = special.findViewById(R.id.rv_subject);
        // getChildAt counts laid-out rows only, so the first section and its second course row
        // must be on screen.
        android.support.v7.widget.RecyclerView courses = sections.getChildAt(0).findViewById(R.id.rv_subject_child);
        tap(courses.getChildAt(1).findViewById(R.id.ll_subject_child));
        AudioActivity player = (AudioActivity) AppDriver.next(special);
        AppDriver.idle(2);
        return player;
    }

    @Test
    public void j45_goldenSentenceImagesSavedToTheGalleryAndShared() {
        // Both storage permissions are granted up front, as saving a picture to shared storage
        // needs them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioActivity player = goldenSentenceCourse(loggedInMe("13800000004"));
        // a harmless mistake: not a member yet, the poster of a paid course is refused
        tap(player.findViewById(R.id.btn_create_gold));
        assertEquals("付费课程，报名后即可畅听", ShadowToast.getTextOfLatestToast());
        // The refusal must not start the poster screen: either nothing was started or the started
        // screen is something else.
        assertTrue(Shadows.shadowOf(player).peekNextStartedActivity() == null
                || !SaveImgActivity.class.getName().equals(Shadows.shadowOf(player).peekNextStartedActivity().getComponent().getClassName()));

        // the year card paid (only a test may mark an order paid); the app started again re-checks
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "10004");
        order.addProperty("goods_sn", "GS_20180921113710");
        // The order is added and marked paid in one step; markPaid takes the id the store gave the
        // new row.
        AppDriver.backend().store.markPaid(AppDriver.backend().store.add("orders", order).get("id").getAsString());
        player = goldenSentenceCourse(RecordingsJobsTest.restart());
        tap(player.findViewById(R.id.btn_create_gold));
        SaveImgActivity save = (SaveImgActivity) AppDriver.next(player);
        AppDriver.idle(1);
        android.support.v4.view.ViewPager pager = save.findViewById(R.id.view_pager);
        // The pager holds one page per background, and both are saved in turn after switching to
        // page 1 without animation.
        assertEquals("the server's two backgrounds", 2, pager.getAdapter().getCount());
        List<String> texts = AppDriver.texts(pager);
        assertTrue(texts.toString(), texts.contains("Millions of tonnes of plastic reach the sea every year."));

        // save both pictures to the gallery
        tap(save.findViewById(R.id.save_text));
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        File first = lastScanned();
        pager.setCurrentItem(1, false);
        AppDriver.idle(0.5);
        tap(save.findViewById(R.id.save_text));
        File second = lastScanned();
        // The two saves must produce different files, each of which decodes to a bitmap with
        // non-zero width and height.
        assertTrue(!first.equals(second));
        for (File saved : new File[] {first, second}) {
            Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.getPath());
            assertTrue(saved.getPath(), picture.getWidth() > 0 && picture.getHeight() > 0);
        }
        // share the saved picture: the share sheet, then WeChat's answer is shown
        tap(save.findViewById(R.id.share_text));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // WeChat itself is never reached: a success response is built by hand and passed to
        // AppDriver.answerFromWeChat, and the app must then show its shared toast.
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp shared = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        shared.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        AppDriver.answerFromWeChat(shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The row of my notes showing {@code content}: its like box and more icon. */
    static View noteRow(View root, String content) {
        // Walks up from the matching text until an ancestor contains a like box; returns null when
        // the text is not on screen.
        View row = find(root, content);
        while (row != null && all(row, R.id.cb_like).isEmpty()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the nearest clickable ancestor of the first TextView showing text. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the matched text to the first ancestor that has click listeners, since the
        // text itself is often not the clickable view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        AppDriver.tap(v);
    }

    static View find(View root, String text) {
        // Matches the full text exactly, then searches the children depth first in child order and
        // returns the first hit, or null.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
