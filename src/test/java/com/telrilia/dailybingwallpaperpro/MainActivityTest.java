/*
 * Starts MainActivity against the local archive of the test images through Start.launch, waits for
 * two rows and checks that their captions come in file-name order. It then inflates the options
 * menu into a RoboMenu and checks that choosing Settings starts SettingsActivity, which
 * Robolectric records as the next started intent instead of launching it.
 */
package com.telrilia.dailybingwallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheArchiveRowsAndItsMenuOpensSettings() throws Exception {
        RecyclerView rows = Start.launch("src/test/resources/images", 2);
        assertEquals(2, rows.getChildCount());
        // Captions are the file names without their extension, so coast sorts ahead of forest.
        assertEquals("coast", ((TextView) rows.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        assertEquals("forest", ((TextView) rows.getChildAt(1).findViewById(R.id.text_view)).getText().toString());

        MainActivity activity = (MainActivity) rows.getContext();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        activity.onOptionsItemSelected(settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
