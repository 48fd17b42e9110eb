/*
 * Exists as a content provider only so that Android calls onCreate with a context at startup; that
 * call stores the application context in PushManager, which getInstance needs before it can build
 * the instance. Every data method answers with null or zero.
 */
package com.valvilio.tech.mobile.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Hands the application to PushManager before Application.onCreate runs (Android creates
 * manifest-declared providers first). It serves no data.
 */
public final class PushInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Without a context PushManager stays uninitialized, and a later getInstance throws
        // IllegalStateException.
        if (getContext() != null) {
            PushManager.initialize(getContext());
        }
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
