/*
 * Binds a ReviewItemViewModel to a review row. The setter sets a dirty bit and requests a rebind.
 * executeBindings takes the bits under the lock and, when the model bit or the full-refresh bit is
 * set, reads name, reviews, title and both ratings. It pushes them into the two text views, the
 * title view and the two rating bars. No field is watched, so only a new model or invalidateAll
 * starts a rebind.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.shopping.common.dataBinding.BindingAdapters;
import com.valvilio.shopping.review.ReviewItemViewModel;

public class ListItemReviewBindingImpl extends ListItemReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no views found by id, every view is located through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // Dirty Flag (thread safe with concurrency)
    private long dirtyFlags = -1L;

    public ListItemReviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // mapBindings fills 6 slots: 0 root layout, 1 title, 2 shop rating, 3 product rating, 4
        // name, 5 reviews.
        this(bindingComponent,
                root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemReviewBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(bindingComponent,
                root,
                0
                ,(android.widget.TextView) bindings[5]
                ,(android.widget.RatingBar) bindings[3]
                ,(android.widget.RatingBar) bindings[2]
                ,(android.widget.TextView) bindings[1]
                ,(android.widget.TextView) bindings[4]
        );

        // container for main layout
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reviewsText.setTag(null);
        this.productRatingBar.setTag(null);
        this.shopRatingBar.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit and lies inside the 0x3 mask that executeBindings tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // Check for variable variants
        boolean variableSet = true;
        // 21 is the only id accepted; any other id returns false and the value is dropped.
        if (21 == variableId) {
            setItemViewModel((ReviewItemViewModel)variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable ReviewItemViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a model set mid-pass is
            // bound on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variable values
        ReviewItemViewModel itemViewModel = this.mItemViewModel;
        // These defaults are what the views receive when the model is null: null texts and 0f for
        // both ratings.
        String itemViewModelName = null;
        String itemViewModelReviews = null;
        float itemViewModelProductRating = 0f;
        float itemViewModelShopRating = 0f;
        String itemViewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model skips every read and leaves the defaults above.
            if (itemViewModel != null) {
                // read itemViewModel.name
                itemViewModelName = itemViewModel.getName();
                // read itemViewModel.reviews
                itemViewModelReviews = itemViewModel.getReviews();
                // read itemViewModel.productRating
                itemViewModelProductRating = itemViewModel.getProductRating();
                // read itemViewModel.shopRating
                itemViewModelShopRating = itemViewModel.getShopRating();
                // read itemViewModel.title
                itemViewModelTitle = itemViewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The reviews and name texts use the library TextViewBindingAdapter, while the title
            // and both ratings go through the project's BindingAdapters.
            TextViewBindingAdapter.setText(this.reviewsText, itemViewModelReviews);
            BindingAdapters.setRating(this.productRatingBar, itemViewModelProductRating);
            BindingAdapters.setRating(this.shopRatingBar, itemViewModelShopRating);
            BindingAdapters.setText(this.titleText, itemViewModelTitle);
            TextViewBindingAdapter.setText(this.nameText, itemViewModelName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
