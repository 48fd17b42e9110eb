/*
 * Binds the base web-view fragment layout, which has no variables or expressions, so the binding
 * only gathers its views. The constructor maps five slots, wraps the raw view stub in a
 * ViewStubProxy so the search area can be inflated later, and passes everything to the base type.
 * Rebinds just take and clear the dirty flags.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valvilio.shopping.R;
import com.valvilio.shopping.home.WebViewProgressBar;
import com.valvilio.shopping.webview.WebViewWithTitle;

public class FragmentBaseWebviewBindingImpl extends FragmentBaseWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 1 to 4; slot 0 is the tagged container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholder_view, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.search_area_stub, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    public FragmentBaseWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the tagged root (the container) and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBaseWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container at index 0 is also the layout root, and it becomes the webViewContainer
        // field.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (WebViewProgressBar) bindings[4]
            , new ViewStubProxy((android.view.ViewStub) bindings[3])
            , (WebViewWithTitle) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // mapBindings read the container's binding tag; clearing it leaves a plain view.
        this.webViewContainer.setTag(null);
        // Registers this binding as the stub's owner; the proxy uses it when the stub is inflated.
        this.searchAreaStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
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
            // Accepts any id and value, ignores them and reports success.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions: binding only clears the pending flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
