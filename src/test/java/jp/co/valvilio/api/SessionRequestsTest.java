/*
 * Tests three requests that the app makes at start and for its session: the mall configuration,
 * the basket's getCart call behind the cart badge, and the web login. The first two are checked by
 * their URL or JSON body and then by parsing canned replies through the parse and error helpers of
 * RaeRequestsTest. The login test runs its request through an ExtendedNetwork over a fake HTTP
 * stack that answers every call with a 302 and set cookies. The error that redirect returns is
 * handed back to the request's deliverError, and the test reads what the request's listeners then
 * receive.
 */
package jp.co.valvilio.api;

import static jp.co.valvilio.api.RaeRequestsTest.PRO;
import static jp.co.valvilio.api.RaeRequestsTest.error;
import static jp.co.valvilio.api.RaeRequestsTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.common.ExtendedNetwork;
import jp.co.valvilio.api.globalmall.RaeDomainManager;
import jp.co.valvilio.api.globalmall.io.GMMallConfigRequest;
import jp.co.valvilio.api.globalmall.io.rgm.RGMWebLoginRequest;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebSession;
import jp.co.valvilio.api.ichiba.io.IchibaBasketGetCartRequest;
import jp.co.valvilio.api.ichiba.io.basket.BasketException;
import jp.co.valvilio.api.ichiba.model.basket.CartResponseModel;
import jp.co.valvilio.api.ichiba.model.basket.GetCartRequestModel;
import jp.co.valvilio.api.ichiba.model.basket.HeaderModel;

/**
 * The start and session requests: the mall configuration, the cart badge's basket call and the
 * web login, whose session is the cookies of a redirect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionRequestsTest {

    /**
     * Runs before every test, so each request is built only after the domains are loaded from the
     * Robolectric application.
     */
    @Before
    public void loadDefaultEnvironment() {
        RaeDomainManager.INSTANCE.loadDomain(RuntimeEnvironment.getApplication());
    }

    @Test
    public void mallConfigIsAskedForByMarketplaceAndReadWithItsTemplates() throws Exception {
        // The listeners are null because this request is never put on a queue here; its reply is
        // parsed directly.
        GMMallConfigRequest request = new GMMallConfigRequest.Builder("gs", "11.15.0").createRequest(null, null);
        assertEquals(PRO + "GlobalShopping/MallConfig?marketplaceId=gs&marketplaceKey=11.15.0", request.getUrl());
        assertEquals(Request.Method.GET, request.getMethod());

        GMMallConfig config = parse(request, "{\"mallId\":\"gs\","
                + "\"supportedCurrencies\":{\"EUR\":{\"currencyCode\":\"EUR\"}},"
                + "\"shopPageUrl\":\"https://global.shop.example/{shop_url}/\","
                + "\"supportedLanguage\":{\"en\":{\"suggestUrl\":\"https://s/en?q={keywords}\"}},"
                + "\"localizedMobileHomeScreenUrlSinceBuildSwitch\":{\"value\":\"https://m.shop.example/\"}}");
        assertEquals("gs", config.getMallId());
        assertEquals("EUR", config.getSupportedCurrency("EUR").getCurrencyCode());
        assertNull(config.getSupportedCurrency("JPY"));
        assertEquals("https://global.shop.example/tea-house/", config.getShopPageUrl("tea-house"));
        // "fr" has no entry, and the only language given is "en", so this expects that entry's
        // suggestUrl with {keywords} left unfilled.
        assertEquals("https://s/en?q={keywords}", config.getSupportedLanguage("fr"));
        assertEquals("https://m.shop.example/", config.getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue());
    }

    @Test
    public void cartBadgeCallsTheBasketsGetCartAndFailsWithItsResultCode() throws Exception {
        IchibaBasketGetCartRequest request = new IchibaBasketGetCartRequest(
                new HeaderModel("cart-1"), new GetCartRequestModel(), null, null);
        JsonObject body = new JsonParser().parse(new String(request.getBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals("cart-1", body.getAsJsonObject("header").get("cartSessionKey").getAsString());
        assertEquals("getCart", body.getAsJsonArray("services").get(0).getAsJsonObject().get("service").getAsString());

        CartResponseModel cart = parse(request, "{\"responses\":[{\"service\":\"getCart\",\"response\":"
                + "{\"resultCode\":\"0\",\"cartModel\":{\"shopItemList\":[{\"shopId\":\"s1\",\"itemList\":[{},{}]}]}}}]}");
        assertEquals(2, cart.getCartModel().getShopItemList().get(0).getItemList().size());

        // A second request is built for the failing reply; resultCode "R0101" is expected to come
        // back as a BasketException that keeps the code.
        VolleyError expired = error(new IchibaBasketGetCartRequest(
                new HeaderModel("cart-1"), new GetCartRequestModel(), null, null), "{\"responses\":[{\"service\":\"getCart\",\"response\":"
                + "{\"resultCode\":\"R0101\",\"resultMessage\":\"no session\"}}]}");
        assertEquals("R0101", ((BasketException) expired).getExceptionCode());
    }

    @Test
    public void webLoginTakesItsSessionFromTheCookiesOfTheRedirect() throws Exception {
        List<String> userAgents = new ArrayList<>();
        // The list is mutable because the second half of the test removes the Rz cookie.
        List<Header> cookies = new ArrayList<>(Arrays.asList(
                new Header("Set-Cookie", "Rb=b1; Domain=.shop.example; Path=/"),
                new Header("Set-Cookie", "Rz=z1; Path=/")));
        // The fake stack records each User-Agent header it is sent and answers every call with a
        // 302, these cookies and an empty body.
        ExtendedNetwork network = new ExtendedNetwork(new BaseHttpStack() {
            @Override
            public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) {
                userAgents.add(headers.get("User-Agent"));
                return new HttpResponse(302, cookies, 0, new ByteArrayInputStream(new byte[0]));
            }
        }, "test-agent");

        List<Object> delivered = new ArrayList<>();
        // Both listeners add to one list, so successes and errors are kept in the order they are
        // delivered.
        RGMWebLoginRequest login = new RGMWebLoginRequest.Builder("ann", "pw", "20200101")
                .build(delivered::add, delivered::add);
        // The 302 reaches the request as an error, and the request is expected to turn it into an
        // RGMWebSession built from the Set-Cookie headers.
        login.deliverError(redirect(network, login));
        assertEquals("test-agent", userAgents.get(0));
        assertEquals("b1", ((RGMWebSession) delivered.get(0)).findCookie("Rb").getValue());

        // Index 1 is the Rz cookie; with only Rb left, the login is expected to deliver an
        // AuthFailureError instead of a session.
        cookies.remove(1);
        login.deliverError(redirect(network, login));
        assertTrue(delivered.get(1) instanceof AuthFailureError);
    }

    /**
     * A 302 surfaces from performRequest as a ServerError, which is returned. Any other
     * VolleyError, or a normal return, fails the test.
     */
    private static VolleyError redirect(ExtendedNetwork network, Request<?> request) {
        try {
            network.performRequest(request);
        } catch (ServerError e) {
            return e;
        } catch (VolleyError e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("a redirect was taken as a success");
    }
}
