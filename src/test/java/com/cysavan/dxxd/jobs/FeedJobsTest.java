/*
 * Robolectric test of the community tab, covering the followed-people list and the square. The
 * test finds the two RecyclerViews by the "type" argument of their YkerCareSquareFragment and
 * reaches rows by scrolling each adapter position into view. Likes, comments and deletions are
 * checked against the AppDriver backend store. One test covers these steps in order: liking and
 * unliking, saving a note's picture, an empty comment, liking a comment offline and then online,
 * and cancelling and then confirming the delete of the user's own note. Later steps rely on the
 * store rows and list positions left by earlier ones.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.backend.Store;
import com.cysavan.dxxd.fragment.YkerCareSquareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** J53: the community feed (YKer tab), people I follow and the square. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Looks through the fragment manager that holds the first YkerCareSquareFragment found,
     * matching on its "type" argument; it fails the test rather than returning null.
     */
    private static RecyclerView list(MainActivity main, String type) {
        for (android.support.v4.app.Fragment f : JobSteps.fragment(main, YkerCareSquareFragment.class).getFragmentManager().getFragments()) {
            if (f instanceof YkerCareSquareFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.yker_care_rv);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The row that shows this text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled to and idled so its holder is bound before its text is
        // searched. A null result means no row matches, which the care check relies on to prove
        // absence.
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            AppDriver.idle(0.3);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(k);
            if (holder != null && JobSteps.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Scans every like row of the user in the store; a like counts only when both the kind and the
     * target id match.
     */
    private static boolean liked(String kind, String target, String user) {
        for (com.google.gson.JsonObject l : AppDriver.backend().store.where("likes", "user_id", user)) {
            if (kind.equals(l.get("kind").getAsString()) && target.equals(l.get("target_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the row's more menu, then taps the delete item of the popup shown last. The confirm
     * dialog is returned so the caller picks cancel or delete.
     */
    private static AlertDialog deleteDialog(View row) {
        AppDriver.tap(row, R.id.imv_more);
        AppDriver.idle(0.5);
        AppDriver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_delete);
        AppDriver.idle(0.5);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void j53_feedOfFollowsAndSquare_likeDeleteOwnAndOpenComments() throws java.io.IOException {
        // The launcher icon stands in as note 402's picture, so the saved file can be compared
        // byte for byte below.
        byte[] notePicture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/mipmap/ic_launcher.png"));
        AppDriver.backend().store.files.put("image/note_402.png", notePicture);
        MainActivity main = JobSteps.loggedIn("13800000001");
        AppDriver.tap(main, R.id.note);
        AppDriver.idle(2);
        // people I follow: Lily's answer, none of mine
        RecyclerView care = list(main, "care");
        assertTrue(AppDriver.texts(care).contains("Lily"));
        assertNull(row(care, "Cue, routine"));

        RecyclerView square = list(main, "square");
        // a person swipes to the square's page
        ((android.support.v4.view.ViewPager) JobSteps.fragment(main, com.cysavan.dxxd.fragment.YKerFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        AppDriver.idle(1);
        View answer = row(square, "坚持比天赋更重要。");
        // The more button is hidden on this answer; the user's own note at the end has one, and
        // its delete menu is used.
        assertEquals(View.GONE, answer.findViewById(R.id.imv_more).getVisibility());
        String before = ((android.widget.TextView) answer.findViewById(R.id.tv_like)).getText().toString();
        AppDriver.tap(answer, R.id.cb_like);
        AppDriver.idle(1);
        // liked before: the tap takes the like back
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), ((android.widget.TextView) answer.findViewById(R.id.tv_like)).getText().toString());
        assertFalse(liked("answer", "5001", "10001"));
        View note = row(square, "今天的句子很适合背下来。");
        AppDriver.tap(note, R.id.cb_like);
        AppDriver.idle(1);
        // The note had no likes before, so one tap gives "1".
        assertEquals("1", ((android.widget.TextView) note.findViewById(R.id.tv_like)).getText().toString());
        assertTrue(liked("note", "402", "10001"));

        // its picture opens large, and a long press saves it to the phone
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.tap(((RecyclerView) note.findViewById(R.id.rv_imv)).getChildAt(0), R.id.imv);
        Activity picture = AppDriver.next(main);
        AppDriver.idle(1);
        View photo = ((android.view.ViewGroup) picture.findViewById(R.id.view_pager)).getChildAt(0);
        // Down and up share a down time one idled second apart, which is longer than the
        // long-press timeout, so the view sees a long press and not a tap.
        long down = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        AppDriver.idle(1);
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        AppDriver.idle(0.5);
        // The positive button confirms the save; the save finishes in real time, so the test waits
        // for the success toast.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.idleRealTimeUntil(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ylyk").listFiles();
        // Exactly one file in the folder shows that only this picture was written.
        assertEquals(1, saved.length);
        org.junit.Assert.assertArrayEquals(notePicture, java.nio.file.Files.readAllBytes(saved[0].toPath()));
        picture.finish();

        // comments of a note open on its id
        AppDriver.tap(note, R.id.rl_comment);
        Activity comments = AppDriver.next(main);
        assertEquals("TipsCommentActivity", comments.getClass().getSimpleName());
        assertEquals("402", comments.getIntent().getBundleExtra("bundle").getString("tipsId"));
        // a comment of spaces only: the server refuses it and the page stays open
        ((android.widget.EditText) comments.findViewById(R.id.edit_comment)).setText("  ");
        AppDriver.tap(comments, R.id.tv_publish);
        AppDriver.idle(1);
        assertFalse(comments.isFinishing());
        assertTrue(AppDriver.backend().store.where("note_comments", "note_id", "402").isEmpty());

        // offline, a comment's like box goes back and no like is sent
        for (int k = 0; k < 12; k++) {
            AppDriver.backend().store.add("note_comments", new com.google.gson.JsonParser().parse("{\"note_id\": \"401\", \"user_id\": \"10002\","
                    + " \"byreply_user_id\": \"\", \"content\": \"older\", \"in_time\": \"2026-12-01 08:00:00\"}").getAsJsonObject());
        }
        AppDriver.tap(row(square, "Cue, routine"), R.id.rl_comment);
        Activity mine = AppDriver.next(main);
        AppDriver.idle(1);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection; the original info is kept
        // so it can be restored afterwards.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        android.widget.CheckBox box = ((RecyclerView) mine.findViewById(R.id.rv_tips_comment)).getChildAt(0).findViewById(R.id.cb_like);
        // The toast count is taken before the tap, so any reply from a like request would show up
        // as a higher count.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        AppDriver.tap(box);
        AppDriver.idle(1);
        assertFalse(box.isChecked());
        assertEquals("no like reply", toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // online it counts, and the row keeps its count when scrolled away and back
        AppDriver.tap(box);
        AppDriver.idle(1);
        RecyclerView commentRows = mine.findViewById(R.id.rv_tips_comment);
        // Scrolls one position at a time to the end, recycling the first row's holder before
        // returning to it.
        for (int k = 1; k < commentRows.getAdapter().getItemCount(); k++) {
            commentRows.scrollToPosition(k);
            AppDriver.idle(0.1);
        }
        commentRows.scrollToPosition(0);
        AppDriver.idle(0.5);
        View first = commentRows.findViewHolderForAdapterPosition(0).itemView;
        // After rebinding, the box must still be ticked and the count must still read "1", so the
        // state comes from the data and not from a recycled view.
        assertTrue(((android.widget.CheckBox) first.findViewById(R.id.cb_like)).isChecked());
        assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.tv_like)).getText().toString());
        mine.finish();

        // my own note: cancel first (kept), then delete (gone from the square and the store)
        int count = square.getAdapter().getItemCount();
        // The neutral button cancels; the list size and the store row must stay unchanged.
        AppDriver.tap(deleteDialog(row(square, "Cue, routine")).getButton(DialogInterface.BUTTON_NEUTRAL));
        AppDriver.idle(1);
        assertEquals(count, square.getAdapter().getItemCount());
        assertTrue(AppDriver.backend().store.byId("notes", "401") != null);
        // The negative button deletes; one row goes from the adapter and note 401 goes from the
        // store.
        AppDriver.tap(deleteDialog(row(square, "Cue, routine")).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(1);
        assertEquals(count - 1, square.getAdapter().getItemCount());
        assertNull(AppDriver.backend().store.byId("notes", "401"));
    }
}
