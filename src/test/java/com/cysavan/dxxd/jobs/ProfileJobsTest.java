/*
 * Robolectric tests that drive the profile editor and the shipping-address list through their
 * screens, then check the records the backend store holds for the logged-in user. Each test starts
 * from a new process, logs in with its own phone number, and walks from the Me tab to the profile
 * screen. Child screens are reached with AppDriver.next, and their results are handed back by
 * returnResult, because Robolectric does not deliver activity results between screens by itself.
 * Assertions read both the views and the users and addresses collections, keyed by YLApp.userId.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.UpdateInfosActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.fragment.MeFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Editing my profile (J14). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Each test logs in with its own phone and reads the store by YLApp.userId, so each one needs
     * a new process first.
     */
    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Returns a finished child's result to the screen that started it, as Android would. */
    static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent is passed as the request, so the parent can match the
        // result to the request it made. The result code and data are whatever the child set
        // before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Gives the parent's result handling time to run before callers assert.
        AppDriver.idle(2);
    }

    /** Clicks the row of a list that shows {@code text}. */
    static void clickRow(RecyclerView list, String text) {
        // A fixed 1080 by 20000 pixel layout gives the RecyclerView room to bind enough rows that
        // the wanted one exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = NotesJobsTest.find(list, text);
        // The failure message lists every text in the list, which shows which rows were present.
        assertNotNull(text + " in " + AppDriver.texts(list), row);
        AppDriver.tap(row);
        AppDriver.idle(1);
    }

    /**
     * Reads the user record straight from the backend store, so assertions check what was saved
     * rather than what is displayed.
     */
    static JsonObject me() {
        return AppDriver.backend().store.byId("users", YLApp.userId);
    }

    /**
     * Opens the one-field edit screen for a profile row, types the text and taps confirm. A result
     * is handed back only if the screen finishes, so a rejected value leaves the edit screen open
     * and returns nothing.
     */
    private static void editText(UpdateInfosActivity profile, int row, String text) {
        AppDriver.tap(profile, row);
        Activity edit = AppDriver.next(profile);
        ((EditText) edit.findViewById(R.id.et)).setText(text);
        AppDriver.tap(edit, R.id.tv_type);
        if (edit.isFinishing()) {
            returnResult(profile, edit);
        }
    }

    @Test
    public void j14_editProfile_eachFieldAndTheAvatar() throws IOException {
        MeFragment meTab = AccountJobsTest.loggedInMe("13800001414");
        AppDriver.tap(meTab.getView(), R.id.imv_head);
        UpdateInfosActivity profile = (UpdateInfosActivity) AppDriver.next(AccountJobsTest.main);

        // Two spaces count as an empty nickname, so the toast is expected and no result goes back.
        editText(profile, R.id.rl_name, "  ");
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        editText(profile, R.id.rl_name, "小书虫");
        editText(profile, R.id.rl_intro, "每天读一点");
        editText(profile, R.id.rl_school, "北京大学");
        assertEquals("小书虫", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        AppDriver.tap(profile, R.id.rl_sex);
        // Item 0 of the sex dialog is stored as "0" on the user record, which is checked below.
        AppDriver.tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        AppDriver.idle(2);
        DatePickerDialog birth;
        AppDriver.tap(profile, R.id.rl_birth);
        birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, and the saved birthday reads
        // 1990-03-05.
        birth.updateDate(1990, 2, 5);
        AppDriver.tap(birth.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.idle(2);

        AppDriver.tap(profile, R.id.rl_industry);
        Activity industry = AppDriver.next(profile);
        // The second entry of the industry options is chosen, and the same entry is expected as
        // the user's job.
        clickRow(industry.findViewById(R.id.rv), com.cysavan.dxxd.options.OptionLists.getIndustries().get(1));
        returnResult(profile, industry);
        AppDriver.tap(profile, R.id.rl_hometown);
        Activity city = AppDriver.next(profile);
        AppDriver.idle(1);
        // The hometown screen is two levels in one list: first the city row, then the district
        // row. The stored city joins them as 上海市徐汇区.
        clickRow(city.findViewById(R.id.rv), "上海市");
        clickRow(city.findViewById(R.id.rv), "徐汇区");
        returnResult(profile, city);

        // All fields are checked on the stored record after every edit, so each edit must have
        // been saved by the time its result came back.
        JsonObject u = me();
        assertEquals("小书虫", u.get("nickname").getAsString());
        assertEquals("每天读一点", u.get("intro").getAsString());
        assertEquals("北京大学", u.get("college").getAsString());
        assertEquals("0", u.get("sex").getAsString());
        assertEquals("1990-03-05", u.get("birthday").getAsString());
        assertEquals(com.cysavan.dxxd.options.OptionLists.getIndustries().get(1), u.get("job").getAsString());
        assertEquals("上海市徐汇区", u.get("city").getAsString());

        // the avatar: picked from the album, uploaded to the stand-in, saved with the profile
        AppDriver.tap(profile, R.id.rl_avatar);
        // Item 1 leads to a picker screen that itself starts an activity for result. Its intent is
        // captured so that the reply below can be matched to it.
        AppDriver.tapItem(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView(), 1);
        Activity picker = AppDriver.next(profile);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The bytes written here become the picked image. The file goes in the cache directory so
        // that its file URI can be returned as the gallery's data.
        File photo = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.idle(4);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String key = me().get("avatar_url").getAsString();
        // Only the key's shape is fixed: it lies under image/ and ends in .jpg, whatever name is
        // generated.
        assertTrue(key, key.startsWith("image/") && key.endsWith(".jpg"));
        assertNotNull(((ImageView) profile.findViewById(R.id.imv_avatar)).getDrawable());
    }

    /**
     * Unlike clickRow, this returns the whole row view that contains the text, so callers can
     * reach that row's own buttons. It throws an AssertionError listing the shown texts when no
     * row matches.
     */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (NotesJobsTest.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(list));
    }

    /**
     * Sets the four fields directly, including the location, which is a plain TextView, and taps
     * confirm. The same form is returned so callers can pass it to returnResult or, after a failed
     * check, assert it is still open.
     */
    private static Activity fillAddress(Activity form, String name, String city, String street, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_location)).setText(city);
        ((EditText) form.findViewById(R.id.et_address)).setText(street);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        AppDriver.tap(form, R.id.tv_type);
        AppDriver.idle(2);
        return form;
    }

    /** Logged in with that phone: Me → the profile → the address list. */
    static Activity addressList(String phone) {
        MeFragment meTab = AccountJobsTest.loggedInMe(phone);
        AppDriver.tap(meTab.getView(), R.id.imv_head);
        UpdateInfosActivity profile = (UpdateInfosActivity) AppDriver.next(AccountJobsTest.main);
        AppDriver.tap(profile, R.id.ll_address);
        return AppDriver.next(profile);
    }

    /**
     * The current user's addresses as stored, whatever the list shows.
     */
    static List<JsonObject> myAddresses() {
        return AppDriver.backend().store.where("addresses", "user_id", YLApp.userId);
    }

    @Test
    public void j15_addresses_addEditDefaultAndDelete() {
        Activity list = addressList("13800001515");

        AppDriver.tap(list, R.id.tv_add_address);
        // A blank recipient name must be rejected with a toast and keep the form open. The same
        // form is then refilled and submitted.
        Activity form = fillAddress(AppDriver.next(list), "", "上海市徐汇区", "漕溪路1号", "13900000001");
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        returnResult(list, fillAddress(form, "张三", "上海市徐汇区", "漕溪路1号", "13900000001"));
        AppDriver.tap(list, R.id.tv_add_address);
        returnResult(list, fillAddress(AppDriver.next(list), "李四", "北京市海淀区", "中关村2号", "13900000002"));
        assertEquals(2, myAddresses().size());

        RecyclerView rows = list.findViewById(R.id.rv_address);
        AppDriver.tap(row(rows, "张三").findViewById(R.id.rl_default_edit));
        Activity edit = AppDriver.next(list);
        assertEquals("漕溪路1号", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
        returnResult(list, fillAddress(edit, "张三", "上海市徐汇区", "漕溪路8号", "13900000001"));
        // A list row shows the city and street joined, so the edited street appears as
        // 上海市徐汇区漕溪路8号.
        assertTrue(AppDriver.texts(rows).contains("上海市徐汇区漕溪路8号"));

        // Ticking the default box on one row must leave only that address with is_default "1" and
        // every other one with "0".
        AppDriver.tap(row(rows, "张三").findViewById(R.id.cb_rl_default));
        AppDriver.idle(2);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        for (JsonObject a : myAddresses()) {
            assertEquals(a.toString(), a.get("recipients").getAsString().equals("张三") ? "1" : "0", a.get("is_default").getAsString());
        }
        // The delete button sits in the row's swipe menu, so the row is swiped left before the
        // menu's right button is tapped. The row is looked up again for each step.
        AppDriver.swipeLeft(row(rows, "李四").findViewById(R.id.sml));
        AppDriver.tap(row(rows, "李四").findViewById(R.id.smMenuViewRight));
        AppDriver.idle(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, myAddresses().size());
        assertFalse(AppDriver.texts(rows).contains("李四"));
    }

    @Test
    public void j15_addresses_deleteFirstThenLast_showsNoAddress() {
        Activity list = addressList("13800001516");
        AppDriver.tap(list, R.id.tv_add_address);
        returnResult(list, fillAddress(AppDriver.next(list), "张三", "上海市徐汇区", "漕溪路1号", "13900000001"));
        AppDriver.tap(list, R.id.tv_add_address);
        returnResult(list, fillAddress(AppDriver.next(list), "李四", "北京市海淀区", "中关村2号", "13900000002"));
        assertEquals(2, myAddresses().size());

        RecyclerView rows = list.findViewById(R.id.rv_address);
        // The first address added is expected at adapter position 0, so the loop deletes the first
        // row and then the remaining one.
        assertEquals(0, rows.getChildAdapterPosition(row(rows, "张三")));
        for (String name : new String[] {"张三", "李四"}) {
            AppDriver.swipeLeft(row(rows, name).findViewById(R.id.sml));
            AppDriver.tap(row(rows, name).findViewById(R.id.smMenuViewRight));
            AppDriver.idle(2);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, myAddresses().size());
        // With no addresses left, the empty-state text is visible and the list itself is gone.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_address).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }
}
