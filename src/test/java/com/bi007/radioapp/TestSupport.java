package com.bi007.radioapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.common.SharedStorageManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server on loopback over a copy of stubs/data (the app is
 * pointed at it before its first request), a fresh settings store, and the main looper.
 */
final class TestSupport {
    static StandInServer server;
    static Path data;

    private TestSupport() {
    }

    /** Starts the stand-in once, and forgets the settings of the test before. */
    static synchronized void setUp() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("standin");
            try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(Paths.get("stubs/data").relativize(from).toString());
                    if (Files.isDirectory(from)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(from, to);
                    }
                }
            }
            server = new StandInServer(data, 0);
            System.setProperty("radioapp.server", "http://127.0.0.1:" + server.port() + "/");
        }
        Field instance = SharedStorageManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from the stand-in come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Lays the list out and gives its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the list's row at position, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs the check with nothing listening at the server's address. */
    static void withServerDown(Check check) throws Exception {
        int port = server.port();
        server.stop();
        try {
            check.run();
        } finally {
            server = new StandInServer(data, port);
        }
    }

    interface Check {
        void run() throws Exception;
    }

    /** The address of the download request with the given id (they count from 0 in each test). */
    static String download(Context context, long id) {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString();
    }

    static void write(String relative, String text) throws IOException {
        Path file = data.resolve(relative);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes("UTF-8"));
    }
}
