/*
 * Drives the splash through each outcome of the server check. A redirect to Google turns ads and
 * dialogs on and opens MainAnimActivity. Any other redirect turns both off and opens it after four
 * seconds. An unreachable check, or one with no redirect, still opens it. Without Play services,
 * the splash only finishes. Each test sets the system properties that ModsServer's /check reads
 * before it launches.
 */
package com.solrovex.addons.all.pe.glgl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import modsapi.ModsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * getNextStartedActivity consumes the intent, so a second call is false unless another
     * activity started.
     */
    private static boolean mainOpened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainAnimActivity.class.getName());
    }

    @Test
    public void googleRedirectSwitchesAdsOnAndOpensMain() throws Exception {
        System.setProperty("redirect", "https://www.google.com/search");
        SplashActivity splash = Launch.launchSplash();
        // With a zero step only tasks already due run, so finishing here does not wait on a timer.
        Launch.runUntil(splash::isFinishing, Duration.ZERO);
        assertTrue(App.getInstance().isShowAdLink() && App.getInstance().isShowDialogs());
        assertTrue(mainOpened(splash));
    }

    @Test
    public void otherRedirectSwitchesAdsOffAndOpensMainAfterFourSeconds() throws Exception {
        App.getInstance().setShowAdLink(true);
        // Both are switched on first so that the test can see the other redirect turn them off.
        App.getInstance().setShowDialogs(true);
        System.setProperty("redirect", "https://example.org/");
        SplashActivity splash = Launch.launchSplash();
        Launch.runUntil(() -> !App.getInstance().isShowDialogs(), Duration.ZERO);
        assertFalse(App.getInstance().isShowAdLink());
        // After 3990 ms the main screen must not be open yet. Another 10 ms brings it to 4000, and
        // then it is.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3990));
        assertFalse(mainOpened(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(mainOpened(splash));
    }

    @Test
    public void checkWithoutLocationOrFailingOpensMain() throws Exception {
        System.clearProperty("redirect");
        ModsServer.start();
        // The array is built before the loop, so its second entry keeps the local /check URL after
        // the first pass sets port 1. A connection to port 1 fails, and the local /check answers
        // 200 with no Location because redirect is cleared.
        for (String check : new String[] {"http://127.0.0.1:1/check", System.getProperty("check.url")}) {
            System.setProperty("check.url", check);
            SplashActivity splash = Launch.launchSplash();
            Launch.runUntil(splash::isFinishing, Duration.ofMillis(100));
            assertTrue(mainOpened(splash));
        }
    }

    @Test
    public void withoutPlayServicesSplashFinishes() {
        // No Play services package is installed here, so the check sees SERVICE_MISSING.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertFalse(mainOpened(splash));
    }
}
