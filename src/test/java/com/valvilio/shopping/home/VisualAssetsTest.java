package com.valvilio.shopping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.App;
import com.valvilio.shopping.visualassets.DownloadVisualAssetsService;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The visual-assets set that the mall config names: downloaded, checked against its md5, unpacked. */
@RunWith(PhoneStartRunner.class)
public class VisualAssetsTest {

    @Test
    public void aNewSetIsUnpackedAndAppliedAndABadOneIsRejected() throws Exception {
        App app = HomeHarness.startApp();
        String zip = System.getProperty("api.stg.baseUrl") + "/assets/visual-assets.zip";
        DownloadVisualAssetsService service = Robolectric.buildService(DownloadVisualAssetsService.class).create().get();
        File icon = new File(VisualAssetsUtils.getActiveIconPath(app, "home"));

        // a zip whose checksum differs from the mall config's md5 is dropped
        download(service, zip, "0123456789abcdef0123456789abcdef");
        assertEquals("", app.getPref().getString("custom_visual_assets_md5", null));
        assertFalse(icon.exists());

        String md5 = md5(zip);
        download(service, zip, md5);
        assertEquals(md5, app.getPref().getString("custom_visual_assets_md5", null));
        VisualAssetsUtils.setAvailable(true);
        assertNotNull(VisualAssetsUtils.decodeBitmapDrawable(app, icon.getPath()));
    }

    /** The service's job runs on a worker thread, as the system runs it; the main looper keeps turning. */
    private static void download(DownloadVisualAssetsService service, String url, String md5) throws Exception {
        Thread job = new Thread(() -> service.onHandleWork(new Intent()
                .putExtra(DownloadVisualAssetsService.KEY_URL, url).putExtra(DownloadVisualAssetsService.KEY_MD5, md5)));
        job.start();
        while (job.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            job.join(20);
        }
    }

    private static String md5(String url) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new URL(url).openStream()) {
            digest.update(in.readAllBytes());
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
