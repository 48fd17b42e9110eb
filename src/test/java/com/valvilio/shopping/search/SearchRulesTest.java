/*
 * Checks the rules beneath the search screens without driving any screen: how keywords and filters
 * become query and filter expressions, how facet counts turn into per-level category counts, how a
 * search link sets sort, prices and category, how a recycled listing row rebinds its labels, and
 * how a failed search reaches the view model. Most tests build the objects directly and compare
 * strings or values. The last test supplies its own service whose paging call throws, then polls
 * the main looper until the error result is posted.
 */
package com.valvilio.shopping.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valvilio.shopping.App;
import com.valvilio.shopping.category.CategoryFilter;
import com.valvilio.shopping.category.RGMCategoryCount;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.common.productlisting.SearchProduct;
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter.ScreenType;
import com.valvilio.shopping.search.filter.SearchFilter;
import com.valvilio.shopping.search.filter.SearchFilterViewModel;
import com.valvilio.shopping.search.filter.SearchQuery;
import com.valvilio.shopping.search.filter.SearchSettings;
import com.valvilio.shopping.search.filter.SortType;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.search.result.SearchResultService;
import com.valvilio.shopping.search.result.SearchResultServiceImpl;
import com.valvilio.shopping.search.result.SearchResultViewModel;
import com.valvilio.shopping.search.suggest.SearchSuggestService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.search.FacetFields;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.valvilio.shopping.applaunch.PhoneStartRunner;

/** The rules the search jobs rest on: expressions sent, facet counts, sort keys, limits, errors. */
@RunWith(PhoneStartRunner.class)
public class SearchRulesTest {

    @Test
    public void queryAndFilterExpressions() {
        // The double space yields no empty term, the colon inside a word is escaped with a
        // backslash, and the terms are joined with AND inside parentheses.
        assertEquals("(cf_text:red AND cf_text:wool\\:hat)",
                new SearchQuery.Builder().addText("red  wool:hat").buildQuery());

        // build() returns each filter as a separate string, so each one is checked with
        // contains().
        List<String> filters = new SearchFilter.Builder()
                .setShopId("42")
                .setShopManagementId("myshop")
                .setCategoryFilter(new CategoryFilter.Builder().setGenreId("100"))
                .setCampaignTags(Arrays.asList("a", "b"))
                .setProductCondition(SearchFilterViewModel.ProductCondition.USED)
                .setPaymentMethods(Collections.singleton(RGMSearchDocs.PaymentMethod.PAYPAL))
                .setMinPrice(new BigDecimal(1000))
                .setMaxPrice(new BigDecimal("20.5"))
                .build();
        assertTrue(filters.contains("shop_mng_id:myshop"));
        // When both a shop id and a shop management id are set, only the management id is expected
        // in the filters.
        assertFalse(filters.contains("shop_id:42"));
        assertTrue(filters.contains("genre_id_list:100"));
        // Each campaign tag is quoted, and all the tags are joined with AND in one expression.
        assertTrue(filters.contains("campaign_tags:\"a\" AND campaign_tags:\"b\""));
        assertTrue(filters.contains("tags2:[9000000;9000007]"));
        assertTrue(filters.contains("merged_payment_methods:3"));
        // The prices are sent in the order given even though 1000 is above 20.5, and "20.5" keeps
        // its decimal form.
        assertTrue(filters.contains("item_price:[1000;20.5]"));
    }

    @Test
    public void facetCountsBecomeCategoryCountsByLevel() {
        // The facet array holds alternating id and count strings: "100" with 5, then "200" with 0.
        FacetFields fields = new Gson().fromJson("{\"gennavi3\": [\"100\", \"5\", \"200\", \"0\"]}", FacetFields.class);
        Map<String, Integer> level1 = new RGMCategoryCount(fields).getCountsByLevel(1);
        assertEquals(Integer.valueOf(5), level1.get("100"));
        assertEquals(Integer.valueOf(0), level1.get("200"));
        // Level 0 and missing facets both give null rather than an empty map.
        assertNull(new RGMCategoryCount(fields).getCountsByLevel(0));
        assertNull(new RGMCategoryCount(null).getCountsByLevel(1));
    }

    @Test
    public void searchLinkSetsSortPriceAndCategory() throws Exception {
        SearchSettings settings = new SearchSettings("bag",
                "https://global.shop.example/search/mall/bag/?sm=2&minp=100&maxp=50&tl=123",
                App.get().getUserSession());
        assertEquals(SortType.LOWEST_PRICE, settings.getSortOption());
        // The service's SortBy constants share their names with SortType, so valueOf(name()) maps
        // one to the other; a leading + sorts prices ascending and - descending.
        assertEquals("+item_price", RGMSearchResultService.SortBy.valueOf(settings.getSortOption().name()).getSortKey());
        assertEquals("-item_price", RGMSearchResultService.SortBy.valueOf(SortType.HIGHEST_PRICE.name()).getSortKey());
        // The tl parameter becomes the category id.
        assertEquals("123", settings.getRakutenCategory().getCategoryId());
        // the older screens' reading: a sort code that is no number is reported, not thrown
        assertEquals(new BigDecimal("5"), new SearchSettingsWrapper("bag",
                "https://global.shop.example/search/mall/bag/?sm=x&minp=5").getMinPrice());

        // a minimum above the maximum sends no request and gives an empty result
        SearchResultServiceImpl service = new SearchResultServiceImpl();
        // minp 100 is above maxp 50, so the range is invalid.
        assertFalse(service.isPriceRangeValid(settings));
        // Asks for offset 0 with a limit of 10; the result comes back with a null response.
        SearchResult<RGMSearchDocs> result = service.searchWithPaging(settings, 0,
                GMRuleComponent.Page.RAKUTEN_SEARCH, 10, false, false);
        assertNull(result.getResponse());
        // With no upper limit, a minimum of 100 makes the range valid again.
        settings.setMaxPrice(SearchSettings.NO_LIMIT_PRICE);
        assertTrue(service.isPriceRangeValid(settings));
    }

    /** A listing row bound again keeps nothing of its last item; forwarding only where the item does not ship. */
    @Test
    public void recycledRowShowsItsItemsPaymentMethodsAndForwarding() {
        // The ship-to country is set first, since the forwarding label depends on it.
        MallConfigManager.INSTANCE.setShipToCountryId("US");
        // One row view model is bound twice to act like a recycled list row.
        ProductListingItemViewModel row = new ProductListingItemViewModel(RuntimeEnvironment.getApplication(), ScreenType.SEARCH_IN_GLOBAL);
        String forwarding = RuntimeEnvironment.getApplication().getString(com.valvilio.shopping.R.string.common_shipping_package_forward);
        // Shared JSON start for both items; only the first adds payment methods.
        String item = "{\"imagepaths\": [], \"item_price\": \"1000\", ";
        row.bindProduct(new SearchProduct(new Gson().fromJson(item + "\"merged_payment_methods\": [\"3\"], "
                + "\"i11l_destination\": \"US\"}", RGMSearchDocs.class)), 0);
        // The first item has the payment code and lists US as a destination: the payment icon
        // shows and no forwarding label appears.
        assertTrue(row.getShowPaypal());
        assertFalse(row.getLabels().contains(forwarding));
        // The second bind, at position 1, has no payment methods and a destination without US, so
        // the payment flag is cleared and the forwarding label is added.
        row.bindProduct(new SearchProduct(new Gson().fromJson(item + "\"i11l_destination\": \"TW/HK\"}", RGMSearchDocs.class)), 1);
        assertFalse(row.getShowPaypal());
        assertTrue(row.getLabels().contains(forwarding));
    }

    @Test
    public void failedSearchPostsAnError() throws Exception {
        // The stub's paging call always throws an ExecutionException wrapping a VolleyError;
        // searchPage returns null and every price range is reported valid.
        SearchResultService<RGMSearchDocs> failing = new SearchResultService<RGMSearchDocs>() {
            @Override
            public SearchResult<RGMSearchDocs> searchWithPaging(SearchSettings s, int offset, GMRuleComponent.Page page,
                                                               int limit, boolean first, boolean more) throws ExecutionException {
                throw new ExecutionException(new VolleyError("no server"));
            }

            @Override
            public SearchResult<RGMSearchDocs> searchPage(SearchSettings s, GMRuleComponent.Page page, boolean first) {
                return null;
            }

            @Override
            public boolean isPriceRangeValid(SearchSettings s) {
                return true;
            }
        };
        // The view model gets the failing stub plus new instances of the other services.
        SearchResultViewModel<RGMSearchDocs> viewModel = new SearchResultViewModel<>(failing,
                new RelatedWordsService(), new SearchSuggestService(), new SearchInflateService(),
                ScreenType.SEARCH_IN_GLOBAL);
        viewModel.setSearchSettings(new SearchSettings(App.get().getUserSession().createSearchSettings()));
        viewModel.getKeyword().setValue("bag");
        // Searches from offset 0 on a background path, so the result arrives later.
        viewModel.search(0);
        // At most 200 rounds of 10 ms, about 2 seconds, draining the main looper each round so
        // posted LiveData values land.
        for (int i = 0; i < 200 && viewModel.getErrorResult().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(viewModel.getErrorResult().getValue());
        // A failure sets only the error result and leaves the success result empty.
        assertNull(viewModel.getSuccessResult().getValue());
    }
}
