/*
 * Shows the archive as a list. onCreate binds a RecyclerView to DailyBingAdapter1 over bingImages,
 * then a worker thread fetches the archive JSON from the saved address and turns each entry into a
 * BingImage. The worker passes the batch back to the UI thread, which appends it and refreshes the
 * adapter. The options menu's settings item opens SettingsActivity.
 */
package com.telrilia.dailybingwallpaperpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.telrilia.dailybingwallpaperpro.Classes.BingImage;
import com.telrilia.dailybingwallpaperpro.adapters.DailyBingAdapter1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the images of Bing's image archive, read from the address in PREFS_WALL/ARCHIVE_URL.
 */
public class MainActivity extends AppCompatActivity {

    public static final String ARCHIVE_URL = "ARCHIVE_URL";

    /**
     * Changed only on the UI thread, and each change is followed by notifyDataSetChanged so the
     * adapter picks up the new rows.
     */
    private final ArrayList<BingImage> bingImages = new ArrayList<>();
    private DailyBingAdapter1 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DailyBingAdapter1(bingImages, this);
        recyclerView.setAdapter(adapter);

        // Falls back to the public Bing host when no ARCHIVE_URL is saved; tests save a local
        // server's address here before the activity starts.
        final String address = getSharedPreferences(DailyBingAdapter1.PREFS_WALL, MODE_PRIVATE)
                .getString(ARCHIVE_URL, "https://www.bing.com");
        // The archive is read off the main thread; the rows are added on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for up to eight entries starting at index zero; the \A delimiter makes
                    // next() return the whole response as one token.
                    Scanner scanner = new Scanner(new URL(address + "/HPImageArchive.aspx?format=js&idx=0&n=8")
                            .openStream(), "UTF-8").useDelimiter("\\A");
                    JSONArray images = new JSONObject(scanner.next()).getJSONArray("images");
                    // Built apart from bingImages so that a failure partway through adds no rows
                    // at all.
                    final ArrayList<BingImage> read = new ArrayList<>();
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.getJSONObject(i);
                        // The url field is a path on the host, so it is prefixed with the address:
                        // a url of /coast.png becomes address + /coast.png.
                        read.add(new BingImage(address + image.getString("url"), image.getString("copyright")));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bingImages.addAll(read);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception ex) {
                    // Network, JSON and missing-key failures are only logged, so the list stays
                    // empty and the user sees no message.
                    Log.e("ARCHIVE", "Could not read " + address, ex);
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
