/*
 * Binds BingImage rows, loading each picture with Glide, and marks the current wallpaper by
 * comparing each row's URL with one stored in private SharedPreferences, so the mark persists
 * across adapter instances. Tapping set-wallpaper first checks connectivity. It then starts a
 * thread that downloads the image with Picasso and sets it through WallpaperManager, and it stores
 * the URL straight away so every row rebinds with the new highlight. On IOException the main
 * thread writes back the earlier URL, unless another tap has already replaced it.
 */
package com.telrilia.dailybingwallpaperpro.adapters;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telrilia.dailybingwallpaperpro.Classes.BingImage;
import com.telrilia.dailybingwallpaperpro.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class DailyBingAdapter1 extends RecyclerView.Adapter<DailyBingAdapter1.DailyBingViewHolder>{

    /**
     * Preference key and file name shared by binding and the click handler; the stored value is
     * the URL of the image last chosen as wallpaper.
     */
    public static final String WALLPAPER_URL = "URL";
    public static final String PREFS_WALL = "com.example.dailywallpaperbing";

    private List<BingImage> bingImageList;
    Context context;
    private ProgressDialog progressDialog;


    public DailyBingAdapter1(List<BingImage> bingImageList) {
        this.bingImageList = bingImageList;
    }

    public DailyBingAdapter1(List<BingImage> bingImageList, Context context) {
        this.bingImageList = bingImageList;
        this.context = context;
    }

    @Override
    public DailyBingAdapter1.DailyBingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);

        return new DailyBingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DailyBingViewHolder holder, int position) {
        final BingImage bing = bingImageList.get(position);

        holder.textView.setText(bing.getCopyright());
        // Glide loads each row's image from its URL into the holder's ImageView.
        Glide.with(context).load(bing.getUrl())
                .into(holder.imageView);

        final SharedPreferences sp = context.getSharedPreferences(PREFS_WALL, Context.MODE_PRIVATE);
        // Logs the stored URL, or the text url when none is stored.
        Log.d("PREF_URL", "URL " + sp.getString(WALLPAPER_URL, "url"));

        // Highlight the item whose URL is the stored current wallpaper
        if (!sp.getString(WALLPAPER_URL, "").equals(bing.getUrl())) {
            holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.white));
            holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        holder.setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked only when the button is tapped. A connection lost during
                // the download is caught below.
                if (!isNetworkStatusAvailable(context)) {

                    Toast.makeText(context, "Please Connect to Internet", Toast.LENGTH_SHORT).show();

                } else {
                    // Picasso's get() blocks, so the download and setBitmap must run off the main
                    // thread. A failure puts back the URL stored before this tap.
                    final String previous = sp.getString(WALLPAPER_URL, null);
                    // The runnable captures bing, previous and sp, so a later rebind of this
                    // holder does not change which image it sets or restores.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WallpaperManager wm = WallpaperManager.getInstance(context);
                            try {
                                wm.setBitmap(Picasso.with(context).load(bing.getUrl()).get());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Restores only if the stored URL is still this image's,
                                        // so a tap on another row in the meantime keeps that newer
                                        // URL. Example: A is stored and a tap on B fails; previous
                                        // is A, so A is written back and the rows rebind.
                                        if (sp.getString(WALLPAPER_URL, "").equals(bing.getUrl())) {
                                            // When nothing was stored before the tap, previous is
                                            // null, and putString with null removes the key.
                                            sp.edit().putString(WALLPAPER_URL, previous).commit();
                                            notifyDataSetChanged();
                                        }
                                        Toast.makeText(context, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }

                    });

                    thread.start();

                    // The URL is stored before the download finishes, so the highlight shows the
                    // last tap until a failure puts the previous URL back.
                    // commit() writes synchronously, so the rebind below reads the new value.
                    sp.edit().putString(WALLPAPER_URL, bing.getUrl()).commit();

                    // Rebinds every row, so the row holding the old URL loses its highlight and
                    // this one gains it.
                    notifyDataSetChanged();

                    // Repaints this holder directly from the value just committed; right after the
                    // commit it matches this image, so the primary colours are set.
                    if (sp.getString(WALLPAPER_URL, "").equals(bing.getUrl())) {
                        holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    } else {
                        holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.white));
                        holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.white));

                    }

                    Toast.makeText(context, "Setting wallpaper Please wait . . .", Toast.LENGTH_SHORT).show();



                }

            }
        });

    }

    // Returns true if there is an active, connected network
    private static boolean isNetworkStatusAvailable (Context context) {
        // Returns false when the connectivity service is unavailable, when there is no active
        // network, or when the active network is not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null)
                if (netInfo.isConnected())
                    return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return bingImageList.size();
    }

    public class DailyBingViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView wallpaperIcon;
        public TextView textView;
        public LinearLayout setWallpaper;
        public TextView wallpaperText;


        public DailyBingViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image_item);
            textView = view.findViewById(R.id.text_view);
            setWallpaper = view.findViewById(R.id.set_wallpaper);
            wallpaperIcon = view.findViewById(R.id.set_wallpaper_icon);
            wallpaperText = view.findViewById(R.id.set_wallpaper_text);
        }

    }

}
