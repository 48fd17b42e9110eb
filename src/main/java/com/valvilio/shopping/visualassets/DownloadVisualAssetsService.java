/*
 * Background job that replaces the custom visual asset bundle on disk. It wipes the old bundle,
 * fetches a zip over Volley, checks the zip's MD5 against the expected value in the intent, and
 * unpacks it under the app's files directory. The stored checksum preference is cleared at the
 * start and written only after a successful unpack. Work is queued through enqueueDownload and
 * runs on a JobIntentService background thread, where blocking on the network is allowed.
 */
package com.valvilio.shopping.visualassets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.UnzipUtils;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DownloadVisualAssetsService extends JobIntentService {
    public static final String KEY_URL = "url";
    public static final String KEY_MD5 = "md5";
    private static final int JOB_ID = 2000;

    public static void enqueueDownload(Context context, Intent intent) {
        enqueueWork(context, DownloadVisualAssetsService.class, JOB_ID, intent);
    }

    // Clears the previous assets, downloads the zip, verifies its MD5 and unpacks it.
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // The old assets and their checksum are removed first, so an intent without a url or md5
        // simply removes the current bundle.
        GMUtils.deleteRecursively(new File(getAssetsRootPath(this)));
        App.get().getPref().edit().putString("custom_visual_assets_md5", "").apply();
        String url = intent.getStringExtra(KEY_URL);
        String md5 = intent.getStringExtra(KEY_MD5);

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) return;

        // mkdir returns false if the folder already exists, so a leftover root that the delete
        // above could not remove also ends the job here.
        final boolean created = new File(getAssetsRootPath(this)).mkdir();
        if (!created) {
            NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "create assets root folder failed");
            return;
        }

        try {
            boolean downloaded = downloadFile(url,
                    getAssetsRootPath(this) + "CustomVisualAssets.zip");
            if (!downloaded) {
                return;
            }
            String checksum = GMUtils.md5Checksum(getApplicationContext(),
                    new File(getAssetsRootPath(this), "CustomVisualAssets.zip"));
            // The comparison ignores case, so the expected digest matches whether its hex letters
            // are upper or lower case.
            if (!md5.equalsIgnoreCase(checksum)) {
                NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "checksum error");
                return;
            }
            try {
                UnzipUtils.unzip(this,
                        getAssetsRootPath(this) + "CustomVisualAssets.zip",
                        getAssetsRootPath(this) + "CustomVisualAssets/");
            } catch (IOException e) {
                // A failed unpack removes the whole root, including any partly extracted files,
                // and leaves the checksum preference empty.
                File file = new File(getAssetsRootPath(this));
                if (file.exists()) GMUtils.deleteRecursively(file);
                return;
            }
            // Written only after unpacking succeeds; every earlier exit leaves the preference
            // empty.
            App.get().getPref().edit().putString("custom_visual_assets_md5", checksum).apply();
        } finally {
            // Runs whatever the outcome once the folder exists, so the downloaded zip is removed
            // once the job ends.
            File customVisualAssets = new File(getAssetsRootPath(this),
                    "CustomVisualAssets.zip");
            if (customVisualAssets.exists()) {
                //noinspection ResultOfMethodCallIgnored
                customVisualAssets.delete();
            }
        }
    }

    boolean downloadFile(String url, String localPath) {
        // The future serves as both the success listener and the error listener, which turns the
        // asynchronous Volley request into a blocking call.
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url, future, future);

        App.get().getQueue()
                .add(request);

        try {
            // Waits at most 60 seconds; a timeout, an interruption or a Volley error (surfacing as
            // ExecutionException) is reported and returns false.
            byte[] resultBytes = future.get(60, TimeUnit.SECONDS);

            if (resultBytes != null) {
                try {
                    try (FileOutputStream outputStream = new FileOutputStream(localPath)) {
                        outputStream.write(resultBytes);

                    }
                } catch (IOException e) {
                    NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "save file failed");
                    return false;
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "download failed");
            return false;
        }

        return true;
    }

    public static String getAssetsRootPath(Context context) {
        // The trailing slash lets callers append file names directly, as in root +
        // "CustomVisualAssets.zip".
        return context.getFilesDir() + "/VisualAssetsRoot/";
    }

}
