/*
 * launch saves the archive address under ARCHIVE_URL before creating MainActivity, because
 * onCreate reads it only once, and then polls until the rows appear. archive starts BingArchive on
 * first use and caches its address in a static field, so every later launch in the same run reuses
 * that first server.
 */
package com.telrilia.dailybingwallpaperpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrilia.dailybingwallpaperpro.adapters.DailyBingAdapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import bingarchive.BingArchive;

/**
 * The app's start under Robolectric: serves a folder of images with the stand-in archive on a free
 * port, points ARCHIVE_URL at it, launches MainActivity and prints its rows.
 * mvn test -Dtest=Start [-Dimages=FOLDER]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Set by the first archive call; a later call with another folder still gets the first
     * folder's server.
     */
    private static String archive;

    @Test
    public void start() throws Exception {
        RecyclerView rows = launch(System.getProperty("images", "src/test/resources/images"), 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.text_view)).getText());
        }
    }

    /** Launches MainActivity against the archive of the folder and waits until it shows the rows. */
    static RecyclerView launch(String folder, int rowCount) throws IOException, InterruptedException {
        // commit() writes synchronously, so the value is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(DailyBingAdapter1.PREFS_WALL, Context.MODE_PRIVATE)
                .edit().putString(MainActivity.ARCHIVE_URL, archive(folder)).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Up to 100 rounds of 50 ms, about five seconds; idling the main looper runs the worker
        // thread's posted update and lays out the new rows. It returns even with fewer rows,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 100 && rows.getChildCount() < rowCount; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows;
    }

    /** The address of the stand-in archive, started on a free port over the folder on first use. */
    static String archive(String folder) throws IOException {
        if (archive == null) {
            // Port 0 lets the system choose a free port, which is read back from the server's
            // bound address.
            archive = "http://127.0.0.1:" + BingArchive.start(0, new File(folder)).getAddress().getPort();
        }
        return archive;
    }
}
