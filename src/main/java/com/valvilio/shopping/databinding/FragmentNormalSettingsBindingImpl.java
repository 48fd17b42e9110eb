/*
 * Binds the settings screen layout to a SettingsFragment so that each of six row layouts sends its
 * taps to one fragment method. The constructor resolves views from the inflated tree into a
 * ten-slot array. It then builds six numbered click listeners, and each one routes back into
 * _internalCallbackOnClick with its number. executeBindings attaches those listeners only on a
 * full invalidation. Each click reads the current mClickEventListener when the tap happens, so
 * replacing the fragment later needs no rebinding. Dirty bits in mDirtyFlags, guarded by the
 * instance lock, record what must be rebound.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;

public class FragmentNormalSettingsBindingImpl extends FragmentNormalSettingsBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing to turn into child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; each value is that view's slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The app-information view lands in slot 9 of the ten-slot array built in the public
        // constructor.
        sViewsWithIds.put(R.id.settings_app_information, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    // OnClickListeners for views
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener carries the number given to it in the constructor, and that number picks the
     * case in _internalCallbackOnClick, so the order of these fields has no effect.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;

    public FragmentNormalSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 10 views, indexed by binding tag or by
        // sViewsWithIds; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentNormalSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is tracked; slots go to the base class
        // in its parameter order, so each cast must match the view type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the binding markers that mapBindings read, so the tag is free for other use.
        this.doNotSellMyInformationRegion.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rowLayout1.setTag(null);
        this.rowLayout2.setTag(null);
        this.rowLayout3.setTag(null);
        this.rowLayout4.setTag(null);
        this.rowLayout5.setTag(null);
        this.rowLayout6.setTag(null);
        // Marks root as owned by this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 6);
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 4);
        // Sets the full-rebind bit and schedules the first executeBindings, which is what attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it replaces any pending bits, such as 0x1, rather
                // than adding to them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the clickEventListener variable; the cast throws ClassCastException for an
        // object that is not a SettingsFragment, and any other id returns false.
        if (8 == variableId) {
            setClickEventListener((com.valvilio.shopping.appsettings.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.SettingsFragment ClickEventListener) {
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed, but executeBindings tests only 0x2, because
            // clicks read mClickEventListener directly.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 8 before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change made during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.shopping.appsettings.SettingsFragment clickEventListener = mClickEventListener;

        // Only the full-rebind bit attaches listeners. After construction dirtyFlags is 0x2 and
        // this block runs; a later setClickEventListener leaves 0x1, and 0x1 & 0x2 is 0, so the
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // Row-to-action map: rowLayout1 do-not-sell info, rowLayout2 FAQ, rowLayout3 OSS
            // licenses, rowLayout4 privacy policy, rowLayout5 app in market, rowLayout6 terms and
            // conditions.
            this.rowLayout1.setOnClickListener(mCallback5);
            this.rowLayout2.setOnClickListener(mCallback1);
            this.rowLayout3.setOnClickListener(mCallback3);
            this.rowLayout4.setOnClickListener(mCallback4);
            this.rowLayout5.setOnClickListener(mCallback2);
            this.rowLayout6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the listener's number. Each case reads the fragment once into a local and
        // does nothing when it is null, so taps made before setClickEventListener are dropped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openAppInMarket();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openDoNotSellInfo();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openOssLicenses();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openTermsAndConditions();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openFaq();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickEventListener
                com.valvilio.shopping.appsettings.SettingsFragment clickEventListener1 = mClickEventListener;
                // clickEventListener != null
                boolean clickEventListener1JavaLangObjectNull = false;


                clickEventListener1JavaLangObjectNull = (clickEventListener1) != (null);
                if (clickEventListener1JavaLangObjectNull) {


                    clickEventListener1.openPrivacyPolicy();
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change event can mark this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEventListener
        flag 1 (0x2L): null
    flag mapping end*/
}
