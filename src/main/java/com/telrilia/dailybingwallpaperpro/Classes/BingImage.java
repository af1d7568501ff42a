/*
 * Immutable pair of an image's address and caption: MainActivity builds one per archive entry and
 * hands the list to its row adapter.
 */
package com.telrilia.dailybingwallpaperpro.Classes;

/**
 * One image of Bing's image archive: its full address and its caption.
 */
public class BingImage {

    private final String url;
    private final String copyright;

    public BingImage(String url, String copyright) {
        this.url = url;
        this.copyright = copyright;
    }

    public String getUrl() {
        return url;
    }

    public String getCopyright() {
        return copyright;
    }
}
