package com.valvilio.shopping.applaunch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.InstallStatusManager;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * The host's part of a start under Robolectric: the back-end replacement, the developer setting
 * that points the app at it, the launcher, and what a user sees and taps.
 */
final class LaunchHarness {

    private static ShadowActivity.PermissionsRequest answered;

    private LaunchHarness() {
    }

    /** A new process starts with no mall config and no choice in memory. */
    static void resetProcessState() throws Exception {
        for (String name : new String[] {"mallConfig", "listener", "shipToCountryId", "currencyCode",
                "urlTypeMatcher", "shipToCountryList"}) {
            Field field = MallConfigManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MallConfigManager.INSTANCE, null);
        }
        Field pending = Class.forName("com.valvilio.shopping.common.mall.MallConfigFactory").getDeclaredField("pendingRequest");
        pending.setAccessible(true);
        pending.set(null, null);
        LocationManager.INSTANCE.setCurrentCountryCode("");
    }

    /** Starts the back-end replacement (once per JVM); it gives its URL to the STG environment. */
    static void startBackend() {
        BackendServer.startShared();
    }

    /**
     * The Application's start with the developer setting STG (the back-end replacement), as after
     * the app's own restart on a change of environment; every connection goes through the
     * replacement. A first start stays a first start.
     */
    static App startApplication() {
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("use_api_option", "STG").commit();
        if (InstallStatusManager.INSTANCE.isFreshInstall()) {
            app.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE).edit().remove("old_app_version").commit();
        }
        app.onCreate();
        ProxySelector.setDefault(BackendServer.proxySelector());
        return app;
    }

    /** Starts the manifest's launcher activity. */
    static Activity launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        return open(main);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until the app starts an activity, for at most timeoutMillis. */
    static Intent awaitStarted(long timeoutMillis) throws InterruptedException {
        return awaitStarted(timeoutMillis, null);
    }

    /**
     * Runs the main looper until the app starts an activity; a permission that the asking screen
     * requests meanwhile is refused, as by a user.
     */
    static Intent awaitStarted(long timeoutMillis, Activity asking) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            idle();
            ShadowActivity.PermissionsRequest asked = asking == null ? null : shadowOf(asking).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("  asks for " + String.join(", ", asked.requestedPermissions) + ": refused");
                int[] refused = new int[asked.requestedPermissions.length];
                Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
                asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
                idle();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts on the screen: visible text views (their hint when empty) and web pages' URLs. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        } else if (view instanceof WebView) {
            texts.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the shown text: the list item that holds it, or the nearest clickable view. */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            if (view.isClickable()) {
                break;
            }
            view = parent;
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result that the finished screen set back to the screen that asked for it. */
    static void returnResult(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }
}
