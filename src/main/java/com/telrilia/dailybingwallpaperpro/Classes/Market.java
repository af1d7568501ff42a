package com.telrilia.dailybingwallpaperpro.Classes;

import android.content.Context;
import android.net.Uri;

/**
 * Interface for Building Markets.
 */
public interface Market {
    /**
     * Builds the store link; the context is handed to the implementation.
     */
    Uri getMarketURI(Context context);
}
