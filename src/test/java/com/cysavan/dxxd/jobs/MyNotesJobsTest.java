/*
 * One Robolectric test of the user's own notes list, built on the static helpers of NotesJobsTest.
 * It opens the notes by time, likes one note, then deletes it through the row's more menu and its
 * confirmation dialog. Along the way it checks toasts, the backend store and the list.
 */
package com.cysavan.dxxd.jobs;

import static com.cysavan.dxxd.jobs.NotesJobsTest.*;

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
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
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
public class MyNotesJobsTest {

    @Test
    public void j44_myNotesListedLikedAndDeleted() {
        TipsActivity tips = myNotesByTime("13800000002");
        View decor = tips.getWindow().getDecorView();
        View row = noteRow(decor, "今天的句子很适合背下来。");
        assertNotNull(AppDriver.texts(decor).toString(), row);
        // Each row holds one like box, so taking the first is enough; the store must then hold
        // exactly one like for note 402.
        AppDriver.tap(all(row, R.id.cb_like).get(0));
        AppDriver.idle(1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppDriver.backend().store.where("likes", "target_id", "402").size());

        tap(all(row, R.id.imv_more).get(0));
        tap(popupItem(R.id.tv_delete));
        // In this dialog the negative button is the one that deletes: the success toast, the
        // missing note 402 and the other note still listed all follow from it.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppDriver.idle(1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.backend().store.byId("notes", "402"));
        assertTrue(AppDriver.texts(decor).contains("坚持比天赋更重要。"));
        assertTrue(!AppDriver.texts(decor).contains("今天的句子很适合背下来。"));
    }
}
