/*
 * Holds the marketplace setting layout's two clickable rows, the two text views inside them, and
 * the fragment that receives their clicks. Subclasses receive the four views through the
 * constructor and implement the setter, which stores the listener in mClickEventListener. The
 * getter returns whatever was last stored there, which may be null.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Ship-to country and currency rows of the More tab, with the names of the current choices.
 */
public abstract class FragmentMarketplaceSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView countryName;
    @NonNull
    public final android.widget.RelativeLayout countryRow;
    @NonNull
    public final android.widget.TextView currencyName;
    @NonNull
    public final android.widget.RelativeLayout currencyRow;

    /**
     * Bindable, so the setter can announce a change under the property id. The implementation
     * reads this field at click time rather than copying it into the views.
     */
    @Bindable
    protected com.valvilio.shopping.appsettings.MarketplaceSettingFragment mClickEventListener;

    /**
     * Passes the root and the local field count to the base binding, then keeps each view in the
     * field of the same name. Both TextViews and both RelativeLayouts share a type, so swapped
     * arguments would still compile.
     */
    protected FragmentMarketplaceSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView countryName,
            android.widget.RelativeLayout countryRow,
            android.widget.TextView currencyName,
            android.widget.RelativeLayout currencyRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryName = countryName;
        this.countryRow = countryRow;
        this.currencyName = currencyName;
        this.currencyRow = currencyRow;
    }

    /**
     * The base class never writes mClickEventListener. FragmentMarketplaceSettingBindingImpl
     * stores it here and requests a rebind, and null turns both row clicks into no-ops.
     */
    public abstract void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.MarketplaceSettingFragment clickEventListener);

    @Nullable
    public com.valvilio.shopping.appsettings.MarketplaceSettingFragment getClickEventListener() {
        return mClickEventListener;
    }
}
