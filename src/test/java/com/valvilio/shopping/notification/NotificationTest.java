/*
 * Push handling and device registration are checked end to end against the app's own components.
 * The @Before start brings the app up through HomeHarness and gives the package an icon. The
 * message tests call PushService.showNotification directly and follow each message into the
 * NotificationManager shadow, PushNotificationManager's new-message flag, the Room database and
 * NotificationListActivity. The registration tests go through startInProduction, which resets the
 * push and Firebase singletons and BackendServer's mall, reruns App.onCreate and Splash, then
 * polls for the outcome. Every wait goes through await, which idles the main looper between checks
 * because the work finishes asynchronously.
 */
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.PhoneStartRunner;
import com.valvilio.shopping.applaunch.SplashActivity;
import com.valvilio.shopping.home.HomeHarness;
import com.valvilio.shopping.notification.db.NotificationDatabase;
import com.valvilio.tech.mobile.push.PushManager;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.RaeDomain;
import jp.co.valvilio.api.globalmall.RaeDomainManager;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.BackendServer;

/**
 * A push message arrives, is posted and stored, raises the bell, shows in the list and opens its
 * detail; blank and repeated messages are dropped; a production start registers the device with
 * its language (traditional Chinese in Hong Kong), and a failed registration clears the registered
 * language.
 */
@RunWith(PhoneStartRunner.class)
public class NotificationTest {

    @Before
    public void start() throws Exception {
        App app = HomeHarness.startApp();
        // The large icon of a message without an image is the app's icon.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
    }

    /**
     * Builds the data map of a push message; link and imageURL are empty strings, so the message
     * has no link and no image.
     */
    private static Map<String, String> message(String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", text);
        data.put("link", "");
        data.put("imageURL", "");
        return data;
    }

    /**
     * Polls the condition for up to 10 seconds, running queued main-looper tasks and sleeping 20
     * ms between tries; a timeout fails the test with an AssertionError.
     */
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
        // showNotification returns true for a message it accepts and posts.
        assertTrue(new PushService().showNotification(app, null, message("Summer sale", "Up to 50% off")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The flag is raised as soon as the message is posted, before the list has been opened.
        assertTrue(PushNotificationManager.INSTANCE.isNewMessageArrived(app));
        // Stored off the main thread, as Room requires.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Each poll submits the query to the single background thread and blocks on get until it
        // answers, so the count is read off the main thread while await keeps idling the main
        // looper between polls.
        await(() -> background.submit(() ->
                NotificationDatabase.Companion.getDatabase(app).getNotificationDao().getNotifications(APIEnvConfig.sandboxEnabled ? 1 : 0).size()).get() == 1);

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(jp.co.valvilio.Shopping.global.R.id.recycler_view);
        await(() -> recycler.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its row views; without this, getChildAt(0)
        // below would find no row.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // Opening the list clears the flag that posting raised.
        assertFalse(PushNotificationManager.INSTANCE.isNewMessageArrived(app));

        TextView title = recycler.getChildAt(0).findViewById(jp.co.valvilio.Shopping.global.R.id.title_text);
        assertEquals("Summer sale", title.getText().toString());
        // Tapping the row starts NotificationDetailActivity with the message text in its "message"
        // extra.
        recycler.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Up to 50% off", detail.getStringExtra("message"));
    }

    @Test
    public void blankAndRepeatedMessagesAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        PushService service = new PushService();
        // A message whose body is only whitespace is refused.
        assertFalse(service.showNotification(app, null, message("Empty", " ")));
        assertTrue(service.showNotification(app, null, message("Coupon", "A coupon for you")));
        // The same title and text a second time are refused, so only the first copy is posted.
        assertFalse(service.showNotification(app, null, message("Coupon", "A coupon for you")));
    }

    /**
     * A new process started in production (the developer setting PRO, as the app stores it) on a
     * device with Google Play services; returns the token that Play services gives the device.
     */
    private static String startInProduction(boolean pushUnavailable) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String token = PlayServicesDevice.install(app);
        // Nulls PushManager's static instance so the rerun start builds a new one instead of
        // reusing the previous test's.
        Field instance = PushManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseApp.clearInstancesForTest();
        // firebase-iid 20.0.1 keeps its store of ids and tokens in a static field.
        Field store = FirebaseInstanceId.class.getDeclaredField("zzb");
        store.setAccessible(true);
        // Emptying that static store leaves the restarted app with no id or token kept from an
        // earlier test.
        store.set(null, null);
        // The mall's recorded devices go back to their start state; pushUnavailable then chooses
        // whether the backend refuses registration.
        BackendServer.shared().mall.reset();
        BackendServer.shared().mall.pushUnavailable = pushUnavailable;
        // The PRO domain is saved before onCreate, so the rerun start reads the production
        // setting.
        RaeDomainManager.INSTANCE.saveDomain(app, RaeDomain.PRO);
        app.onCreate();
        // Splash is set up after onCreate, in the order of a real start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return token;
    }

    @Test
    public void theDeviceRegistersAtStart() throws Exception {
        String token = startInProduction(false);
        // Registration has finished once PushNotificationManager reports this device's token as
        // the registered one.
        await(() -> token.equals(PushNotificationManager.INSTANCE.getRegisteredToken()));
        JsonObject device = BackendServer.shared().mall.devices.get(token);
        // The backend keeps the device's opts as a JSON string holding the language segment, and
        // the same segment is saved under "lang" in the app's preferences.
        assertEquals("{\"lang\":\"" + LangUtils.getLanguageSegment() + "\"}", device.get("opts").getAsString());
        assertEquals(LangUtils.getLanguageSegment(), App.get().getPref().getString("lang", null));
    }

    @Test
    public void aHongKongDeviceRegistersInTraditionalChinese() throws Exception {
        Locale before = Locale.getDefault();
        // The locale is changed before the start and restored in finally, so later tests keep the
        // default locale.
        Locale.setDefault(new Locale("zh", "HK"));
        // LangUtils' language is emptied here and again in finally, so nothing set during this
        // test carries into others.
        LangUtils.INSTANCE.setLang("");
        try {
            String token = startInProduction(false);
            await(() -> token.equals(PushNotificationManager.INSTANCE.getRegisteredToken()));
            JsonObject device = BackendServer.shared().mall.devices.get(token);
            assertEquals("{\"lang\":\"zh-Hant\"}", device.get("opts").getAsString());
        } finally {
            Locale.setDefault(before);
            LangUtils.INSTANCE.setLang("");
        }
    }

    @Test
    public void aFailedRegistrationClearsTheLanguage() throws Exception {
        // The device language is the one registered last time: the start registers again.
        App.get().getPref().edit().putString("lang", LangUtils.getLanguageSegment()).commit();
        // With pushUnavailable set, the backend refuses the registration.
        startInProduction(true);
        // Once the refusal is handled, "lang" is gone from the preferences, although it was
        // written just before the start.
        await(() -> !App.get().getPref().contains("lang"));
        assertTrue(BackendServer.shared().mall.devices.isEmpty());
    }
}
