package com.telrilia.dailybingwallpaperpro.adapters;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrilia.dailybingwallpaperpro.Classes.BingImage;
import com.telrilia.dailybingwallpaperpro.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public class DailyBingAdapter extends RecyclerView.Adapter<DailyBingAdapter.MyViewHolder> implements View.OnClickListener {


    /**
     * Backing list, replaced by the constructor argument; getItemCount and onBindViewHolder both
     * read it by position.
     */
    private ArrayList<BingImage> bingImagesList = new ArrayList<>();
    // Holds the position of the item last set as wallpaper
    private final ArrayList<Integer> selected = new ArrayList<>();


    Context context;
    public ProgressDialog progressDialog;


    /**
     * Keeps the caller's list and context; the context supplies resources, toasts, Picasso and
     * WallpaperManager.
     */
    public DailyBingAdapter(ArrayList<BingImage> bingImagesList, Context context) {
        this.bingImagesList = bingImagesList;
        this.context = context;

    }

    @Override
    public void onClick(View view) {
        Toast.makeText(context, "View", Toast.LENGTH_LONG).show();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView wallpaperIcon, wallpaperText;
        public LinearLayout setWallpaper;


        public TextView textView;


        public MyViewHolder(final View view) {
            super(view);
            imageView = view.findViewById(R.id.image_item);
            textView = view.findViewById(R.id.text_view);
            setWallpaper = view.findViewById(R.id.set_wallpaper);
            wallpaperIcon = view.findViewById(R.id.set_wallpaper_icon);
            wallpaperText = view.findViewById(R.id.set_wallpaper_text);

        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position is final and captured by the listener, so a tap acts on the position this row
        // had when it was bound.
        final BingImage bingImage = bingImagesList.get(position);
        holder.textView.setText(bingImage.getCopyright());

        // Every row shows the splash drawable; the image at bingImage's URL is fetched only when
        // it is set as wallpaper.
        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.splash_screen));

        // Rebinding always paints the row from selected, so a recycled holder never keeps the
        // highlight of another position.
        if (!selected.contains(position)) {
            holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.white));
            holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }

        holder.setWallpaper.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The row is highlighted immediately, before the download finishes. A
                        // failure gives the highlight back to the row selected before.
                        holder.wallpaperIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.wallpaperText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        // Read before the selection changes so the failure handler can restore it;
                        // -1 means no row was selected.
                        final int previous = selected.isEmpty() ? -1 : selected.get(0);


                        // Picasso's get() blocks until the download completes, so the fetch and
                        // setBitmap run off the main thread. A failure is told on the main thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                WallpaperManager wm = WallpaperManager.getInstance(context);
                                try {
                                    wm.setBitmap(Picasso.with(context).load(bingImage.getUrl()).get());
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    // Posting to the main looper makes the revert run after this
                                    // onClick has returned, so it sees selected already updated to
                                    // position.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reverts only if this row is still the selection, so
                                            // a row tapped in the meantime keeps its highlight.
                                            // Example: selected holds 2 and a tap on 5 fails, so
                                            // selected becomes 2 again and all rows rebind.
                                            if (selected.contains(position)) {
                                                selected.clear();
                                                if (previous >= 0) selected.add(previous);
                                                notifyDataSetChanged();
                                            }
                                            Toast.makeText(context, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }

                        });
                        thread.start();
                        Toast.makeText(context, "Setting wallpaper Please wait . . .", Toast.LENGTH_SHORT).show();

                        // Keep only the newest selection and refresh the previously selected row
                        if (selected.isEmpty()) {
                            // First selection: no other row is highlighted, so none needs
                            // refreshing.
                            selected.add(position);
                        } else {
                            // Example: selected holds 2 and row 5 is tapped; 2 is read here, the
                            // list becomes 5, and notifyItemChanged repaints row 2 white.
                            int oldSelected = selected.get(0);
                            selected.clear();
                            selected.add(position);
                            notifyItemChanged(oldSelected);
                        }
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return bingImagesList.size();
    }
}
