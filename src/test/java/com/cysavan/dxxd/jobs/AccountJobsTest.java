/*
 * Drives the account flows under Robolectric. Before each test, AppDriver resets the process; each
 * test then reaches the login screen the way a new user does: launcher, the guide pages, the home
 * screen, then the login screen the home screen opens. AccountRulesTest reuses the static helpers
 * firstLogin and loggedInMe. loggedInMe also stores the home activity in the static field main, so
 * it must run before main is read. Each test types into views, taps them and waits with
 * AppDriver.idle, then checks toasts, YLApp's session fields, the saved preferences and the
 * backend's user store.
 */
package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.SettingActivity;
import com.cysavan.dxxd.activity.UpdateInfosActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.fragment.MeFragment;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in by phone (J11), log out (J13). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void newProcess() {
        // Runs before every test, so the checks that YLApp.userId is "0" start from the state
        // newProcess sets up and not from the previous test's login.
        AppDriver.newProcess();
    }

    /** Launcher → guide → home; a new user's first MainActivity opens the login screen. */
    static LoginActivity firstLogin() {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        // The cast holds only while the home screen's next activity is the login screen; anything
        // else fails here with a ClassCastException.
        return (LoginActivity) AppDriver.next(main);
    }

    /**
     * Holds the home activity reached by the latest loggedInMe call. Callers use it after that
     * call to look up activities started from the home screen.
     */
    static MainActivity main;

    /** Logs in by phone from the first login screen and returns to the home screen's Me tab. */
    static MeFragment loggedInMe(String phone) {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        main = AppDriver.walkTo(guide, MainActivity.class, 1);
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        AppDriver.loginByPhone(login, phone);
        // Stops at the login step if loginByPhone did not finish the login, rather than later with
        // a missing Me tab.
        assertTrue("login screen closes after the login", login.isFinishing());
        AppDriver.tap(main, R.id.me);
        AppDriver.idle(2);
        // Returns the first MeFragment among the attached fragments; if none is attached, the loop
        // ends in the AssertionError below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    static JsonObject user(String field, String value) {
        // Returns the first stored user whose field equals value; with no match, get(0) throws and
        // fails the test.
        return AppDriver.backend().store.where("users", field, value).get(0);
    }

    @Test
    public void j11_phoneLogin_refusesEmptyAndWrongCode_thenLogsInWithTheSmsCode() {
        LoginActivity login = firstLogin();
        AppDriver.tap(login, R.id.telephone_linear);
        AppDriver.idle(1);
        View dialog = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("13800001111");
        AppDriver.tap(dialog, R.id.tv_code);
        AppDriver.idle(2);
        // The SMS code is read from the backend store under country 86 and this number, because
        // the test cannot receive the message.
        String code = AppDriver.backend().store.lastCode("86", "13800001111");
        assertNotNull("the stand-in sent an SMS code", code);

        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(1);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_password)).setText(code.equals("000000") ? "111111" : "000000");
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // "0" is the logged-out user id, so the refused code must leave the session unset.
        assertEquals("0", YLApp.userId);

        ((EditText) dialog.findViewById(R.id.et_password)).setText(code);
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(3);
        JsonObject u = user("mobilephone", "13800001111");
        assertEquals(u.get("id").getAsString(), YLApp.userId);
        // The saved user info must contain the default nickname, which ends in the number's last
        // four digits, 1111 for 13800001111.
        assertTrue(((String) PrefsUtils.get(login, "INDEX_USER_INFO", "")).contains("用户1111"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j13_logout_fromSettings_forgetsTheSession() {
        MeFragment me = loggedInMe("13800001313");
        assertFalse("0".equals(YLApp.userId));
        AppDriver.tap(me.getView(), R.id.rl_setting);
        // The settings screen is started from the home activity, so next is asked about main and
        // not about the fragment.
        SettingActivity settings = (SettingActivity) AppDriver.next(main);
        AppDriver.tap(settings, R.id.tv_login_out);
        AppDriver.idle(1);
        assertTrue(settings.isFinishing());
        assertEquals("0", YLApp.userId);
        assertEquals("", YLApp.getToken());
        assertEquals("", PrefsUtils.get(settings, "INDEX_USER_INFO", ""));
        // Logout is checked in every place the test can see a session: the user id, the token, the
        // saved user info and updateLoggedIn.
        assertFalse(((YLApp) RuntimeEnvironment.getApplication()).updateLoggedIn());
        // The fragment instance is the one fetched before logout, so the Me tab must update its
        // views in place.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.tv_nickname).getVisibility());
    }

    @Test
    public void j10_wechatLogin_cancelledThenGranted_completesAgainstTheBackend() {
        LoginActivity login = firstLogin();
        AppDriver.tap(login, R.id.WX_img);
        AppDriver.idle(0.2);
        assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // answerFromWeChat returns the activity that received the answer. A cancel must close that
        // activity but leave the login screen open and no user logged in.
        assertTrue(AppDriver.answerFromWeChat(cancelled).isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("0", YLApp.userId);

        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-1010";
        granted.state = "dxxd";
        AppDriver.answerFromWeChat(granted);
        AppDriver.idle(3);
        // The user is looked up by wx- followed by the granted code, so wx-code-1010 becomes
        // wx-wx-code-1010.
        JsonObject u = user("wechat_openid", "wx-wx-code-1010");
        assertEquals(u.get("id").getAsString(), YLApp.userId);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((String) PrefsUtils.get(login, "INDEX_USER_INFO", "")).contains("微信用户"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j12_bindPhone_fromMyProfile_refusesAWrongCodeThenBinds() {
        MeFragment me = loggedInMe("13800001212");
        AppDriver.tap(me.getView(), R.id.imv_head);
        UpdateInfosActivity profile = (UpdateInfosActivity) AppDriver.next(main);
        AppDriver.tap(profile, R.id.rl_phone);
        AppDriver.idle(1);
        View dialog = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("13800002222");
        AppDriver.tap(dialog, R.id.tv_code);
        AppDriver.idle(2);
        String code = AppDriver.backend().store.lastCode("86", "13800002222");
        ((EditText) dialog.findViewById(R.id.et_password)).setText(code.equals("000000") ? "111111" : "000000");
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the wrong code, the logged-in user still has the number used at login.
        assertEquals("13800001212", user("id", YLApp.userId).get("mobilephone").getAsString());

        ((EditText) dialog.findViewById(R.id.et_password)).setText(code);
        AppDriver.tap(dialog, R.id.tv_login);
        AppDriver.idle(2);
        assertEquals("13800002222", user("id", YLApp.userId).get("mobilephone").getAsString());
        assertEquals("13800002222", ((TextView) profile.findViewById(R.id.tv_phone_number)).getText().toString());
        // A successful bind dismisses the dialog, so its tag no longer finds a fragment.
        assertTrue(profile.getSupportFragmentManager().findFragmentByTag("TelephoneLoginDialog") == null);
    }
}
