/*
 * Starts the app under Robolectric as a device would. The local server comes up, Play services are
 * faked as installed, SplashActivity is created, and the main looper runs until the splash starts
 * another screen. That screen is then built and printed with the ad and dialog switches.
 * SplashActivityTest reuses launchSplash and runUntil.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import modsapi.ModsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start, with Robolectric as the host: mvn -q test -Dtest=Launch -Dredirect=https://www.google.com/
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = launchSplash();
        // Steps of 100 ms over at most 60 turns give up to 6 s of looper time, enough for a
        // delayed start such as the four-second one.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If nothing was started, the splash itself is reported as the screen.
        Activity screen = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        App app = App.getInstance();
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + ", ads on: " + app.isShowAdLink() + ", dialogs on: " + app.isShowDialogs());
    }

    // The host's part: the stand-in server up (it points the app at itself), Play services on the device
    static SplashActivity launchSplash() throws Exception {
        ModsServer.start();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Without this package, the stub availability check returns SERVICE_MISSING and the splash
        // finishes without opening anything.
        shadowOf(App.getInstance().getPackageManager()).installPackage(playServices);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    // Runs the main looper, its clock moving by step a turn, until done or for 60 turns
    static void runUntil(BooleanSupplier done, Duration step) throws InterruptedException {
        for (int turn = 0; turn < 60 && !done.getAsBoolean(); turn++) {
            // The real 25 ms sleep gives work on other threads wall time between turns, which
            // idleFor's fake clock does not.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }
}
