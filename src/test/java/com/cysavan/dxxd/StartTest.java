package com.cysavan.dxxd;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysavan.dxxd.activity.FourActivity;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughTheGuideToTheHomeTabWithTheBackendsHomePage() {
        Activity start = AppDriver.launch();
        // Each screen gets four seconds before the next activity it started is followed.
        FourActivity guide = AppDriver.walkTo(start, FourActivity.class, 4);
        AppDriver.leaveGuide(guide);
        MainActivity main = AppDriver.walkTo(guide, MainActivity.class, 1);
        // Lets the home page's network reply arrive and fill the list before its texts are read.
        AppDriver.idle(3);
        List<String> texts = AppDriver.texts(main.findViewById(R.id.rv_index));
        assertTrue(texts.toString(), texts.contains("每日英语 · 第1讲 The Art of Listening"));
    }
}
