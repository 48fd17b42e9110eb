/*
 * Wires the marketplace setting layout to a MarketplaceSettingFragment. The constructor maps the
 * layout's views into an array and hands them to the base class. It then creates one click
 * callback per row, with ids 1 and 2, and calls invalidateAll so that the first executeBindings
 * attaches them. Setting the listener only marks flag 0x1 and requests a rebind. The callbacks
 * read mClickEventListener at click time, so swapping the listener takes effect without
 * reattaching anything, and each click is routed by its id through _internalCallbackOnClick.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_marketplace_setting. Each clickable view calls one method of the click listener, keyed by its
 * callback id.
 */
public class FragmentMarketplaceSettingBindingImpl extends FragmentMarketplaceSettingBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no expressions get fixed slots in the bindings array: 3 for the
        // country name and 4 for the currency name. Slots 0 to 2 hold the root and the two rows,
        // as the private constructor's casts show.
        sViewsWithIds.put(com.valvilio.shopping.R.id.country_name, 3);
        sViewsWithIds.put(com.valvilio.shopping.R.id.currency_name, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public FragmentMarketplaceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering the slots 0 to 4 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMarketplaceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which is why onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the root and the two rows are cleared once those views have been mapped, and
        // setRootTag then associates the root with this binding.
        this.mboundView0.setTag(null);
        this.countryRow.setTag(null);
        this.currencyRow.setTag(null);
        setRootTag(root);
        // Each callback carries its id back into _internalCallbackOnClick: 1 for the country row
        // and 2 for the currency row.
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Only flag 0x2, the one executeBindings checks before
                // attaching listeners, is needed for a full refresh, and any earlier 0x1 is
                // dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the clickEventListener variable id, the same id the setter passes to
        // notifyPropertyChanged. Any other id is reported as not handled, while a wrong object
        // type fails the cast.
        if (8 == variableId) {
            setClickEventListener((com.valvilio.shopping.appsettings.MarketplaceSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.MarketplaceSettingFragment ClickEventListener) {
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            // Flag 0x1 records the listener change. executeBindings acts only on 0x2, so the
            // rebind requested here just clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached on a full invalidate and read the click listener when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.countryRow.setOnClickListener(mCallback1);
            this.currencyRow.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valvilio.shopping.appsettings.MarketplaceSettingFragment clickEventListener = mClickEventListener;
        // A click that arrives before a listener is set, or after it is set to null, is ignored.
        if (clickEventListener == null) {
            return;
        }
        // The cases match the ids given to mCallback1 and mCallback2. Any other id falls through
        // and does nothing.
        switch(sourceId) {
            case 1: {
                clickEventListener.launchShipToCountrySelector();
                break;
            }
            case 2: {
                clickEventListener.launchCurrencySelector();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEventListener
        flag 1 (0x2L): null
    flag mapping end*/
}
