/*
 * Drives MainActivity under Robolectric against the loopback server, checking audio lessons, video
 * lessons and time tables, plus the error screen when the server is down. Each test taps rows,
 * lets the main looper run, and then waits until a screen's list reaches the size the served data
 * gives. The waiting is needed because RetrofitClient posts its answers back to the main looper.
 * Activities that a tap starts are read from the shadow's queue of intents and then built by hand,
 * since Robolectric does not launch them by itself.
 */
package com.bi007.radioapp;

import static com.bi007.radioapp.TestSupport.row;
import static com.bi007.radioapp.TestSupport.tapRow;
import static com.bi007.radioapp.TestSupport.text;
import static com.bi007.radioapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.fragments.SubjectFragment;
import com.bi007.radioapp.fragments.SubjectFragmentVideo;
import com.bi007.radioapp.fragments.TimeTableFragment;
import com.bi007.radioapp.fragments.TimeTableListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Lessons and time tables, from the main screen through the app's own screens to the stand-in
 * server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // English is stored under "lang" before MainActivity is built, so every screen made
        // afterwards reads that value.
        SharedStorageManager.getInstance(RuntimeEnvironment.getApplication()).saveDetails("lang", "en");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work, such as the first fragment commit, before a test looks at
        // main_frame.
        TestSupport.idle();
    }

    private Fragment shown() {
        // Fragment transactions commit asynchronously, so the looper is drained before the frame
        // is read.
        TestSupport.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private RecyclerView list(Fragment fragment) {
        // Each list screen keeps its RecyclerView under the id m_recycle.
        return fragment.getView().findViewById(R.id.m_recycle);
    }

    @Test
    public void audioLessonsGoFromGradeToSubjectsToFiles() throws Exception {
        // Row 0 is the first grade; the file address checked at the end shows it as grade 1.
        row(list(shown()), 0).performClick();
        SubjectFragment subjects = (SubjectFragment) shown();
        // waitFor polls until the served subjects arrive; two is the number this grade has on the
        // server.
        waitFor(() -> subjects.list.size() == 2);
        View english = row(list(subjects), 0);
        assertEquals("English", text(english, R.id.subject_name));
        // The subject row shows the count of the subject's files, which later reaches RadioListen
        // as "nocount".
        assertEquals("3", text(english, R.id.no_count));

        english.performClick();
        // The subject row starts an activity rather than a fragment; its intent is taken from the
        // shadow and used to build RadioListen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("English", intent.getStringExtra("subject"));
        RadioListen listen = Robolectric.buildActivity(RadioListen.class, intent).setup().get();
        waitFor(() -> listen.list.size() == 3);
        View listenRow = row(listen.findViewById(R.id.m_recycle), 2);
        assertEquals("Name : Listen", text(listenRow, R.id.file_name));
        // The file name tu_grade1_eng_u02_listen_p01.mp3 is shown as name Listen, unit 02 and part
        // 01.
        assertEquals("Unit : 02", text(listenRow, R.id.unit_name));
        assertEquals("Part : 01", text(listenRow, R.id.part_name));
        // An audio address is BASE_PATH, then audio, the language, the grade, the subject and the
        // file name.
        assertEquals(RetrofitClient.BASE_PATH + "audio/en/1/English/tu_grade1_eng_u02_listen_p01.mp3",
                listen.list.get(2).getUrl());
    }

    @Test
    public void videoLessonsGoFromGradeToSubjectsToLessons() throws Exception {
        // clickMenuItem goes through onOptionsItemSelected, which puts VideoFragment in the frame.
        shadowOf(main).clickMenuItem(R.id.menu_video);
        row(list(shown()), 5).performClick();
        SubjectFragmentVideo subjects = (SubjectFragmentVideo) shown();
        waitFor(() -> subjects.list.size() == 2);
        // SubjectsAdapterVideo starts VideoPlayerYt with gradeid, subject and nocount as extras.
        row(list(subjects), 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerYt.class.getName(), intent.getComponent().getClassName());
        // nocount carries the subject's count, here 3, which matches the three lessons the player
        // then loads.
        assertEquals("3", intent.getStringExtra("nocount"));

        VideoPlayerYt player = Robolectric.buildActivity(VideoPlayerYt.class, intent).setup().get();
        waitFor(() -> player.list.size() == 3);
        // The player's headings follow the loaded lessons, with the unit in the same "Unit - "
        // form that VideoAdapter uses.
        assertEquals("Living things", ((TextView) player.findViewById(R.id.txt_vid_sub)).getText().toString());
        assertEquals("Unit - 1", ((TextView) player.findViewById(R.id.txt_vid_unit)).getText().toString());
    }

    @Test
    public void timeTablesListTamilThenSinhalaThenEnglish() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_timetable);
        TimeTableFragment tables = (TimeTableFragment) shown();
        // Three radios have time tables on the server.
        waitFor(() -> tables.list.size() == 3);
        // The tap goes through TimetableAdapter, which passes that radio's name on as radio_name.
        row(list(tables), 1).performClick();
        TimeTableListFragment entries = (TimeTableListFragment) shown();
        waitFor(() -> entries.list.size() == 4);
        RecyclerView rows = list(entries);
        // Rows keep the order the server sends, which the test's name spells out by language; the
        // grade labels are compared as the exact escaped text.
        assertEquals("\u0ba4\u0bb0\u0bae\u0bcd - 6", text(row(rows, 0), R.id.grade_name));
        assertEquals("08:00 - 08:30", text(row(rows, 0), R.id.time_period));
        assertEquals("\u0ba4\u0bb0\u0bae\u0bcd - 7", text(row(rows, 1), R.id.grade_name));
        assertEquals("\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba 6", text(row(rows, 2), R.id.grade_name));
        assertEquals("Grade 10", text(row(rows, 3), R.id.grade_name));
        // The heading is the tapped radio's name followed by "Time Table".
        assertEquals("Rajarata Time Table",
                ((TextView) entries.getView().findViewById(R.id.text_grade)).getText().toString());
    }

    @Test
    public void withNoServerTheScreenShowsNoDataAndNetworkError() throws Exception {
        // withServerDown runs the body while the server cannot be reached, so the subject request
        // fails.
        TestSupport.withServerDown(() -> {
            row(list(shown()), 0).performClick();
            Fragment subjects = shown();
            ImageView nodata = subjects.getView().findViewById(R.id.nodata);
            waitFor(() -> nodata.getVisibility() == View.VISIBLE);
            // getCreatedFromResId shows which drawable the nodata image was built from.
            assertEquals(R.drawable.ic_nointernet, shadowOf(nodata.getDrawable()).getCreatedFromResId());
            // A failed call shows both the no-internet image and a "Network Error" toast.
            assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        });
    }
}
