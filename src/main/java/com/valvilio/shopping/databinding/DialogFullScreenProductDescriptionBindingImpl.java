/*
 * Binds the description dialog: one string variable, titleStr, drives the title text, while the
 * close button and web view are only located. setVariable routes the titleStr id to setTitleStr,
 * which stores the value, raises flag 0x1 and schedules a rebind; invalidateAll raises 0x2.
 * executeBindings takes and clears the flags under the lock, then writes the title when either
 * flag is set.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.shopping.BR;
import com.valvilio.shopping.R;

public class DialogFullScreenProductDescriptionBindingImpl extends DialogFullScreenProductDescriptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title is found through its binding tag (slot 1), the other two by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.product_description, 3);
    }
    // views
    @NonNull
    private final LinearLayout dialogRoot;

    public DialogFullScreenProductDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the tagged root and title, plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogFullScreenProductDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (WebView) bindings[3]
            , (TextView) bindings[1]
            );
        this.dialogRoot = (LinearLayout) bindings[0];
        // Both the root and the title carried binding tags for mapBindings; clearing them leaves
        // plain views once they are mapped.
        this.dialogRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing drops a pending 0x1. This does no harm, because 0x2
                // alone already forces the title to be written.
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
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (BR.titleStr == variableId) {
            setTitleStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleStr(@Nullable String titleStr) {
        this.mTitleStr = titleStr;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take and clear the flags. A set
            // that races a rebind is either consumed by that rebind or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells any registered property-change callbacks that titleStr changed.
        notifyPropertyChanged(BR.titleStr);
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
        // Read after the flags are taken, so the text written is whatever value was last stored.
        String titleStr = mTitleStr;
        // Example: after setTitleStr("Details") the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // the title is written. With both flags clear, the text is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleStr
        flag 1 (0x2L): null
    flag mapping end*/
}
