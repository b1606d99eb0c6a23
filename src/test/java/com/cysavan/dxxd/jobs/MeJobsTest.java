package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SettingActivity;
import com.cysavan.dxxd.app.AppDriver;
import com.cysavan.dxxd.fragment.MeFragment;
import com.cysavan.dxxd.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Me tab's own jobs: settings (J16), about, licence and help (J17), and the rows of J18–J24. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private static Activity open(MeFragment me, int row) {
        me.getView().findViewById(row).performClick();
        return AppDriver.next(AccountJobsTest.main);
    }

    @Test
    public void j16_settings_togglesAreKeptAndTheCacheIsCleared() throws IOException {
        MeFragment me = AccountJobsTest.loggedInMe("13800001616");
        File cached = new File(me.getContext().getCacheDir(), "pages.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = (SettingActivity) open(me, R.id.rl_setting);
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_shark)).isChecked());
        settings.findViewById(R.id.cb_shark).performClick();
        settings.findViewById(R.id.cb_remind).performClick();
        settings.findViewById(R.id.cb_play).performClick();
        assertEquals(false, PrefsUtils.get(settings, "AUTO_PLAY", true));
        String size = ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString();
        assertTrue(size, size.startsWith("3.") && size.endsWith("MB"));

        settings.findViewById(R.id.rl_clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue("cancel keeps the cache", cached.exists());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0.5);
        assertFalse(cached.exists());
        assertEquals("0.00MB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        settings.finish();
        SettingActivity again = (SettingActivity) open(me, R.id.rl_setting);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_shark)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_remind)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_play_last)).isChecked());
    }

    @Test
    public void j17_aboutLicenceAndHelpPages() {
        MeFragment me = AccountJobsTest.loggedInMe("13800001717");
        SettingActivity settings = (SettingActivity) open(me, R.id.rl_setting);
        settings.findViewById(R.id.rl_help).performClick();
        Activity help = AppDriver.next(settings);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));

        settings.findViewById(R.id.rl_about_me).performClick();
        Activity about = AppDriver.next(settings);
        about.findViewById(R.id.rl_protocol).performClick();
        Activity licence = AppDriver.next(about);
        assertEquals("https://www.reading-app.example/license.html", shadowOf((WebView) licence.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("示例学堂用户许可协议", ((TextView) licence.findViewById(R.id.tv_title)).getText().toString());
        about.findViewById(R.id.rl_visit_website).performClick();
        Activity site = AppDriver.next(about);
        assertEquals("https://www.reading-app.example/", shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());

        about.findViewById(R.id.rl_wechat_public_code).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("reading_app_demo"));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("reading_app_demo", clip.getText().toString());
    }
}
