/*
 * Checks that both adapters set wallpapers. Tapping a row's set_wallpaper view must download that
 * image and hand it to WallpaperManager, whose Robolectric shadow keeps the bitmap; the tests tell
 * the two images apart by the widths they expect, 8 for coast and 10 for forest. DailyBingAdapter1
 * must also save the image's address under WALLPAPER_URL and keep that row highlighted across a
 * relaunch, and without a network it must set and save nothing. DailyBingAdapter, fed an in-memory
 * list, must move the highlight to the tapped row.
 */
package com.telrilia.dailybingwallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrilia.dailybingwallpaperpro.Classes.BingImage;
import com.telrilia.dailybingwallpaperpro.adapters.DailyBingAdapter;
import com.telrilia.dailybingwallpaperpro.adapters.DailyBingAdapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String IMAGES = "src/test/resources/images";
    /**
     * The application context shares preferences, connectivity and the wallpaper manager with the
     * activities under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenSetsTheTappedImageAndKeepsItsRowHighlighted() throws Exception {
        RecyclerView rows = Start.launch(IMAGES, 2);
        tap(rows, 0);
        assertEquals("Setting wallpaper Please wait . . .", ShadowToast.getTextOfLatestToast());
        assertEquals(8, wallpaperWidth(8));
        tap(rows, 1);
        assertEquals(10, wallpaperWidth(10));
        // The saved value is the full address of the last tapped image, not of the first.
        assertEquals(Start.archive(IMAGES) + "/forest.png", context.getSharedPreferences(
                DailyBingAdapter1.PREFS_WALL, Context.MODE_PRIVATE).getString(DailyBingAdapter1.WALLPAPER_URL, null));
        assertHighlighted(rows, false, true);

        // A fresh MainActivity over the same preferences must again highlight the second row.
        assertHighlighted(Start.launch(IMAGES, 2), false, true);
    }

    @Test
    public void mainScreenWithoutNetworkSetsNothing() throws Exception {
        RecyclerView rows = Start.launch(IMAGES, 2);
        // With no active network, the app sees no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(rows, 0);
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(context.getSharedPreferences(DailyBingAdapter1.PREFS_WALL, Context.MODE_PRIVATE)
                .getString(DailyBingAdapter1.WALLPAPER_URL, null));
        assertHighlighted(rows, false, false);
        // With nothing set, wallpaperWidth waits the full two seconds and gives -1.
        assertEquals(-1, wallpaperWidth(0));
    }

    @Test
    public void inMemoryAdapterSetsTheTappedImageAndMovesTheHighlight() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<BingImage> images = new ArrayList<>();
        images.add(new BingImage(Start.archive(IMAGES) + "/coast.png", "coast"));
        images.add(new BingImage(Start.archive(IMAGES) + "/forest.png", "forest"));
        DailyBingAdapter adapter = new DailyBingAdapter(images, activity);
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(adapter);
        activity.setContentView(rows);
        // Idling lets the RecyclerView lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("forest", ((TextView) rows.getChildAt(1).findViewById(R.id.text_view)).getText().toString());

        tap(rows, 1);
        assertHighlighted(rows, false, true);
        assertEquals(10, wallpaperWidth(10));
        tap(rows, 0);
        assertEquals("Setting wallpaper Please wait . . .", ShadowToast.getTextOfLatestToast());
        assertHighlighted(rows, true, false);
        assertEquals(8, wallpaperWidth(8));

        // Calling the adapter's own click handler with any view shows the View toast.
        adapter.onClick(rows);
        assertEquals("View", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(RecyclerView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.set_wallpaper).performClick();
        // Runs what the click posted to the main looper, such as the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertHighlighted(RecyclerView rows, boolean first, boolean second) {
        boolean[] expected = {first, second};
        for (int i = 0; i < expected.length; i++) {
            // A highlighted row shows its icon and its text in colorPrimary, and any other row
            // shows them in white.
            int colour = context.getResources().getColor(expected[i] ? R.color.colorPrimary : R.color.white);
            assertEquals(colour, ((TextView) rows.getChildAt(i).findViewById(R.id.set_wallpaper_icon)).getCurrentTextColor());
            assertEquals(colour, ((TextView) rows.getChildAt(i).findViewById(R.id.set_wallpaper_text)).getCurrentTextColor());
        }
    }

    /** Waits up to two seconds for a wallpaper of the width; gives the width set then, or -1 for none. */
    private int wallpaperWidth(int width) throws InterruptedException {
        Bitmap wallpaper = null;
        // Forty rounds of 50 ms give the two seconds. An earlier wallpaper of another width keeps
        // the loop waiting, and its width is then returned so that the assertion shows the
        // mismatch.
        for (int i = 0; i < 40 && (wallpaper == null || wallpaper.getWidth() != width); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            wallpaper = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        }
        return wallpaper == null ? -1 : wallpaper.getWidth();
    }
}
