/*
 * Checks the rules beneath the account flows. It uses the same AppDriver reset and walk as
 * AccountJobsTest, whose firstLogin, loggedInMe and static main it reuses, and ProfileJobsTest's
 * helpers for the profile and address screens. Each test taps and idles, then checks toasts, views
 * and the backend store. The tests cover the phone dialog's check of a number against its country,
 * the Me rows while logged out, where a login opened with type getVip leads, the nickname length
 * limit, and the address form's checks field by field.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.EditInfoActivity;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.UpdateInfosActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.fragment.MeFragment;
import com.sahooz.library.Country;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: phone checks, the login guard, the VIP login route, field limits. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /**
     * Opens the phone dialog and returns its view. The idle second lets the dialog fragment
     * attach; before that, the tag lookup gives null and getView throws.
     */
    private static View phoneDialog(LoginActivity login) {
        AppDriver.tap(login, R.id.telephone_linear);
        AppDriver.idle(1);
        return ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog")).getView();
    }

    @Test
    public void phoneDialog_checksTheNumberForItsCountry_andSendsCodeAndLoginUnderTheSameCountry() {
        LoginActivity login = AccountJobsTest.firstLogin();
        View dialog = phoneDialog(login);
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("2345678901");
        // Ten digits starting with 2 fail the check under the default country 86, so no code is
        // requested.
        AppDriver.tap(dialog, R.id.tv_code);
        AppDriver.idle(1);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Proves the rejected number never reached the backend under 86.
        assertNull(AppDriver.backend().store.lastCode("86", "2345678901"));
        ((EditText) dialog.findViewById(R.id.et_password)).setText("123456");
        // Login is refused with the same toast even with a code typed, so the number check guards
        // both buttons.
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(1);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // the country picker's answer: a Hong Kong number of 8 digits is valid there
        EventBus.getDefault().post(new Country(852, "中国香港", "zhongguoxianggang"));
        AppDriver.idle(0.2);
        // The picked country's code is shown with a plus sign: 852 becomes +852.
        assertEquals("+852", ((TextView) dialog.findViewById(R.id.country_code)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("61234567");
        AppDriver.tap(dialog, R.id.tv_code);
        AppDriver.idle(2);
        // The code is found under 852, so the send request carried the picked country.
        String code = AppDriver.backend().store.lastCode("852", "61234567");
        assertNotNull(code);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(code);
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(3);
        assertTrue(login.isFinishing());
        // The new user stores 852, so the login request used the same country as the code request.
        assertEquals("852", AppDriver.backend().store.byId("users", YLApp.userId).get("country_code").getAsString());
    }

    @Test
    public void loggedOut_meRowsOpenTheLoginScreen() {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppDriver.next(main).finish(); // the first login screen, closed
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(1);
        // If no MeFragment is found, me stays null and the next line throws NullPointerException;
        // with several found, the last one wins.
        MeFragment me = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_login).getVisibility());
        // Each row is tapped in turn, and each tap must start a LoginActivity from main.
        for (int row : new int[]{R.id.rl_setting, R.id.imv_head, R.id.rl_my_liked, R.id.me_mail, R.id.rl_my_learn_manager}) {
            AppDriver.tap(me.getView(), row);
            assertTrue(AppDriver.next(main) instanceof LoginActivity);
        }
    }

    @Test
    public void vipLogin_newUserWithoutPurchasesIsOfferedTheFirstAlbumOfGoods182() {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        AppDriver.next(main).finish();
        Bundle vip = new Bundle();
        vip.putString("type", "getVip");
        // A bundle with type getVip marks this login as one opened for membership; after the
        // login, the next screen is a purchase offer, not the home screen.
        LoginActivity.start(main, vip);
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        AppDriver.loginByPhone(login, "13800002424");
        AppDriver.idle(1);
        // The offer is started by the login screen, so next is asked about login.
        Activity offer = AppDriver.next(login);
        assertTrue(String.valueOf(offer), offer instanceof AlbumPurchaseActivity);
        // The offer's bundle extra must name album 12.
        assertEquals(12, offer.getIntent().getBundleExtra("bundle").getInt("albumId"));
    }

    @Test
    public void editName_isCutTo32Characters_andAnEmptyNameIsRefused() {
        MeFragment me = AccountJobsTest.loggedInMe("13800003232");
        AppDriver.tap(me.getView(), R.id.imv_head);
        UpdateInfosActivity profile = (UpdateInfosActivity) AppDriver.next(AccountJobsTest.main);
        AppDriver.tap(profile, R.id.rl_name);
        EditInfoActivity edit = (EditInfoActivity) AppDriver.next(profile);
        EditText field = edit.findViewById(R.id.et);
        field.setText("");
        // tv_type is the save action. With empty text it shows a toast and keeps the screen open.
        AppDriver.tap(edit, R.id.tv_type);
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Appends 40 characters (26 letters, 10 digits, 4 letters). Only the first 32 remain, so
        // the field's own limit cuts the text before any save.
        field.append("abcdefghijklmnopqrstuvwxyz0123456789ABCD");
        assertEquals("abcdefghijklmnopqrstuvwxyz012345", field.getText().toString());
        AppDriver.tap(edit, R.id.tv_type);
        // returnResult passes the edit screen's result back to the profile; afterwards the
        // backend's user row must hold the 32-character name.
        ProfileJobsTest.returnResult(profile, edit);
        assertEquals("abcdefghijklmnopqrstuvwxyz012345", ProfileJobsTest.me().get("nickname").getAsString());
    }

    @Test
    public void addressForm_asksForEachMissingFieldInTurn_andSendsNothingUntilComplete() {
        Activity list = ProfileJobsTest.addressList("13800004545");
        AppDriver.tap(list, R.id.tv_add_address);
        Activity form = AppDriver.next(list);
        // The arrays line up by index: asks[k] is the toast expected while field k is the first
        // empty one, and values[k] fills that field before the next tap.
        String[] asks = {"请填写收货人姓名", "请选择地区", "请填写街道、门牌号信息", "请填写联系电话"};
        int[] fields = {R.id.et_name, R.id.et_location, R.id.et_address, R.id.et_phone};
        String[] values = {"王五", "天津市和平区", "南京路3号", "13900000003"};
        // Each pass taps save with fields k onward still empty, so the four toasts must come in
        // field order.
        for (int k = 0; k < asks.length; k++) {
            AppDriver.tap(form, R.id.tv_type);
            AppDriver.idle(0.5);
            assertEquals(asks[k], ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(fields[k])).setText(values[k]);
        }
        // Nothing is stored while any field was empty.
        assertTrue(ProfileJobsTest.myAddresses().isEmpty());
        AppDriver.tap(form, R.id.tv_type);
        AppDriver.idle(2);
        assertTrue(form.isFinishing());
        assertEquals("天津市和平区", ProfileJobsTest.myAddresses().get(0).get("city").getAsString());
        // The only address the user has must be stored as the default, is_default "1".
        assertEquals("1", ProfileJobsTest.myAddresses().get(0).get("is_default").getAsString());
    }
}
