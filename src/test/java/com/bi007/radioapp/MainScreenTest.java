/*
 * Drives MainActivity under Robolectric to check the grade list, menu navigation, the language
 * setting, the info screen's download, permission and player threads, and what survives back
 * navigation and recreation. Each test stores a language, builds the activity through open, then
 * moves between fragments with menu and back. shown drains the main looper before reading
 * whichever fragment sits in main_frame, so every check sees committed transactions. Settings are
 * read and written through the SharedStorageManager fetched after TestSupport.setUp.
 */
package com.bi007.radioapp;

import static com.bi007.radioapp.TestSupport.row;
import static com.bi007.radioapp.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.fragments.HomeFragment;
import com.bi007.radioapp.fragments.InfoFragment_back;
import com.bi007.radioapp.fragments.SettingsFragment;
import com.bi007.radioapp.fragments.TimeTableFragment;
import com.bi007.radioapp.fragments.TimeTableListFragment;
import com.bi007.radioapp.fragments.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * The main screen: its grades, its menu, the settings and the info screen's download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected grade-name prefix when the stored language is "ta"; each row reads this, then " - "
     * and the one-based grade number.
     */
    static final String TAMIL_GRADE = "\u0ba4\u0bb0\u0bae\u0bcd";
    /**
     * Expected grade-name prefix once "si" has been saved from the settings spinner.
     */
    static final String SINHALA_GRADE = "\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba";
    SharedStorageManager storage;
    /**
     * Kept so a test can recreate the activity; main must then be reassigned to the new instance.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Fetched only after TestSupport.setUp clears the cached SharedStorageManager instance, so
        // saves here land in the store this test's activity reads.
        storage = SharedStorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private void open(String lang) {
        // Saved before the activity is built so its first screen already uses this language;
        // setup() runs the activity up to resumed, and idle() lets posted fragment work finish.
        storage.saveDetails("lang", lang);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestSupport.idle();
    }

    /** The fragment in main_frame once the main looper is idle. */
    private Fragment shown() {
        // Fragment transactions commit on the main looper, so it is drained before looking up
        // main_frame.
        TestSupport.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private Fragment menu(int item) {
        // Delivers the item id to the activity's menu-selection handling and returns the fragment
        // that results; for menu_live no fragment changes and an activity is started instead.
        shadowOf(main).clickMenuItem(item);
        return shown();
    }

    private Fragment back() {
        // Goes through the OnBackPressedDispatcher, so registered callbacks and the fragment back
        // stack handle it as a device back press would.
        main.getOnBackPressedDispatcher().onBackPressed();
        return shown();
    }

    private RecyclerView grades() {
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        return home.getView().findViewById(R.id.m_recycle);
    }

    @Test
    public void showsTwelveGradesInStoredLanguage() {
        open("ta");
        RecyclerView grades = grades();
        // Positions 0 to 11 hold grades 1 to 12, so position 11 is named with " - 12".
        assertEquals(12, grades.getAdapter().getItemCount());
        assertEquals(TAMIL_GRADE + " - 1", text(row(grades, 0), R.id.grade_name));
        assertEquals(TAMIL_GRADE + " - 12", ((HomeFragment) shown()).list.get(11).getName());
    }

    @Test
    public void menuReachesEachDestination() {
        open("en");
        Fragment video = menu(R.id.menu_video);
        assertTrue(video instanceof VideoFragment);
        assertEquals(13, ((VideoFragment) video).list.size());
        assertTrue(menu(R.id.menu_timetable) instanceof TimeTableFragment);
        assertTrue(menu(R.id.menu_settings) instanceof SettingsFragment);
        assertTrue(menu(R.id.menu_info) instanceof InfoFragment_back);
        assertTrue(menu(R.id.menu_home) instanceof HomeFragment);
        // Live radio opens as a separate activity, so the check reads the next started intent
        // rather than main_frame.
        menu(R.id.menu_live);
        assertEquals(LiveRadio.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSavesChosenLanguageForTheGrades() {
        open("en");
        Fragment settings = menu(R.id.menu_settings);
        Spinner spinner = settings.getView().findViewById(R.id.language_spinner);
        // With "en" stored the spinner starts on English; position 1 is the entry that saves as
        // "si".
        assertEquals("English", spinner.getSelectedItem().toString());
        spinner.setSelection(1);
        settings.getView().findViewById(R.id.save_medium).performClick();
        assertEquals("si", storage.getDetails("lang"));
        menu(R.id.menu_home);
        // After returning home, the grade rows are built with the newly saved language.
        assertEquals(SINHALA_GRADE + " - 1", text(row(grades(), 0), R.id.grade_name));
    }

    @Test
    public void infoDownloadEnqueuesItsAttachment() {
        open("en");
        Fragment info = menu(R.id.menu_info);
        // The info fragment's layout includes the video controls, found here by their fullscreen
        // icon.
        assertTrue(info.getView().findViewById(R.id.exo_fullscreen_icon) != null);
        info.getView().findViewById(R.id.downloadfile).performClick();
        // Download request ids start at 0 in each test, so the first click is request 0.
        assertEquals("https://files.example/unit1.pdf", TestSupport.download(main, 0));
    }

    /** The threads of the video players that are not released. */
    private static Set<Thread> videoPlayers() {
        // Matches threads by the name ExoPlayer gives its playback thread; callers diff sets taken
        // before and after a screen opens.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("ExoPlayer:Playback")).collect(Collectors.toSet());
    }

    @Test
    public void comingBackToInfoReleasesItsEarlierPlayer() throws Exception {
        open("en");
        Set<Thread> before = videoPlayers();
        menu(R.id.menu_info);
        Set<Thread> first = videoPlayers();
        // Only threads started by opening info remain, and exactly one is expected.
        first.removeAll(before);
        assertEquals(1, first.size());
        menu(R.id.menu_home);
        assertTrue(back() instanceof InfoFragment_back);
        // After leaving for home and coming back, every thread of the first player must end within
        // the ten seconds waitFor allows.
        TestSupport.waitFor(() -> first.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void comingBackToSettingsListsEachLanguageOnce() {
        open("ta");
        menu(R.id.menu_settings);
        menu(R.id.menu_home);
        Fragment settings = back();
        Spinner spinner = settings.getView().findViewById(R.id.language_spinner);
        // Coming back rebuilds the spinner, which must still hold three languages; with "ta"
        // stored, the last one saves as "en".
        assertEquals(3, spinner.getCount());
        spinner.setSelection(spinner.getCount() - 1);
        settings.getView().findViewById(R.id.save_medium).performClick();
        assertEquals("en", storage.getDetails("lang"));
    }

    @Test
    public void comingBackToARadiosTimeTableListsEachEntryOnce() throws Exception {
        open("en");
        TimeTableFragment tables = (TimeTableFragment) menu(R.id.menu_timetable);
        // Tables arrive from the local server asynchronously, so the looper is run until all three
        // are in.
        TestSupport.waitFor(() -> tables.list.size() == 3);
        // Row 1 opens that table's entries in main_frame in place of the table list.
        row(tables.getView().findViewById(R.id.m_recycle), 1).performClick();
        TimeTableListFragment entries = (TimeTableListFragment) shown();
        TestSupport.waitFor(() -> entries.list.size() == 4);
        menu(R.id.menu_settings);
        back();
        // Returning from settings reloads the entries; the progress circle going away marks the
        // reload as done, and the adapter must still count four.
        View loading = entries.getView().findViewById(R.id.progress_circular);
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        RecyclerView rows = entries.getView().findViewById(R.id.m_recycle);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void infoHearsThatItsPermissionWasGranted() {
        open("en");
        menu(R.id.menu_info);
        // Opening info requests storage write permission; the request is read back from the
        // shadow.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(main).grantPermissions(asked);
        // The result is delivered by calling the activity directly, with request code 101 and a
        // single granted entry matching the one permission asked.
        main.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningThePhoneWhileInfoAsksShowsInfoAgain() {
        open("en");
        menu(R.id.menu_info);
        // recreate() rebuilds the activity as a configuration change would and returns a new
        // instance, which shown() must use.
        main = controller.recreate().get();
        assertTrue(shown() instanceof InfoFragment_back);
    }
}
