/*
 * Builds search and product-detail aggregator requests with the same builders the services use.
 * Each test checks the single POST body, then feeds canned replies through RaeRequestsTest.parse.
 * The search test checks that a non-200 item leaves the result null. The product test checks that
 * a shop reply and its sub-replies are matched by position. A failed sub-reply is stored as an
 * error keyed by its bridge path.
 */
package jp.co.valvilio.api;

import static jp.co.valvilio.api.RaeRequestsTest.PRO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.RaeDomainManager;
import jp.co.valvilio.api.globalmall.io.aggregator.GMAggregatorRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMProductDetailRequest;
import jp.co.valvilio.api.globalmall.io.search.SearchResultRequest;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;

/**
 * Search and product details through the aggregator, built as the app's services build them: the
 * items sent in one POST, and the replies read back into the model by position and status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AggregatorRequestsTest {

    @Before
    public void loadDefaultEnvironment() {
        // Loads the saved environment setting before each test so request URLs use the default
        // base.
        RaeDomainManager.INSTANCE.loadDomain(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchSendsOneGspSearchItemAndReadsOnlyASuccessfulReply() throws Exception {
        HashMap<String, Object> query = new HashMap<>();
        query.put("queryText", new JsonPrimitive("green tea"));
        query.put("filter", new JsonArray());
        SearchResultRequest.Builder<RGMSearchDocs> builder = new SearchResultRequest.Builder<>();
        builder.setRequests(new ArrayList<>(Arrays.asList(new GMAggregatorRequestItem.XBBridgeBuilder()
                .build("v1/item/gsp-search", "GET", query, true))));
        GMAggregatorRequest<SearchAggregator<RGMSearchDocs>> request = builder.build(null, null);

        // All items go to one aggregator endpoint as a POST, whatever method each item names.
        assertEquals(PRO + "Global/Aggregator", request.getUrl());
        assertEquals(Request.Method.POST, request.getMethod());
        JsonObject item = new JsonParser().parse(new String(request.getBody(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("requests").get(0).getAsJsonObject();
        // With this four-argument build the item URL has the bridge host. The three-argument build
        // in RaeRequestsTest gives only the path.
        assertEquals("http://bridge-api.example/xbbridge/v1/item/gsp-search", item.get("url").getAsString());
        assertEquals("GET", item.get("method").getAsString());
        assertEquals("green tea", item.getAsJsonObject("queryParams").get("queryText").getAsString());
        // Only the prefix is checked; the rest of the client id varies.
        assertTrue(item.getAsJsonObject("headers").get("X-Client-Id").getAsString().startsWith("smart-dev-Android-"));

        // Search docs sit two levels deep: responses[0].response.response.docs.
        SearchAggregator<RGMSearchDocs> found = (SearchAggregator<RGMSearchDocs>) RaeRequestsTest.parse(request,
                "{\"responses\":[{\"httpStatus\":200,\"response\":{\"response\":{\"numFound\":1,"
                        + "\"docs\":[{\"item_id\":\"i1\",\"item_name\":\"Green tea\"}]}}}]}");
        assertEquals("i1", found.getSearchResult().getResponse().getDocs().get(0).getItemId());

        SearchAggregator<RGMSearchDocs> failed = (SearchAggregator<RGMSearchDocs>) RaeRequestsTest.parse(request,
                "{\"responses\":[{\"httpStatus\":503,\"response\":{\"message\":\"down\"}}]}");
        // A 503 item does not make parsing fail; it leaves the search result null, so callers must
        // check for null.
        assertNull(failed.getSearchResult());
    }

    @Test
    public void productDetailsPairSubRepliesWithTheShopsSubRequests() throws Exception {
        GMAggregatorRequestItem shop = new GMAggregatorRequestItem();
        shop.setUrl(RAEConfig.INSTANCE.getSHOP_FIND_URL());
        shop.setMethod("GET");
        HashMap<String, JsonPrimitive> item = new HashMap<>();
        item.put("shopId", new JsonPrimitive("${shopId}"));
        item.put("itemId", new JsonPrimitive("i1"));
        shop.setSubrequests(new ArrayList<>(Arrays.asList(
                new GMAggregatorRequestItem.XBBridgeBuilder().build("v1/item/get", "GET", item))));
        GMProductDetailRequest.Builder builder = new GMProductDetailRequest.Builder();
        builder.setRequests(new ArrayList<>(Arrays.asList(shop)));
        GMAggregatorRequest<GMAggregatorProductInfoModel> request = builder.build(null, null);

        // The shop's body comes before its status here, so it is kept until the status is known.
        GMAggregatorProductInfoModel details = (GMAggregatorProductInfoModel) RaeRequestsTest.parse(request,
                "{\"responses\":[{\"response\":{\"shop\":{\"shopId\":\"s1\"},\"merchant\":{\"merchantId\":\"m1\"}},"
                        + "\"httpStatus\":200,\"subresponses\":[{\"httpStatus\":200,"
                        + "\"response\":{\"item\":{\"itemId\":\"i1\",\"shopId\":\"s1\"}}}]}]}");
        // The shop reply fills the shop-find result, and its first subresponse fills the shop item
        // and the item list.
        assertEquals("s1", details.getGmShopFindResult().getShop().getShopId());
        assertEquals("i1", details.getShopItem().getItemId());
        assertEquals(1, details.getShopItems().size());

        GMAggregatorProductInfoModel missing = (GMAggregatorProductInfoModel) RaeRequestsTest.parse(request,
                "{\"responses\":[{\"httpStatus\":200,\"response\":{\"shop\":{\"shopId\":\"s1\"}},"
                        + "\"subresponses\":[{\"httpStatus\":404,\"response\":{\"message\":\"no item\"}}]}]}");
        // A failed subresponse leaves the shop item null instead of failing the whole parse.
        assertNull(missing.getShopItem());
        // The error is keyed by the bridge path and holds the sub-reply's status. Its data is the
        // reply's message text, "no item", not the whole JSON.
        assertEquals(404, missing.getErrors().get("/xbbridge/v1/item/get").networkResponse.statusCode);
        assertEquals("no item", new String(missing.getErrors().get("/xbbridge/v1/item/get").networkResponse.data,
                StandardCharsets.UTF_8));
    }
}
