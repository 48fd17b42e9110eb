/*
 * Shows a search item's higher original or regular price struck through, or hides itself when
 * there is nothing to show. Every constructor adds the strike-through paint flag. updatePrice
 * first sets the view to GONE and sets it to VISIBLE only after it sets a price, so a recycled row
 * never shows an earlier item's price. TWSearchDocs items show their original price range only
 * when purchase is limited. RGMSearchDocs items show the regular price only when it is above the
 * current price.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.math.RoundingMode;

import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

public class ItemListPriceTextView extends AppCompatTextView {

    private static final String TAG = "ItemListPriceTextView";

    public ItemListPriceTextView(Context context) {
        super(context);
        applyStrikeThrough();
    }

    public ItemListPriceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStrikeThrough();
    }

    public ItemListPriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStrikeThrough();
    }

    private void applyStrikeThrough() {
        // OR-ing the flag keeps the paint flags already set and adds strike-through on top of
        // them.
        this.setPaintFlags(this.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** The old listing rows' name for updatePrice. */
    public void bind(SearchDocs docItem) {
        updatePrice(docItem);
    }

    public void updatePrice(SearchDocs docItem) {
        setVisibility(GONE);

        if (docItem instanceof TWSearchDocs) {
            if (docItem.isPurchaseLimited() && !TextUtils.isEmpty(docItem.getOrigPriceMin())) {
                // Only the minimum original price is checked for emptiness. Both ends go to
                // GMUtils as a range in the mall's configured currency.
                setText(GMUtils.formatPriceRangeSpan(getResources(),
                                MallConfigManager.INSTANCE.getMallConfig().getCurrency(),
                                docItem.getOrigPriceMin(),
                                docItem.getOrigPriceMax(),
                                100).toString()
                );

                setVisibility(VISIBLE);
            }
        } else if (docItem instanceof RGMSearchDocs) {
            String price;
            String regularPrice;
            String currencyCode;

            // Price and regular price always come from the same source, so the comparison below is
            // never between two currencies. Yen uses the raw prices with JPY; any other currency
            // uses the converted prices with the mall's currency code.
            if (GMUtils.isJapaneseYen()) {
                price = ((RGMSearchDocs) docItem).getPrice();
                regularPrice = ((RGMSearchDocs) docItem).getRegularPrice();
                currencyCode = "JPY";
            } else {
                price = ((RGMSearchDocs) docItem).getItemConvertedPrice();
                regularPrice = ((RGMSearchDocs) docItem).getRegularConvertedPrice();
                currencyCode = MallConfigManager.INSTANCE.getCurrencyCode();
            }

            try {
                // A null in either price skips display. A string that is not a number throws
                // NumberFormatException, which is only logged and leaves the view GONE. For
                // example, regular "1200" and price "980" shows 1200 struck through, while equal
                // values show nothing.
                if (regularPrice != null && price != null &&
                        Double.parseDouble(regularPrice) > Double.parseDouble(price)) {
                    setText(GMUtils.formatPriceSpanWithMode(getResources(),
                                    MallConfigManager.INSTANCE.getMallConfig().getCurrencyByCode(currencyCode),
                                    regularPrice,
                                    RoundingMode.HALF_EVEN,
                                    true).toString()
                    );
                    setVisibility(VISIBLE);
                }
            } catch (NumberFormatException e) {
                Log.d(TAG, "exception", e);
            }
        }
    }
}
