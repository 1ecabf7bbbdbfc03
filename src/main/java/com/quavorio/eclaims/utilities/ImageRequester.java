/*
 * Holds one lazily created ImageLoader over the App's Volley queue, with an in-memory bitmap cache
 * keyed by URL, and hands that loader to each NetworkImageView it is asked to fill. Callers reach
 * it only through getInstance, so all views share the one cache.
 */
package com.quavorio.eclaims.utilities;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quavorio.eclaims.App;

/**
 * Loads images from URLs into NetworkImageViews through the app's Volley queue, keeping recently
 * loaded bitmaps in memory.
 */
public class ImageRequester {

    private static ImageRequester instance;
    private final ImageLoader imageLoader;

    private ImageRequester() {
        // LruCache counts entries here because sizeOf is not overridden, so at most 20 bitmaps are
        // kept and the least recently used is evicted first.
        final LruCache<String, Bitmap> cache = new LruCache<>(20);
        imageLoader = new ImageLoader(App.getInstance().queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static ImageRequester getInstance() {
        // The first call builds the instance and its ImageLoader, which reads
        // App.getInstance().queue, so the App's queue must exist by then.
        if (instance == null) {
            instance = new ImageRequester();
        }
        return instance;
    }

    public void setImageFromUrl(NetworkImageView imageView, String url) {
        imageView.setImageUrl(url, imageLoader);
    }
}
