/*
 * Binds two buttons and two text views of a StickyCartLayout by id. It also attaches click
 * listeners that forward to the target's onClickButtonAddToCart and onClickButtonBuyNow handlers.
 * The listeners are Butter Knife debouncing listeners, which drop a click that arrives while the
 * previous one is still being handled. unbind clears the four fields, removes both listeners and
 * drops its own view references, and it may run only once.
 */
package com.valvilio.shopping.common.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class StickyCartLayout_ViewBinding implements Unbinder {
    private StickyCartLayout target;

    /**
     * Raw button views kept apart from the target's fields, so unbind can still remove their
     * listeners after the fields are nulled.
     */
    private View addToCartView;

    private View buyNowView;

    public StickyCartLayout_ViewBinding(final StickyCartLayout target, View source) {
        this.target = target;



        View view;
        // The view is first looked up untyped because the same instance is needed both for the
        // typed field and for the click listener.
        view = Utils.findRequiredView(source, R.id.button_add_to_cart, "field 'buttonAddToCart' and method 'onClickButtonAddToCart'");
        target.buttonAddToCart = Utils.castView(view, R.id.button_add_to_cart, "field 'buttonAddToCart'", Button.class);
        addToCartView = view;
        // The listener holds the final target, so clicks reach the target until unbind detaches
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onClickButtonAddToCart(doClick);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_buy_now, "field 'buttonBuyNow' and method 'onClickButtonBuyNow'");
        target.buttonBuyNow = Utils.castView(view,R.id.button_buy_now, "field 'buttonBuyNow'", Button.class);
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onClickButtonBuyNow(doClick);
            }
        });

        target.messageTheReason = Utils.findRequiredViewAsType(source, R.id.message_the_reason, "field 'messageTheReason'", TextView.class);
        // The field messageAvailabileTime is looked up by the bundle_criteria id.
        target.messageAvailabileTime = Utils.findRequiredViewAsType(source, R.id.bundle_criteria, "field 'messageAvailabileTime'", TextView.class);
    }

    @Override
    public void unbind() {
        StickyCartLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonAddToCart = null;
        target.buttonBuyNow = null;
        target.messageTheReason = null;
        target.messageAvailabileTime = null;

        // Detaching the listeners stops a later click from calling into a target whose bindings
        // were cleared.
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
    }
}
