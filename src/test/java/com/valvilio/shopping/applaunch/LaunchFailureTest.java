package com.valvilio.shopping.applaunch;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;

import com.valvilio.shopping.common.mall.MallConfigManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The start when the mall config can't be fetched: no connection reaches a server. */
@RunWith(PhoneStartRunner.class)
public class LaunchFailureTest {

    /** Every connection goes to a port of this machine where nothing listens. */
    @BeforeClass
    public static void noServer() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(closed);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Before
    public void freshProcess() throws Exception {
        LaunchHarness.resetProcessState();
    }

    @Test
    public void failingRequestFallsBackToBundledConfig() throws Exception {
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://global.shop.example/cart/cartInfo.xhtml", MallConfigManager.INSTANCE.getCartTabUrl());
    }

    @Test
    public void failingRequestAndBundledConfigShowFailActivity() throws Exception {
        MallConfigManager.INSTANCE.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        });
        Intent next = LaunchHarness.awaitStarted(30_000, LaunchHarness.launch());
        assertEquals(FailActivity.class.getName(), next.getComponent().getClassName());
        // its retry button starts over from the splash screen
        LaunchHarness.open(next).findViewById(R.id.button_retry_launch).performClick();
        assertEquals(SplashActivity.class.getName(), LaunchHarness.awaitStarted(5_000).getComponent().getClassName());
    }
}
