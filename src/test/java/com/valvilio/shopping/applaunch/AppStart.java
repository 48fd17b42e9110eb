package com.valvilio.shopping.applaunch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvilio.shopping.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.valvilio.Shopping.global.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the back-end replacement, points
 * the app at it and runs the app from the manifest's launcher, as a user does on a first start:
 * Splash, Welcome (ship-to country and currency chosen on their screens), Home. Prints each screen
 * with its texts and writes a PNG of the last one to target/start/.
 */
@RunWith(PhoneStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String COUNTRY = "United States";
    private static final String CURRENCY = "USD";

    @BeforeClass
    public static void backend() {
        LaunchHarness.startBackend();
    }

    @Test
    public void start() throws Exception {
        LaunchHarness.startApplication();
        Activity screen = LaunchHarness.launch();
        print(screen);

        Intent next = LaunchHarness.awaitStarted(30_000, screen);
        while (next != null && next.getComponent() != null) {
            screen = LaunchHarness.open(next);
            print(screen);
            next = screen instanceof WelcomeActivity ? welcome(screen) : LaunchHarness.awaitStarted(5_000);
        }
        if (next != null) {
            String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println(asked != null ? "  asks for " + String.join(", ", asked) : "  starts " + next);
        }
        screenshot(screen);
    }

    /** Chooses the country and the currency on their screens, then continues. */
    private static Intent welcome(Activity welcome) throws Exception {
        choose(welcome, R.id.ship_to_country_button, COUNTRY);
        choose(welcome, R.id.currency_button, ResourceUtil.INSTANCE.getCurrencyString(welcome, CURRENCY));
        print(welcome);
        welcome.findViewById(R.id.continue_button).performClick();
        return LaunchHarness.awaitStarted(5_000);
    }

    private static void choose(Activity welcome, int button, String choice) throws Exception {
        welcome.findViewById(button).performClick();
        Intent request = LaunchHarness.awaitStarted(5_000);
        Activity list = LaunchHarness.open(request);
        print(list);
        System.out.println("  taps \"" + choice + "\"");
        LaunchHarness.tapText(list, choice);
        LaunchHarness.returnResult(list, welcome, request);
    }

    private static void print(Activity screen) {
        System.out.println(screen.getClass().getSimpleName() + ": " + LaunchHarness.texts(screen));
    }

    private static void screenshot(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
