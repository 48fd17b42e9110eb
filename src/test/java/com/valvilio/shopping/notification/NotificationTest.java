package com.valvilio.shopping.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.notification.db.NotificationDatabase;

import jp.co.valvilio.api.APIEnvConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A push message arrives, is posted and stored, raises the bell, shows in the list and opens its
 * detail; blank and repeated messages are dropped.
 */
@RunWith(PhoneStartRunner.class)
public class NotificationTest {

    @Before
    public void start() throws Exception {
        App app = HomeHarness.startApp();
        // The large icon of a message without an image is the app's icon.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
    }

    private static Map<String, String> message(String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", text);
        data.put("link", "");
        data.put("imageURL", "");
        return data;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void messageIsPostedStoredListedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new PushService().showNotification(app, null, message("Summer sale", "Up to 50% off")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertTrue(PushNotificationManager.INSTANCE.isNewMessageArrived(app));
        // Stored off the main thread, as Room requires.
        ExecutorService background = Executors.newSingleThreadExecutor();
        await(() -> background.submit(() ->
                NotificationDatabase.Companion.getDatabase(app).getNotificationDao().getNotifications(APIEnvConfig.sandboxEnabled ? 1 : 0).size()).get() == 1);

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(jp.co.valvilio.Shopping.global.R.id.recycler_view);
        await(() -> recycler.getAdapter().getItemCount() == 1);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        assertFalse(PushNotificationManager.INSTANCE.isNewMessageArrived(app));

        TextView title = recycler.getChildAt(0).findViewById(jp.co.valvilio.Shopping.global.R.id.title_text);
        assertEquals("Summer sale", title.getText().toString());
        recycler.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Up to 50% off", detail.getStringExtra("message"));
    }

    @Test
    public void blankAndRepeatedMessagesAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        PushService service = new PushService();
        assertFalse(service.showNotification(app, null, message("Empty", " ")));
        assertTrue(service.showNotification(app, null, message("Coupon", "A coupon for you")));
        assertFalse(service.showNotification(app, null, message("Coupon", "A coupon for you")));
    }
}
