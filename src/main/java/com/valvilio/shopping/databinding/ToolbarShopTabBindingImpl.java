/*
 * Wires three tab frames in the toolbar to a ShopTabCallback through click listeners. Each tab
 * gets a listener with source id 1, 2 or 3, and a click comes back into _internalCallbackOnClick,
 * which reads the current callback and calls the method chosen by that id. Listeners are attached
 * only on a full invalidate because they read the callback at click time. Changing the callback
 * only sets a dirty bit and needs no view update.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.generated.callback.OnClickListener;
import com.valvilio.shopping.shoptab.ShopTabCallback;

public class ToolbarShopTabBindingImpl extends ToolbarShopTabBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final FrameLayout tabOne;
    @NonNull
    private final FrameLayout tabThree;
    @NonNull
    private final FrameLayout tabTwo;
    // listeners
    @Nullable
    private final View.OnClickListener tabOneClickListener;
    @Nullable
    private final View.OnClickListener tabTwoClickListener;
    @Nullable
    private final View.OnClickListener tabThreeClickListener;
    /**
     * Starts with every bit set, so the binding is pending until the first executeBindings clears
     * the flags.
     */
    private long mDirtyFlags = -1L;

    public ToolbarShopTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three tabs at 1 to 3, found without an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarShopTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, because the callback is read directly when a
        // click arrives.
        super(bindingComponent, root, 0
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tabOne = (FrameLayout) bindings[1];
        this.tabOne.setTag(null);
        this.tabThree = (FrameLayout) bindings[3];
        this.tabThree.setTag(null);
        // tabTwo sits in slot 2 and tabThree in slot 3, so these assignments do not follow slot
        // order.
        this.tabTwo = (FrameLayout) bindings[2];
        this.tabTwo.setTag(null);
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the rebind it schedules attaches
        // them to the tabs.
        tabOneClickListener = new OnClickListener(this, 1);
        tabTwoClickListener = new OnClickListener(this, 2);
        tabThreeClickListener = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that leads executeBindings to attach the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id this binding uses for its callback; any other id returns false.
        if (16 == variableId) {
            setCallback((ShopTabCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable ShopTabCallback callback) {
        this.callback = callback;
        synchronized(this) {
            // Bit 0x1 marks the callback as changed, and executeBindings has no work for this bit
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopTabCallback callback = this.callback;

        // Only bit 0x2 reattaches listeners. Example: after setCallback the flags are 0x1, 0x1 &
        // 0x2 is 0, so the tabs keep their listeners and the next click reads the new callback.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tabOne.setOnClickListener(tabOneClickListener);
            this.tabThree.setOnClickListener(tabThreeClickListener);
            this.tabTwo.setOnClickListener(tabTwoClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean callbackJavaLangObjectNull = false;
        ShopTabCallback callback = this.callback;
        // A null callback turns every click into a no-op rather than an error.
        callbackJavaLangObjectNull = (callback) != (null);
        switch(sourceId) {
            // Source id 1 belongs to tabOne's listener and calls onTabSelected with the clicked
            // view.
            case 1: {

                if (callbackJavaLangObjectNull) {
                    callback.onTabSelected(callbackArg_0);
                }
                break;
            }
            // Source id 2 belongs to tabTwo's listener and calls onTabReselected.
            case 2: {

                if (callbackJavaLangObjectNull) {
                    callback.onTabReselected(callbackArg_0);
                }
                break;
            }
            // Source id 3 belongs to tabThree's listener and calls onTabUnselected. Any other id
            // matches no case and does nothing.
            case 3: {

                if (callbackJavaLangObjectNull) {
                    callback.onTabUnselected(callbackArg_0);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
