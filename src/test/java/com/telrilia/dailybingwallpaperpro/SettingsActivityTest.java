/*
 * Checks the pickers of SettingsActivity. Clicking a row must show an AlertDialog, and clicking an
 * entry in its list must close the dialog and write that entry into the row's display, padded with
 * one space on each side.
 */
package com.telrilia.dailybingwallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

    @Test
    public void eachRowsDialogPutsThePickedEntryOnItsDisplayAndCloses() {
        // Positions are zero-based, so position 9 is the tenth entry and is expected to read 10.
        assertEquals(" 10 ", pick(R.id.total_images, 9, R.id.total_images_display));
        assertEquals(" 1366 x 768 ", pick(R.id.image_size, 2, R.id.image_size_display));
    }

    private String pick(int row, int position, int display) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getListView().performItemClick(null, position, position);
        // Idling runs the work the item click posted, such as the dismissal, before the dialog and
        // the display are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return ((TextView) activity.findViewById(display)).getText().toString();
    }
}
