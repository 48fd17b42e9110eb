package com.valvilio.shopping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.visualassets.DownloadVisualAssetsService;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;

import java.io.File;

import jp.co.valvilio.api.globalmall.model.assets.Asset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The visual-assets set that the served mall config names: downloaded, checked against its md5, applied on the next start. */
@RunWith(PhoneStartRunner.class)
public class VisualAssetsTest {

    @Test
    public void theServedSetIsAppliedOnTheNextStartAndABadOneIsRejected() throws Exception {
        App app = HomeHarness.startApp();
        // the download that Splash enqueued (the host runs no job scheduler)
        Asset set = VisualAssetsUtils.getAssetForDensity(app, MallConfigManager.INSTANCE.getMallConfig().getCustomVisualAssets());
        DownloadVisualAssetsService service = Robolectric.buildService(DownloadVisualAssetsService.class).create().get();
        File icon = new File(VisualAssetsUtils.getActiveIconPath(app, "home"));

        // a zip whose checksum differs from the mall config's md5 is dropped
        download(service, set.getUrl(), "0123456789abcdef0123456789abcdef");
        assertEquals("", app.getPref().getString("custom_visual_assets_md5", null));
        assertFalse(icon.exists());

        download(service, set.getUrl(), set.getMd5());
        assertEquals(set.getMd5(), app.getPref().getString("custom_visual_assets_md5", null));
        assertFalse(VisualAssetsUtils.isAvailable());
        HomeHarness.startApp();
        assertTrue(VisualAssetsUtils.isAvailable());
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
}
