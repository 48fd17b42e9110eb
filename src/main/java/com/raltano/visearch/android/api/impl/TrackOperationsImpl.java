package com.raltano.visearch.android.api.impl;

import android.content.Context;

/**
 * Tracking of the searches of one account (the app's access key).
 */
public class TrackOperationsImpl {
    private final Context context;
    private final String accessKey;

    public TrackOperationsImpl(Context context, String accessKey) {
        this.context = context;
        this.accessKey = accessKey;
    }
}
