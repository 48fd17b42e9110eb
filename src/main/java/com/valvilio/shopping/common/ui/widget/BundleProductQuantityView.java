/*
 * A quantity stepper for one product variant in a bundle: minus and plus buttons around a count.
 * The count is capped by the variant's purchase and inventory limits, and both buttons freeze when
 * the variant is sold out or unavailable. setVariant loads the limits and the starting count.
 * Every change goes through setValue, which recomputes button states and text color and pushes the
 * count to an optional VariantSelectionQuantity as a (variantId, count) pair. getValue reads that
 * shared observable when one is set, otherwise the local count.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.productdetail.VariantSelectionQuantity;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;

public class BundleProductQuantityView extends LinearLayout {

    @BindColor(R.color.black)
    int mBlack;
    @BindColor(R.color.gray)
    int mGray;

    @BindView(R.id.plus_button)
    ImageButton plusButton;
    @BindView(R.id.minus_button)
    ImageButton minusButton;
    @BindView(R.id.product_total_quantity)
    TextView productQuantityView;

    /**
     * The local count; button clicks step from this value, not from the observable.
     */
    private int value = 0;

    private String variantId;
    private VariantSelectionQuantity observable;
    /**
     * Both limits start at 0, so plus stays disabled until setVariant or the limit setters run.
     */
    private int purchaseLimit;
    private int inventoryLimit;
    private boolean maximumProductsCase;
    private boolean soldOut;
    private boolean availableInPeriod = true;

    public BundleProductQuantityView(Context context) {
        super(context);
        init(context);
    }

    public BundleProductQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.bundle_product_quantity_layout, this);
        ButterKnife.bind(this);
    }

    public int getValue() {
        if (observable != null) {
            return observable.getValue();
        } else {
            return value;
        }
    }

    public void setPlusEnabled(boolean enabled) {
        plusButton.setEnabled(enabled);
    }

    public void setMinusEnabled(boolean enabled) {
        minusButton.setEnabled(enabled);
    }

    public void setValue(int quantity) {
        value = quantity;

        minusButton.setEnabled(value > 0);
        // Plus stays enabled only below the smaller limit: purchase limit 3 and inventory 5 with
        // value 3 disables it. Minus needs a count above 0.
        plusButton.setEnabled(value < Math.min(purchaseLimit, inventoryLimit));
        // Counts above 9 are shown as 9+.
        productQuantityView.setText(value > 9 ? "9+" : String.valueOf(value));

        // Sold out or outside the period freezes both buttons. Otherwise the maximum-products case
        // freezes only plus, so the count can still go down.
        if (soldOut || !availableInPeriod) {
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
        } else {
            if (maximumProductsCase) {
                plusButton.setEnabled(false);
            }
        }

        // Sets the observable only when its value differs, so passing the same count again sends
        // no update.
        if (observable != null && value != observable.getValue()) {
            observable.setValue(new Pair<>(variantId, value));
        }

        /**
         * change external product quantity color
         */
        if (plusButton.isEnabled() || minusButton.isEnabled()) {
            productQuantityView.setTextColor(mBlack);
        } else {
            productQuantityView.setTextColor(mGray);
        }
    }

    @OnClick(R.id.minus_button)
    public void onMinusButtonClicked(View view) {
        setValue(value - 1);
    }

    @OnClick(R.id.plus_button)
    public void onPlusButtonClicked(View view) {
       setValue(value + 1);
    }


    @OnClick(R.id.product_total_quantity)
    public void onQuantityClicked(View view) {

    }

    public void setObservable(VariantSelectionQuantity observable) {
        this.observable = observable;
    }

    public void setVariant(GMBridgeShopItemVariant variant, Integer quantity) {
        variantId = variant.getItemVariantId();
        // Stores both limits before calling setValue, because setValue reads them to enable the
        // buttons.
        setInventoryLimit(variant.getQuantity().getUnlimited(), variant.getQuantity().getValue());
        setPurchaseLimit(variant.getPurchaseLimit());
        setValue(quantity);
    }

    public void setInventoryLimit(boolean isUnlimited, int value) {
        // Unlimited stock becomes Integer.MAX_VALUE, so it never wins the Math.min in setValue.
        inventoryLimit = isUnlimited ? Integer.MAX_VALUE : value;
    }

    /**
     * This setter and the two below only store the flag; it takes effect on the next setValue.
     */
    public void setSoldOut(boolean value) {
        soldOut = value;
    }

    public void setMaximumProductsCase(boolean value) {
        maximumProductsCase = value;
    }

    public void setIsAvailableInPeriod(boolean value) {
        availableInPeriod = value;
    }

    public void setPurchaseLimit(int value) {
        // A purchase limit of 0 means no limit and is stored as Integer.MAX_VALUE.
        purchaseLimit = value == 0
                ? Integer.MAX_VALUE
                : value;
    }

}
