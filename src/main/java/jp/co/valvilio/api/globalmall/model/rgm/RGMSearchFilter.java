/*
 * Helpers for building search filters. formatDouble turns a number into text without a trailing
 * ".0" when the value is whole. Builder holds fixed filter atoms, created once in a static block
 * and shared by every instance. It also holds public mutable fields for price bounds, shop filters
 * and expression sets, which callers set directly. toStringList flattens a list of expression sets
 * into strings.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import com.valvilio.shopping.search.filter.Atom;
import jp.co.valvilio.api.globalmall.model.search.CategoryFilter;
import com.valvilio.shopping.search.filter.ExpressionSet;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;
import jp.co.valvilio.api.globalmall.model.search.Value;

public class RGMSearchFilter {
    private static final String TAG = "RGMSearchFilter";

    // Whole numbers are printed without a fractional part.
    public static String formatDouble(double paramDouble) {
        // The cast truncates toward zero and saturates at the long range. So 3.0 becomes 3 and
        // matches, and 2.5 becomes 2 and fails. 1e20 becomes Long.MAX_VALUE and fails, printing
        // "1.0E20". NaN casts to 0 and fails the comparison, printing "NaN".
        long l = (long) paramDouble;
        if (paramDouble == l) {
            // Neither form depends on the device locale: the integer form uses Locale.US and the
            // fractional form uses Double.toString.
            return String.format(Locale.US, "%d", new Object[]{Long.valueOf(l)});
        }
        return String.format("%s", new Object[]{Double.valueOf(paramDouble)});
    }

    public static class Builder {
        public static final Atom adultFlagAtom = new Atom("adult_flg", new Value("0"));
        public static final Atom destinationAtom;
        public static final Atom detailSellTypeAtom;
        public static final Atom itemTypeAtom;
        public static final Atom itemType5Atom;
        public static final Atom itemStatusAtom;
        public static final Atom liveOnSiteAtom;
        public static final Atom marketTypeAtom;
        public static final Atom searchDisableAtom;
        public static final Atom shippingAtom;
        public static final Atom timesalesAtom;
        public CategoryFilter.Builder categoryFilterBuilder;
        public ExpressionSet expressions;
        public ExpressionSet filterExpressions;
        public boolean includeTestShop;
        public BigDecimal maxPrice;
        public Value maxValue;
        public BigDecimal minPrice;
        public Value minValue;
        public SearchByIdQuery.Builder searchByIdQueryBuilder;
        /** Shop filters (shop_id, shop_mng_id) and the sold-out filter the older search service sets. */
        public Value shopIdValue;
        public Value shopUrlValue;
        public ExpressionSet salableItemFilter;

        static {
            // The value is the enum's ordinal, 1 for AVAILABLE, not its JSON code string.
            itemStatusAtom = new Atom("item_status", new Value(RGMItemSearchDocs.ItemStatus.AVAILABLE.ordinal()));
            destinationAtom = new Atom("i11l_destination", new Value(99));
            shippingAtom = new Atom("i11l_shipping", new Value(1));
            searchDisableAtom = new Atom("search_disable_flg", new Value(0));
            liveOnSiteAtom = new Atom(" is_live_on_site_rmsg", new Value(0));
            detailSellTypeAtom = new Atom("detail_sell_type", new Value("0"));
            marketTypeAtom = new Atom("market_type", new Value("100"));
            itemTypeAtom = new Atom("item_type", new Value(1));
            // Shares the item_type field name with itemTypeAtom but carries 5 instead of 1.
            itemType5Atom = new Atom("item_type", new Value(5));
            timesalesAtom = new Atom("timesales_flg", new Value(0));
        }

        public void setIsIncludeTestShop(boolean paramBoolean) {
            this.includeTestShop = paramBoolean;
        }

        public static ArrayList<String> toStringList(ArrayList<ExpressionSet> paramArrayList) {
            // Keeps the input order, one string per set from flatten(). An empty input gives an
            // empty list, and a null input throws NullPointerException.
            ArrayList<String> localArrayList = new ArrayList<>();
            Iterator<ExpressionSet> localIterator = paramArrayList.iterator();
            while (localIterator.hasNext()) {
                localArrayList.add(localIterator.next().flatten());
            }
            return localArrayList;
        }
    }
}
