/*
 * Drives VideoPlayerYt for a grade and subject under Robolectric, with lesson lists served by the
 * local test server and, where a test needs a special case, written into its data directory. open
 * builds the player from intent extras, fires the connectivity broadcast and finds the WebView and
 * its JavaScript bridge. openScience then waits for the three Science lessons and signals ready.
 * The tests check lesson advancing on ENDED, row taps, PDF downloads and the completion toast, the
 * PDF sheet, and the empty and pending views.
 */
package com.bi007.radioapp;

import static com.bi007.radioapp.TestSupport.tapRow;
import static com.bi007.radioapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.common.SharedStorageManager;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Watching a subject's lessons from the stand-in server, and the lesson's PDF. The YouTube
 * player's own bridge stands for YouTube's page: the test signals ready and state changes through
 * it, and reads what the player asked the page to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchingTest {
    VideoPlayerYt player;
    WebView page;
    YouTubePlayerBridge bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        SharedStorageManager.getInstance(RuntimeEnvironment.getApplication()).saveDetails("lang", "en");
    }

    private void open(String grade, String subject, String count) {
        // The extras name the grade, subject and lesson count the player loads, for example "6",
        // "Science" and "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerYt.class)
                .putExtra("gradeid", grade).putExtra("subject", subject).putExtra("nocount", count);
        player = Robolectric.buildActivity(VideoPlayerYt.class, intent).setup().get();
        // The player waits for the device's word that the network is up before it loads its page.
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        page = find(player.findViewById(R.id.player));
        // The bridge is the object the player registered on the page under the name
        // YouTubePlayerBridge, so calls on it reach the player as page events would.
        bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first search for the first WebView; a view that is neither a WebView nor a
        // ViewGroup ends the loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void openScience() throws Exception {
        open("6", "Science", "3");
        // Lessons load from the server off the main thread, so the looper is run until all three
        // have arrived before the page is told it is ready.
        waitFor(() -> player.list.size() == 3);
        // API ready first, then player ready, after which the player loads the first lesson into
        // the page.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        TestSupport.idle();
    }

    /** The PDF address of a lesson; read after setUp, which points the app at the stand-in. */
    private static String pdf(String file) {
        // For example, pdf("science_u1.pdf") is BASE_PATH followed by
        // ../admin/adminapp/pdffiles/index.php?id=science_u1.pdf.
        return RetrofitClient.BASE_PATH + "../admin/adminapp/pdffiles/index.php?id=" + file;
    }

    private String lesson() {
        // Subject and unit labels joined by ", ", such as "Living things, Unit - 1".
        return ((TextView) player.findViewById(R.id.txt_vid_sub)).getText() + ", "
                + ((TextView) player.findViewById(R.id.txt_vid_unit)).getText();
    }

    @Test
    public void firstLessonStartsInThePlayerAndEndedMovesOnToTheLast() throws Exception {
        openScience();
        assertEquals("Living things, Unit - 1", lesson());
        // Ready loads the first lesson's id at start time 0.0; later lessons reuse the page and
        // only call playVideo.
        assertEquals("javascript:loadVideo('abcDEF12345', 0.0)", shadowOf(page).getLastLoadedUrl());
        bridge.sendStateChange("ENDED");
        TestSupport.idle();
        assertEquals("Plants, Unit - 1", lesson());
        assertEquals("ghiJKL67890", player.currvideoid);
        assertEquals("javascript:playVideo()", shadowOf(page).getLastLoadedUrl());
        // A pause before the end does not stop the advance: the following ENDED still moves on to
        // the third lesson.
        bridge.sendStateChange("PAUSED");
        bridge.sendStateChange("ENDED");
        TestSupport.idle();
        assertEquals("Matter, Unit - 2", lesson());
        assertEquals("mnoPQR13579", player.currvideoid);
        assertFalse(player.isFinishing());
        // ENDED on the last of the three lessons shows the closing toast and finishes the player.
        bridge.sendStateChange("ENDED");
        TestSupport.idle();
        assertEquals("Thanks for watching", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void rowTapSwitchesLesson() throws Exception {
        openScience();
        // A touch down and up on row 2, so the row's own click handling runs.
        tapRow(player.findViewById(R.id.m_recycle), 2);
        assertEquals("Matter, Unit - 2", lesson());
        // Only the tapped row is marked checked, and the download address follows the new lesson.
        assertTrue(player.list.get(2).getIs_checked());
        assertFalse(player.list.get(0).getIs_checked());
        assertEquals(pdf("science_u2.pdf"), player.pdfurldownload);
    }

    @Test
    public void downloadHandsTheCurrentLessonsPdfToDownloadManager() throws Exception {
        openScience();
        player.findViewById(R.id.downloadfile).performClick();
        // Request ids count from 0 in each test: the first click is request 0 for unit 1, and
        // after switching to row 1 the second click is request 1 for that lesson's PDF.
        assertEquals(pdf("science_u1.pdf"), TestSupport.download(player, 0));
        tapRow(player.findViewById(R.id.m_recycle), 1);
        player.findViewById(R.id.downloadfile).performClick();
        assertEquals(pdf("science_u1b.pdf"), TestSupport.download(player, 1));

        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is marked successful in the shadow, and the completion broadcast carries id
        // 1 as a long, the type DownloadManager's extra uses, so the player's receiver can match
        // it and show the success toast.
        shadowOf(shadowOf(downloads).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        TestSupport.idle();
        assertEquals(player.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewFileOpensTheSheetThatReadsThePdfAndCloses() throws Exception {
        openScience();
        player.findViewById(R.id.view_file).performClick();
        // View file opens a dialog; the latest one shown is taken as the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View progress = sheet.findViewById(R.id.progressBarin);
        // The sheet's progress bar hides once the PDF has been read, which may take several looper
        // turns.
        waitFor(() -> progress.getVisibility() == View.GONE);
        sheet.findViewById(R.id.close_modal).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void subjectWithNoLessonsShowsAnEmptyList() throws Exception {
        // An empty lesson file on the server for grade 8 in English gives a subject with no
        // lessons.
        TestSupport.write("video/en/8/Empty.tsv", "");
        open("8", "Empty", "0");
        View loading = player.findViewById(R.id.progress_circular);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, player.list.size());
        // With nothing to list, the progress circle still goes away and inner_wrap stays visible.
        assertEquals(View.VISIBLE, player.findViewById(R.id.inner_wrap).getVisibility());
    }

    @Test
    public void lessonMissingAKeyShowsThePendingView() throws Exception {
        // A single row with only two tab-separated fields, a number and a title, so the lesson
        // lacks its key.
        TestSupport.write("video/en/7/Broken.tsv", "1\tNo link\n");
        open("7", "Broken", "1");
        View pending = player.findViewById(R.id.verify_pending);
        waitFor(() -> pending.getVisibility() == View.VISIBLE);
        // The pending view replaces the list, which is made invisible and left empty.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.m_recycle).getVisibility());
        assertEquals(0, player.list.size());
    }
}
