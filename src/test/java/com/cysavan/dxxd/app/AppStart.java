package com.cysavan.dxxd.app;

import android.app.Activity;

import com.cysavan.dxxd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (README: "Start the app"): the launcher activity with the backend stand-in
 * running, then each screen the app opens by itself, printing its texts and drawing it to
 * target/screens/. Not part of the test run (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + AppDriver.backend().baseUrl());
        Activity screen = AppDriver.launch();
        for (int i = 1; screen != null && i <= 6; i++) {
            AppDriver.idle(4);
            String name = i + "-" + screen.getClass().getSimpleName();
            System.out.println("== screen " + name + " -> " + AppDriver.screenshot(screen, name));
            System.out.println("   texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
            if (screen instanceof MainActivity) {
                Activity opened = AppDriver.next(screen);
                System.out.println("   MainActivity then opened: " + (opened == null ? "nothing" : opened.getClass().getSimpleName()));
                break;
            }
            Activity next = AppDriver.next(screen);
            if (next == null && !screen.isFinishing()) {
                // the first-run guide waits for its button; a person taps it
                if (screen.findViewById(com.cysavan.dxxd.R.id.click) != null) {
                    AppDriver.leaveGuide(screen);
                    next = AppDriver.next(screen);
                }
            }
            screen = next;
        }
    }
}
