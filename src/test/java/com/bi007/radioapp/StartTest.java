/*
 * Checks the launch flow under Robolectric. Splash waits a second, then opens either the intro or
 * the language chooser, depending on the stored intro flag. The intro's next button stores that
 * flag on its last tap, and the chooser stores a language code and opens MainActivity, or goes
 * straight there when a code is already stored. Each check reads the next started activity from
 * the shadow and the values left in SharedStorageManager.
 */
package com.bi007.radioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.introscreen.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Splash, the intro and the language chooser, up to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    SharedStorageManager storage;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Taken after TestSupport.setUp resets the cached instance, so saves here reach the store
        // the activities read.
        storage = SharedStorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the activity has started nothing yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String splashOpens() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the paused main looper's clock by one second, so anything Splash scheduled
        // within that time runs; Splash must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void freshInstallOpensIntroAfterOneSecond() {
        assertEquals(IntroActivity.class.getName(), splashOpens());
    }

    @Test
    public void seenIntroOpensLanguageChooser() {
        // With the intro flag set to "yes", Splash goes to the chooser instead of the intro.
        storage.saveDetails("isshownintro", "yes");
        assertEquals(LanguageChooser.class.getName(), splashOpens());
    }

    @Test
    public void introButtonToTheEndStoresFlagAndOpensChooser() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btn_next).performClick();
        intro.findViewById(R.id.btn_next).performClick();
        // The first two taps only move through the intro: nothing starts and the flag is still
        // empty.
        assertEquals(null, next(intro));
        assertEquals("", storage.getDetails("isshownintro"));
        // The third tap stores "yes", opens the chooser and finishes the intro.
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals("yes", storage.getDetails("isshownintro"));
        assertEquals(LanguageChooser.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void eachLanguageStoresItsCodeAndOpensMain() {
        int[] buttons = {R.id.medium_tamil, R.id.medium_Sinhala, R.id.medium_english};
        // Parallel to buttons, index for index: medium_Sinhala, for example, must store "si".
        String[] codes = {"ta", "si", "en"};
        for (int i = 0; i < buttons.length; i++) {
            // Cleared before each build, because a stored code makes the chooser open MainActivity
            // at once, as the last test shows.
            storage.saveDetails("lang", "");
            LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
            assertEquals(null, next(chooser));
            chooser.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], storage.getDetails("lang"));
            assertEquals(MainActivity.class.getName(), next(chooser));
        }
    }

    @Test
    public void storedLanguageSkipsChooser() {
        storage.saveDetails("lang", "si");
        LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(chooser));
        assertTrue(chooser.isFinishing());
    }
}
