/*
 * Checks the splash's device registration. The token is stored through Common and sent with the
 * date, and the active status becomes "1" once the server has it. The status stays "0" when
 * sending fails or the device is offline, and the next launch sends the token again. After 4
 * seconds the splash starts HomeActivity.
 */
package com.calvalia.shoppinga2z;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvalia.shoppinga2z.general.Common;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    /**
     * Built on the same application Context the activity uses, so its getters read what the app
     * stored.
     */
    Common common = new Common(RuntimeEnvironment.getApplication());

    @Test
    public void firstLaunchRegistersTheTokenThenOpensHome() {
        Activity splash = start(MainActivity.class);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, common.getDeviceId());
        // Each entry is token, space, date, so one entry means exactly one registration reached
        // the server.
        assertEquals(List.of(token + " " + common.getDate()), server.devices);
        assertEquals("1", common.getDeviceActiveStatus());

        // Moves the paused clock 4 seconds so the delayed start of HomeActivity runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unconfirmedTokenIsSentAgainOnTheNextLaunch() throws Exception {
        server.stop();
        start(MainActivity.class);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals("0", common.getDeviceActiveStatus());

        // A new server starts with an empty devices list, so the check below sees only what the
        // second launch sent.
        startServerAgain();
        start(MainActivity.class);
        assertEquals(List.of(token + " " + common.getDate()), server.devices);
        assertEquals("1", common.getDeviceActiveStatus());
    }

    @Test
    public void offlineFirstLaunchStoresTheTokenAndSendsNothing() {
        setOffline();
        start(MainActivity.class);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), common.getDeviceId());
        assertEquals("0", common.getDeviceActiveStatus());
        assertTrue(server.devices.isEmpty());
    }
}
