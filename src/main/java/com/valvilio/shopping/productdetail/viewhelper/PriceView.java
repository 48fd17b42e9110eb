/*
 * Shows a product's price in the selected currency and, when that currency is not yen, adds the
 * yen price in brackets. When the item has a list price for that currency, it also shows that
 * price struck through, with an info icon. Construction inflates the price layout into the view
 * and binds its fields. setPrice reads the mall config and currency from MallConfigManager, picks
 * a rounding mode from the item's tax data and formats every amount with it. Tapping the info icon
 * opens the mall's list-price description page in WebViewActivity.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.webview.WebViewActivity;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemPricing;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemExtension;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;

/**
 * A linear layout container class for product price
 */
public class PriceView extends LinearLayout {

    @BindView(R.id.original_list_price_title)
    TextView mOriginalPriceTitle;

    @BindView(R.id.original_price)
    TextView mOriginalPrice;

    @BindView(R.id.list_price_info)
    ImageView mListPriceInfo;

    @BindView(R.id.price)
    TextView mPrice;

    @BindView(R.id.product_tax_info)
    TextView taxInfo;

    @BindView(R.id.cur_exchange_note)
    TextView currencyExchangeNoteView;

    private Context context;

    public PriceView(Context context) {
        super(context);
        init(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating must come before binding: the layout's views become children of this view, and the
     * bind call can find them only after that.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.view_product_price, this);
        ButterKnife.bind(this);
    }

    /**
     * Display default price and original list price as a striked out text when available.
     */
    public final void setPrice(ShopItem shopItem) {

        // pc is the config's entry for the selected currency and fc its entry for yen; each
        // formats the amount shown in that currency.
        final GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
        final String priceCurrency = MallConfigManager.INSTANCE.getCurrencyCode();
        final GMCurrency pc = config.getCurrencyByCode(priceCurrency);
        final GMCurrency fc = config.getCurrencyByCode(Currency.getInstance(Locale.JAPAN).getCurrencyCode());
        // The cast means setPrice accepts only RGMShopItem instances; any other ShopItem throws
        // ClassCastException.
        final RGMShopItem shopItemImpl = (RGMShopItem) shopItem;
        final RGMItemExtension item = shopItemImpl.getItemExtension();
        // Rounding falls back to HALF_EVEN when the item's prices include tax or it has no shop
        // tax.
        final RoundingMode shopRoundingType = (item.getIncludedTax() || item.getShopTax() == null) ?
                RoundingMode.HALF_EVEN : item.getShopTax().getRoundingType();

        // Price in local currency.
        Spannable price = GMUtils.formatPriceSpanWithMode(
                getResources(), pc,
                "" + shopItemImpl.getPriceInCurrency(MallConfigManager.INSTANCE.getCurrencyCode()),
                shopRoundingType, true
        );
        // Price in Japanese Yen
        String fixedDisplayPrice = GMUtils.formatPriceSpanWithMode(
                getResources(), fc,
                "" + shopItemImpl.getPriceInCurrency("JPY"),
                shopRoundingType, true
        ).toString();

        // This only ever shows the list-price views and never hides them, so views shown by an
        // earlier call stay visible.
        updateOriginalPrice(priceCurrency, pc, item, shopRoundingType);

        // In yen only the local price is shown; otherwise the yen price follows in brackets, so a
        // local text P and yen text Y display as "P (Y)".
        if (GMUtils.isJapaneseYen()) {
            mPrice.setText(price);
        } else {
            mPrice.setText(TextUtils.concat(price, " (", fixedDisplayPrice, ")"));
        }

        // The exchange note text is set only in the yen case; in other cases it keeps what the
        // layout gives it.
        if (GMUtils.isJapaneseYen()) {
            currencyExchangeNoteView.setText(R.string.currency_exchange_note_for_jpy);
        }
    }

    private void updateOriginalPrice(final String priceCurrency, final GMCurrency pc,
            final RGMItemExtension item, final RoundingMode shopRoundingType) {
        // A null pricing list leaves the list-price views as they are.
        final ArrayList<GMBridgeShopItemPricing> listPrices = item.getPricing();
        if (listPrices == null) {
            return;
        }

        for (GMBridgeShopItemPricing listPrice : listPrices) {
            // Only the first entry whose currency code matches is used; the method returns there
            // even when that entry's list price is empty, so later matching entries are ignored.
            if (priceCurrency.equals(listPrice.getCurrencyCode())) {
                final String currencyStr = listPrice.getListPrice();
                if (!TextUtils.isEmpty(currencyStr)) {
                    setOriginalPrice(GMUtils.formatPriceSpanWithMode(
                            getResources(), pc, currencyStr, shopRoundingType, true)
                            .toString());
                    mOriginalPriceTitle.setVisibility(VISIBLE);
                    mListPriceInfo.setVisibility(VISIBLE);
                }

                return;
            }
        }
    }

    private void setOriginalPrice(String price) {
        mOriginalPrice.setText(price);
        // ORing the flag adds the strike-through while keeping the text's other paint flags.
        mOriginalPrice.setPaintFlags(mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mOriginalPrice.setVisibility(VISIBLE);
    }

    @OnClick(R.id.list_price_info)
    void onClickPriceInfo() {
        final GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        // An empty or null URL does nothing.
        final String url = mallConfig.getLocalizedListPriceDescUrl().getValue();
        if (!TextUtils.isEmpty(url)) {
            // Only an Activity context is used, since starting an activity from another context
            // without FLAG_ACTIVITY_NEW_TASK fails.
            if (context instanceof Activity) {
                final Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("URL", url);
                context.startActivity(intent);
            }
        }
    }
}
