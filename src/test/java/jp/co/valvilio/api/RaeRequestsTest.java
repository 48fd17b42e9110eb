/*
 * Builds the direct RAE requests with the services' builders. The tests check URL, method, form
 * body and Authorization header, then parse canned bodies into models. Shared helpers give the
 * form body without its trailing "&", parse a body as a 200 reply, and return the error a body
 * raises. AggregatorRequestsTest uses the same helpers. Each test reloads the saved environment
 * first.
 */
package jp.co.valvilio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.co.valvilio.api.globalmall.RaeDomain;
import jp.co.valvilio.api.globalmall.RaeDomainManager;
import jp.co.valvilio.api.globalmall.io.browsinghistory.RGMBrowsingHistoryGetRequest;
import jp.co.valvilio.api.globalmall.io.category.CategoryListRequest;
import jp.co.valvilio.api.globalmall.io.point.RGMPointsGetRequest;
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.browsinghistory.RGMBrowsingHistoryResult;
import jp.co.valvilio.api.globalmall.model.category.MallCategory;
import jp.co.valvilio.api.globalmall.model.point.RGMPointsGetResult;
import jp.co.valvilio.api.globalmall.model.review.ReviewList;
import jp.co.valvilio.api.ichiba.io.IchibaTokenRequest;
import jp.co.valvilio.api.ichiba.model.IchibaSession;

/**
 * The direct RAE requests as the app's services build them: URL, form and query parameters,
 * Authorization header, and the parsing of a body into the model, with its error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaeRequestsTest {

    /**
     * Production engine base that default-environment URLs start with; AggregatorRequestsTest
     * imports it.
     */
    static final String PRO = "https://24x7.app.example/engine/api/";

    @Before
    public void loadDefaultEnvironment() {
        RaeDomainManager.INSTANCE.loadDomain(RuntimeEnvironment.getApplication());
    }

    /** The form body, without the "&" that Volley puts after each parameter. */
    static String body(Request<?> request) throws AuthFailureError {
        // Removes one trailing "&" only, so "mallId=gs&" becomes "mallId=gs".
        return new String(request.getBody(), StandardCharsets.UTF_8).replaceAll("&$", "");
    }

    static <T> T parse(BaseRequest<T> request, String json) throws VolleyError {
        // Volley's byte-only NetworkResponse stands for a 200 reply with no headers, so only the
        // request's own parsing decides success.
        Response<T> response = request.parseNetworkResponse(
                new NetworkResponse(json.getBytes(StandardCharsets.UTF_8)));
        if (!response.isSuccess()) {
            // Failures are rethrown so tests can assert on them with error().
            throw response.error;
        }
        return response.result;
    }

    static VolleyError error(BaseRequest<?> request, String json) {
        try {
            parse(request, json);
        } catch (VolleyError e) {
            return e;
        }
        // A body that parses counts as a test failure here.
        throw new AssertionError("parsed without an error: " + json);
    }

    @Test
    public void environmentSettingChoosesTheBaseUrls() {
        assertEquals(PRO + "GlobalShopping/CategoryList", categories("US").getUrl());

        // Saving the staging domain still leaves this request on the production base.
        RaeDomainManager.INSTANCE.saveDomain(RuntimeEnvironment.getApplication(), RaeDomain.STG);
        assertEquals(PRO + "GlobalShopping/CategoryList", categories("US").getUrl());
        // Reloads the setting so the next assertions read the environment from storage again.
        RaeDomainManager.INSTANCE.loadDomain(RuntimeEnvironment.getApplication());

        // The category URL is APIEnvConfig.apiBaseUrl followed by the engine path.
        assertEquals(APIEnvConfig.apiBaseUrl + "/engine/api/GlobalShopping/CategoryList",
                categories("US").getUrl());
        // The three-argument bridge builder yields only a path, the same form used as the error
        // key in the aggregator test.
        assertEquals("/xbbridge/v1/item/get", new GMAggregatorRequestItem.XBBridgeBuilder()
                .build("v1/item/get", "GET", new java.util.HashMap<String, Object>()).getUrl());
    }

    @Test
    public void categoryListPostsTheTreeQueryAndDropsRestrictedCategories() throws Exception {
        // Lowercase "us" still drops the category restricted to "US", so the country match ignores
        // case.
        CategoryListRequest request = categories("us");

        assertEquals(Request.Method.POST, request.getMethod());
        // Form values are URL-encoded: ":" becomes %3A, "@" becomes %40 and a space becomes "+".
        assertEquals("rakutenCategoryId=0&mallId=gs&languageCode=en&depth=2&ancestorIncl=true"
                        + "&facets=field%3Agenre_id_list+type%3Avalue.count+limit%3A%40-1+mincount%3A1",
                body(request));
        // Without a member token, the request carries the default OAuth2 token.
        assertEquals("OAuth2 YOUR_RAE_DEFAULT_AUTH_TOKEN", request.getHeaders().get("Authorization"));

        List<MallCategory> categories = (List<MallCategory>) parse(request, "{\"rakutenCategories\":["
                + "{\"rakutenCategoryId\":1,\"name\":{\"value\":\"Books\"}},"
                + "{\"rakutenCategoryId\":2,\"restrictedCountries\":[\"US\"]},"
                + "{\"rakutenCategoryId\":3,\"restrictedCountries\":[\"all\"]}]}");
        // Category 2 is restricted for the user's country and category 3 for "all", so only
        // category 1 remains.
        assertEquals(1, categories.size());
        assertEquals("Books", categories.get(0).getName().value);
    }

    @Test
    public void reviewListPutsTheItemInTheQueryAndTheMallInTheForm() throws Exception {
        ReviewListRequest request = new ReviewListRequest.Builder("gs", ReviewListRequest.ReviewType.ITEM,
                "m1", "s1", "i1").setPage(2).build(null, null);

        // hits=10 is not set here, so it comes from the builder's default.
        assertEquals(PRO + "GlobalShopping/ReviewList?review_type=item&merchant_id=m1&shop_id=s1"
                + "&item_id=i1&page=2&hits=10", request.getUrl());
        assertEquals("mallId=gs", body(request));

        ReviewList list = (ReviewList) parse(request, "{\"review_count\":\"1\",\"score_average\":\"4.5\","
                + "\"reviews\":[{\"nickname\":\"a\"}]}");
        // Counts and scores stay strings, as the JSON sends them.
        assertEquals("1", list.getReview_count());
        assertEquals(1, list.getReviews().size());
    }

    @Test
    public void browsingHistoryAndPointsCarryTheMemberTokenTheirOwnWay() throws Exception {
        RGMBrowsingHistoryGetRequest history = new RGMBrowsingHistoryGetRequest.Builder("tok", 3).build(null, null);
        assertEquals("OAuth2 tok", history.getHeaders().get("Authorization"));
        // sid, curr and lang are fixed form values; only the page, 3, comes from the builder.
        assertEquals("sid=64&curr=USD&lang=en_US&p=3", body(history));
        RGMBrowsingHistoryResult result = (RGMBrowsingHistoryResult) parse(history,
                "{\"num\":\"1\",\"items\":[{\"shopid\":\"s1\",\"itemid\":\"i1\"}]}");
        // The lowercase "itemid" key is what getItemId reads.
        assertEquals("i1", result.getItems().get(0).getItemId());

        RGMPointsGetRequest points = new RGMPointsGetRequest.Builder("tok").build(null, null);
        // The points request puts the token in the form as access_token, not in a header.
        assertFalse(points.getHeaders().containsKey("Authorization"));
        assertEquals("access_token=tok&nameofapi=1", body(points));
        RGMPointsGetResult balance = (RGMPointsGetResult) parse(points,
                "{\"fixedPoint\":1200,\"temporaryPoint\":50,\"limitedPoint\":300,\"rank\":null,\"cash\":7}");
        // 1200 fixed plus 300 limited gives 1500; the 50 temporary points and the cash are not
        // counted.
        assertEquals(1500, balance.getPoints().intValue());
        // A null rank reads as 0.
        assertEquals(0, balance.getRank());
    }

    @Test
    public void tokenRequestsChooseTheGrantAndReportTheServersError() throws Exception {
        IchibaTokenRequest.Builder guest = new IchibaTokenRequest.Builder();
        guest.setScope("gecp_cart");
        IchibaTokenRequest anonymous = guest.build(null, null);
        // The token endpoint is the engine base without "api/", followed by "token".
        assertEquals(PRO.replace("api/", "") + "token", anonymous.getUrl());
        // With no username and password the builder uses the client-credentials grant.
        assertTrue(body(anonymous).startsWith("grant_type=client_credentials&"));
        assertTrue(body(anonymous).endsWith("&scope=gecp_cart"));
        assertFalse(anonymous.getHeaders().containsKey("Authorization"));

        IchibaTokenRequest member = new IchibaTokenRequest.Builder("ann", "p w").build(null, null);
        assertTrue(body(member).startsWith("grant_type=password&"));
        // The space in the password is form-encoded as "+".
        assertTrue(body(member).endsWith("&username=ann&password=p+w"));
        IchibaSession session = parse(member, "{\"access_token\":\"a1\",\"refresh_token\":\"r1\","
                + "\"expires_in\":3600,\"token_type\":\"BEARER\"}");
        assertEquals("a1", session.getAccessToken());
        assertEquals(3600, session.getExpiresIn());

        VolleyError wrongPassword = error(member,
                "{\"error\":\"invalid_grant\",\"error_description\":\"wrong password\"}");
        assertFalse(wrongPassword instanceof AuthFailureError);
        // A server error with a description becomes "error: description" and is not an auth
        // failure.
        assertEquals("invalid_grant: wrong password", wrongPassword.getMessage());
        // invalid_token is reported as AuthFailureError.
        assertTrue(error(member, "{\"error\":\"invalid_token\"}") instanceof AuthFailureError);
    }

    @Test
    public void aBodyThatDoesNotParseIsAParseError() {
        // A body that is not JSON, such as an HTML error page, surfaces as Volley's ParseError.
        assertTrue(error(categories("US"), "<html>Service Unavailable</html>") instanceof ParseError);
    }

    /**
     * Mall "gs", language "en", root category 0, two levels deep, ancestors included.
     */
    private static CategoryListRequest categories(String country) {
        return new CategoryListRequest.Builder("gs", country, "en", 0)
                .setDepth(2).setAncestorIncl(true).build(null, null);
    }
}
