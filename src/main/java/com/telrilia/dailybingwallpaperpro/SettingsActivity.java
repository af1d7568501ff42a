/*
 * Shows two settings rows, one for the total number of images and one for image size, and each row
 * opens a single-choice dialog when tapped. Picking an item copies that choice's text into the
 * row's label and closes the dialog. Both dialogs share the alertDialog field, which their item
 * listeners use to dismiss, so the field must hold the dialog currently on screen. The choice only
 * sets the label text.
 */
package com.telrilia.dailybingwallpaperpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Settings Activity displays adjustable settings for the application
 */

public class SettingsActivity extends Activity {

    /**
     * Labels that show the current value of each setting; the dialog listeners write the chosen
     * text into them.
     */
    TextView total_images_display, image_size_display;
    RelativeLayout image_size, totalImages;


    /**
     * Items of the total-images dialog. Tapped index i maps to entry i, so item 0 shows " 1 " and
     * item 9 shows " 10 "; the padding spaces are part of the label text.
     */
    CharSequence[] totalImagesValues = {" 1 ", " 2 ", " 3 ", " 4 ", " 5 ", " 6 ", " 7 ", " 8 ", " 9 ", " 10 "};
    /**
     * Sizes offered in the size dialog; its listener copies the entry at the tapped index straight
     * into image_size_display.
     */
    CharSequence[] imageSizeValues = {" 800 x 480 ", " 1280 x 720 ", " 1366 x 768 ", " 1920 x 1080 ", " 1920 x 1200 "};

    /**
     * Holds whichever dialog was created last. Each item listener dismisses through this field, so
     * it must be assigned before the user can tap an item.
     */
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // View Reference
        total_images_display = findViewById(R.id.total_images_display);
        image_size_display = findViewById(R.id.image_size_display);
        totalImages = findViewById(R.id.total_images);
        totalImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the dialog for choosing the total number of images
                createAlertDialogTotalImages();
            }
        });

        image_size = findViewById(R.id.image_size);
        image_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlertDialogImagesSize();
            }
        });
    }

    // Method for displaying total Pictures
    public void createAlertDialogTotalImages() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Total Number of Images");
        // A checked index of -1 opens the list with nothing pre-selected, so the dialog does not
        // mark the value the label currently shows.
        builder.setSingleChoiceItems(totalImagesValues, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
               // The literals match totalImagesValues one to one; item 3, for example, sets " 4 ".
               // An index outside 0 to 9 leaves the label unchanged but still dismisses the
               // dialog.
               switch(item){
                   case 0:
                       total_images_display.setText(" 1 ");
                       break;
                   case 1:
                       total_images_display.setText(" 2 ");
                       break;
                   case 2:
                       total_images_display.setText(" 3 ");
                       break;
                   case 3:
                       total_images_display.setText(" 4 ");
                       break;
                   case 4:
                       total_images_display.setText(" 5 ");
                       break;
                   case 5:
                       total_images_display.setText(" 6 ");
                       break;
                   case 6:
                       total_images_display.setText(" 7 ");
                       break;
                   case 7:
                       total_images_display.setText(" 8 ");
                       break;
                   case 8:
                       total_images_display.setText(" 9 ");
                       break;
                   case 9:
                       total_images_display.setText(" 10 ");
                       break;
               }
                alertDialog.dismiss();
            }
        });
        // create() must run before show(), and before any tap, because the listener above reads
        // alertDialog at click time rather than holding its own reference.
        alertDialog = builder.create();
        alertDialog.show();


    }

    // Method for displaying images sizes
    public void createAlertDialogImagesSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image Size");
        // Same pattern as the total-images dialog, but the label is filled from imageSizeValues by
        // index; item 3, for example, sets " 1920 x 1080 ".
        builder.setSingleChoiceItems(imageSizeValues, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        image_size_display.setText(imageSizeValues[0]);
                        break;
                    case 1:
                        image_size_display.setText(imageSizeValues[1]);
                        break;
                    case 2:
                        image_size_display.setText(imageSizeValues[2]);
                        break;
                    case 3:
                        image_size_display.setText(imageSizeValues[3]);
                        break;
                    case 4:
                        image_size_display.setText(imageSizeValues[4]);
                        break;
                }
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }




}
