/*
 * Exercises the players in LiveRadio and RadioListen. It covers station taps; the play, pause,
 * next, previous and seek controls; moving on when a file ends; coming back from the background;
 * file names outside the pattern; a zero count; and the back confirmation. Robolectric's
 * MediaPlayer shadow needs media info for an address before it can prepare it, so each test first
 * registers every loaded URL through playable. The controller field keeps the ActivityController
 * so that leaveAndComeBack can drive the lifecycle of whichever activity the test built.
 */
package com.bi007.radioapp;

import static com.bi007.radioapp.TestSupport.row;
import static com.bi007.radioapp.TestSupport.tapRow;
import static com.bi007.radioapp.TestSupport.text;
import static com.bi007.radioapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.common.SharedStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Live radio, and listening to a subject's lessons from the stand-in server. The device's player
 * is Robolectric's MediaPlayer shadow, given media info for each address; it connects to nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // With "en" stored under "lang", lesson addresses fall under audio/en/.
        SharedStorageManager.getInstance(RuntimeEnvironment.getApplication()).saveDetails("lang", "en");
    }

    private static void playable(String url) {
        // MediaInfo(60000, 0) gives each address a duration of 60000 ms and no preparation delay,
        // which is why the seek bar's maximum is 60000 later on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static String source(MediaPlayer player) {
        // String.valueOf turns a missing data source into "null" instead of throwing.
        return String.valueOf(shadowOf(player).getDataSource());
    }

    @Test
    public void liveRadioPlaysStopsAndSwitchesStations() {
        LiveRadio radio = Robolectric.buildActivity(LiveRadio.class).setup().get();
        // The station list is already full right after setup, with no waiting.
        assertEquals(3, radio.list.size());
        for (int i = 0; i < 3; i++) {
            playable(radio.list.get(i).getUrl());
        }
        RecyclerView rows = radio.findViewById(R.id.m_recycle);
        // tapRow goes through the list's touch handling; the first tap starts station 0, marks it
        // checked and shows the timer.
        tapRow(rows, 0);
        // The toast quotes the station's title, which contains a line break.
        assertEquals("Playing Rajarata \nGurugedara", ShadowToast.getTextOfLatestToast());
        assertTrue(radio.getMediaplayer().isPlaying());
        assertTrue(radio.list.get(0).isIschceked());
        assertEquals(View.VISIBLE, radio.findViewById(R.id.timer).getVisibility());

        // A second tap on the playing station stops it and clears its flag.
        tapRow(rows, 0);
        assertFalse(radio.getMediaplayer().isPlaying());
        assertFalse(radio.list.get(0).isIschceked());

        // Going straight from station 1 to station 2 must leave only station 2 checked and the
        // player on station 2's address.
        tapRow(rows, 1);
        tapRow(rows, 2);
        assertTrue(radio.getMediaplayer().isPlaying());
        // The data source is compared in the DataSource form, the same form that playable used to
        // register it.
        assertEquals(DataSource.toDataSource(radio.list.get(2).getUrl()).toString(), source(radio.getMediaplayer()));
        assertFalse(radio.list.get(1).isIschceked());
        assertTrue(radio.list.get(2).isIschceked());
    }

    /** The screen goes to the background and comes back, as when the user opens another app. */
    private void leaveAndComeBack() {
        // Uses the controller field, so the test must set it before calling this; the four steps
        // must run in this order for the controller to accept them.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void aStationThatDidNotPlayStartsOnTheNextTap() {
        controller = Robolectric.buildActivity(LiveRadio.class).setup();
        LiveRadio radio = (LiveRadio) controller.get();
        playable(radio.list.get(0).getUrl());
        RecyclerView rows = radio.findViewById(R.id.m_recycle);
        // The connectivity shadow lets the test remove the active network and later put the same
        // NetworkInfo back.
        ConnectivityManager network = (ConnectivityManager) radio.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // With no active network, the tap must only show the noconnection toast; the next tap,
        // once the network is back, must still start the station.
        shadowOf(network).setActiveNetworkInfo(null);
        tapRow(rows, 0);
        assertEquals(radio.getString(R.string.noconnection), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(up);
        tapRow(rows, 0);
        assertTrue(radio.getMediaplayer().isPlaying());

        // After the round trip to the background, the same station must start again and the
        // progress spinner must be hidden.
        leaveAndComeBack();
        tapRow(rows, 0);
        assertTrue(radio.getMediaplayer().isPlaying());
        assertEquals(View.GONE, radio.findViewById(R.id.progress_circular).getVisibility());
    }

    /**
     * Builds RadioListen with the three extras that a subject row passes, waits for the expected
     * number of files, then registers each file's address with the shadow player. The controller
     * is kept so that leaveAndComeBack works on this activity.
     */
    private RadioListen listen(String grade, String subject, String count, int files) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioListen.class)
                .putExtra("gradeid", grade).putExtra("subject", subject).putExtra("nocount", count);
        controller = Robolectric.buildActivity(RadioListen.class, intent).setup();
        RadioListen listen = (RadioListen) controller.get();
        waitFor(() -> listen.list.size() == files);
        for (int i = 0; i < files; i++) {
            playable(listen.list.get(i).getUrl());
        }
        return listen;
    }

    private static String playing(RadioListen listen) {
        // current is the index of the chosen file and is below zero when none is chosen; otherwise
        // the result is the file name plus " playing" or " paused", taken from the player.
        return listen.current < 0 ? "none" : listen.list.get(listen.current).getF_name()
                + (listen.getMediaplayer().isPlaying() ? " playing" : " paused");
    }

    @Test
    public void playButtonStartsPausesAndResumes() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        View play = listen.findViewById(R.id.play_btn);
        // With nothing chosen, play starts file 0; idle runs the main-looper work that starting
        // playback leaves pending.
        play.performClick();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u01_read1_p01.mp3 playing", playing(listen));
        // The seek bar is shown only once a file is playing.
        assertEquals(View.VISIBLE, listen.findViewById(R.id.seekbar).getVisibility());
        play.performClick();
        assertEquals("tu_grade1_eng_u01_read1_p01.mp3 paused", playing(listen));
        // Pausing also clears the file's checked flag.
        assertFalse(listen.list.get(0).isIschceked());
        play.performClick();
        assertEquals("tu_grade1_eng_u01_read1_p01.mp3 playing", playing(listen));
    }

    @Test
    public void seekBarMovesThePlayingFile() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        listen.findViewById(R.id.play_btn).performClick();
        TestSupport.idle();
        SeekBar bar = listen.getseekBar();
        // The maximum equals the 60000 ms duration registered through playable.
        assertEquals(60000, bar.getMax());
        // The test calls the listener's start and stop tracking itself around setProgress, as a
        // drag by the user would, and checks the position only after tracking stops.
        SeekBar.OnSeekBarChangeListener user = shadowOf(bar).getOnSeekBarChangeListener();
        user.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        user.onStopTrackingTouch(bar);
        TestSupport.idle();
        // 30000 of 60000 puts the player halfway through the file.
        assertEquals(30000, listen.getMediaplayer().getCurrentPosition());
    }

    @Test
    public void nextAndPreviousMoveAlongTheListWithinItsEnds() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        View next = listen.findViewById(R.id.next_btn);
        View previous = listen.findViewById(R.id.previous_btn);
        next.performClick();
        // Next with no file chosen does nothing.
        assertEquals("none", playing(listen));
        listen.findViewById(R.id.play_btn).performClick();
        // Previous at file 0 stays on file 0.
        previous.performClick();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u01_read1_p01.mp3 playing", playing(listen));
        // From file 0, the first two nexts reach file 2, the last one; the third keeps it there.
        next.performClick();
        next.performClick();
        next.performClick();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u02_listen_p01.mp3 playing", playing(listen));
        assertEquals(DataSource.toDataSource(listen.list.get(2).getUrl()).toString(), source(listen.getMediaplayer()));
        // Previous from file 2 returns to file 1, and the checked flag moves with it.
        previous.performClick();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u01_read1_p02.mp3 playing", playing(listen));
        assertTrue(listen.list.get(1).isIschceked());
        assertFalse(listen.list.get(2).isIschceked());
    }

    @Test
    public void rowTapPlaysThatFileAndASecondTapPausesIt() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        RecyclerView rows = listen.findViewById(R.id.m_recycle);
        // Repeated taps on the same row toggle it: play, pause, then play again.
        tapRow(rows, 1);
        assertEquals("tu_grade1_eng_u01_read1_p02.mp3 playing", playing(listen));
        tapRow(rows, 1);
        assertEquals("tu_grade1_eng_u01_read1_p02.mp3 paused", playing(listen));
        tapRow(rows, 1);
        assertEquals("tu_grade1_eng_u01_read1_p02.mp3 playing", playing(listen));
    }

    @Test
    public void finishedFileStartsTheNextAndTheLastThanks() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        tapRow(listen.findViewById(R.id.m_recycle), 1);
        // invokeCompletionListener acts as if file 1 had ended, and the next file, 2, must start.
        shadowOf(listen.getMediaplayer()).invokeCompletionListener();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u02_listen_p01.mp3 playing", playing(listen));
        // When the last file ends, nothing follows, and a thank-you toast appears instead.
        shadowOf(listen.getMediaplayer()).invokeCompletionListener();
        assertEquals("Thanks for the lession", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterComingBackPlayAndRowTapStartAgainAndTheNextFileFollows() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        RecyclerView rows = listen.findViewById(R.id.m_recycle);
        tapRow(rows, 1);
        // The activity goes to the background while file 1 plays; afterwards play must start it
        // again, and its completion must still move on to file 2.
        leaveAndComeBack();
        listen.findViewById(R.id.play_btn).performClick();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u01_read1_p02.mp3 playing", playing(listen));
        shadowOf(listen.getMediaplayer()).invokeCompletionListener();
        TestSupport.idle();
        assertEquals("tu_grade1_eng_u02_listen_p01.mp3 playing", playing(listen));

        // After a second round trip, tapping the row that was playing must start it rather than
        // pause it.
        leaveAndComeBack();
        tapRow(rows, 2);
        assertEquals("tu_grade1_eng_u02_listen_p01.mp3 playing", playing(listen));
    }

    @Test
    public void namesOutsideThePatternStillShowTheirRow() throws Exception {
        // Grade 2's Environmental_Studies has two files: one whose parsed name is Plants, and
        // welcome.mp3, which does not follow the pattern.
        RadioListen listen = listen("2", "Environmental_Studies", "2", 2);
        RecyclerView rows = listen.findViewById(R.id.m_recycle);
        assertEquals("Name : Plants", text(row(rows, 0), R.id.file_name));
        View welcome = row(rows, 1);
        // A name that does not parse is shown whole; its unit and part labels are made INVISIBLE,
        // so they keep their space in the row.
        assertEquals("welcome.mp3", text(welcome, R.id.file_name));
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.unit_name).getVisibility());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.part_name).getVisibility());
    }

    @Test
    public void noCountShowsWorkingViewAndFetchesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioListen.class)
                .putExtra("gradeid", "1").putExtra("subject", "English").putExtra("nocount", "0");
        RadioListen listen = Robolectric.buildActivity(RadioListen.class, intent).setup().get();
        // The sleep gives any request time to come back; since the list is still empty afterwards,
        // nothing was loaded.
        Thread.sleep(300);
        TestSupport.idle();
        // The working view takes the place of inner_wrap, and play has nothing to start.
        assertEquals(View.VISIBLE, listen.findViewById(R.id.working).getVisibility());
        assertEquals(View.GONE, listen.findViewById(R.id.inner_wrap).getVisibility());
        assertEquals(0, listen.list.size());
        listen.findViewById(R.id.play_btn).performClick();
        assertEquals("none", playing(listen));
    }

    @Test
    public void backAsksToConfirmAndLeavesOnlyOnYes() throws Exception {
        RadioListen listen = listen("1", "English", "3", 3);
        // Back opens a confirmation dialog instead of finishing.
        listen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the activity open; only the positive button finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(listen.isFinishing());
        listen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(listen.isFinishing());
    }
}
