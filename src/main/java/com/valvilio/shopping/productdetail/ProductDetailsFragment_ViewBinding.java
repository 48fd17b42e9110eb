/*
 * Connects four views of the product page layout to fields of a ProductDetailsFragment and later
 * releases them. The constructor looks up each view by id under the given root and checks its
 * type, failing with an exception that names the field if the view is absent or of another type.
 * unbind may run only once; it clears the fields so the fragment stops holding the views.
 */
package com.valvilio.shopping.productdetail;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
    private ProductDetailsFragment target;

    public ProductDetailsFragment_ViewBinding(ProductDetailsFragment target, View source) {
        this.target = target;

        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollview'", NestedScrollView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.product_page_parent, "field 'mSwipeLayout'", RakutenSwipeRefreshLayout.class);
        target.mProductDescViewStub = Utils.findRequiredViewAsType(source, R.id.product_detail_content_stub, "field 'mProductDescViewStub'", ViewStub.class);
        target.mStickyCartLayout = Utils.findRequiredViewAsType(source, R.id.stickey_button, "field 'mStickyCartLayout'", StickyCartLayout.class);
    }

    @Override
    public void unbind() {
        ProductDetailsFragment target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollview = null;
        target.mSwipeLayout = null;
        target.mProductDescViewStub = null;
        target.mStickyCartLayout = null;
    }
}
