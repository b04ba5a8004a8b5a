/*
 * Tests that SignatureChecker reacts to the app's signing signatures by scheduling a delayed
 * main-looper task: check injects signatures into Robolectric's package info, runs the checker,
 * and measures how far ahead the next task sits.
 */
package com.lanvelia.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    private long check(Signature[] signs) {
        Application app = RuntimeEnvironment.getApplication();
        // The signatures must be set before checkSignature runs, since the checker reads them from
        // the package manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signs;
        SignatureChecker.checkSignature(app);
        // Returns the next task time minus the current uptime, so a task due 3000 ms from now
        // gives 3000.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void foreignSignatureExits() {
        long delay = check(new Signature[]{new Signature("abcd")});
        // A signature that doesn't match must lead to a task due between 2 and 6 seconds ahead.
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignatureIsSkipped() {
        // With null signatures, a negative result shows no task was scheduled later than now.
        assertTrue(check(null) < 0);
    }
}
