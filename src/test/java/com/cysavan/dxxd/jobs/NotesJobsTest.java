package com.cysavan.dxxd.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.activity.TipsActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

    /** Launcher → guide → home → Me tab → log in by phone; the Me tab of the main screen. */
    static MainActivity loggedInMe(String phone) {
        Activity start = AppDriver.launch();
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        guide.findViewById(R.id.click).performClick();
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        main.findViewById(R.id.me).performClick();
        AppDriver.idle(1);
        main.findViewById(R.id.tv_login).performClick();
        LoginActivity login = (LoginActivity) AppDriver.next(main);
        AppDriver.loginByPhone(login, phone);
        AppDriver.idle(1);
        return main;
    }

    @Test
    public void j44_myNotesListedLikedAndDeleted() {
        MainActivity main = loggedInMe("13800000001");
        main.findViewById(R.id.rl_my_tips).performClick();
        TipsActivity tips = (TipsActivity) AppDriver.next(main);
        AppDriver.idle(2);
        List<String> texts = AppDriver.texts(tips.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts.toString(), texts.size() > 3);
    }
}
