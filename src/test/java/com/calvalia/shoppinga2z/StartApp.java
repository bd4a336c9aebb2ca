/*
 * Runs the app start as a single Robolectric test and prints each screen as lines from
 * AppTestBase.shown. It uses the same host setup as the tests but starts no server, so requests go
 * to whatever server.url or Common.strUrl names.
 */
package com.calvalia.shoppinga2z;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, which hosts it here: starts MainActivity, lets its 4 seconds
 * pass, starts the activity it asked for and prints what each screen shows. Not part of the test
 * run; README.md has the command, which points the app at the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must come first, so the splash's background task runs inline and its dialog does not
        // animate forever.
        AppTestBase.host();
        Activity activity = AppTestBase.start(MainActivity.class);
        print(activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Takes the Intent the splash fired after its delay; without the idleFor above, no Intent
        // would have been fired yet.
        print(AppTestBase.startNext(activity));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // The decor view is the window's root, so the action bar's texts print along with the
        // content.
        for (String line : AppTestBase.shown(activity.getWindow().getDecorView())) {
            System.out.println("   " + line);
        }
    }
}
