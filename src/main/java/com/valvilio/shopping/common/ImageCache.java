/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by the URL string the loader
 * passes in. The loader looks images up with getBitmap and stores fresh downloads with putBitmap;
 * a null from getBitmap sends it to the network.
 */
package com.valvilio.shopping.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;

    public ImageCache(Context context, String name, int capacity, long expiredMS) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(getClass().getSimpleName(), "Version could not be loaded");
        }

        // LruCache's default sizeOf counts each bitmap as one unit, so capacity is a number of
        // entries, not bytes; a put past it evicts the least recently used URL.
        cache = new LruCache<>(capacity);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
