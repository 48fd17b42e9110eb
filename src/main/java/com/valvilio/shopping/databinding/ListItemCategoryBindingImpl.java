/*
 * Binds a CategoryListViewModel onto a category row of seven views: the root, a background view, a
 * divider, name and count texts, and two icons. setCategoryListViewModel stores the model, raises
 * bit 0x1 and schedules a rebind, and invalidateAll sets 0x2. executeBindings copies seven values
 * from the model: two strings for the texts, a width for the background, and four ints that go
 * straight to setVisibility.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.category.CategoryListViewModel;

public class ListItemCategoryBindingImpl extends ListItemCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final View backgroundView;

    @NonNull
    private final View dividerView;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView countText;

    @NonNull
    private final ImageView firstIconImage;

    @NonNull
    private final ImageView secondIconImage;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ListItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, filled from tagged views because there is no id table. The constructor's
        // casts fix their order: root, background, divider, name, count, first icon, second icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);

        this.backgroundView = (View) bindings[1];
        this.backgroundView.setTag(null);

        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);

        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);

        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);

        this.firstIconImage = (ImageView) bindings[5];
        this.firstIconImage.setTag(null);

        this.secondIconImage = (ImageView) bindings[6];
        this.secondIconImage.setTag(null);

        // setRootTag then records this binding on the root so that it can be found from the view
        // later.
        rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 20, the id the setter announces; other ids return false.
        if (20 == variableId) {
            setCategoryListViewModel((CategoryListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategoryListViewModel(@Nullable CategoryListViewModel categoryListViewModel) {
        this.categoryListViewModel = categoryListViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the model do not redraw the row. A
        // new model must be set or invalidateAll called.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryListViewModelCategoryName = null;
        int categoryListViewModelLayoutWidth = 0;
        java.lang.String categoryListViewModelCategoryCount = null;
        int categoryListViewModelShowArrow = 0;
        int categoryListViewModelShowCount = 0;
        int categoryListViewModelDismissProgressBar = 0;
        com.valvilio.shopping.category.CategoryListViewModel categoryListViewModel = this.categoryListViewModel;
        int categoryListViewModelShowCheck = 0;

        // Either bit triggers a full redraw. With a null model every int stays 0, which
        // setVisibility treats as View.VISIBLE. The icons, count and divider all show, the texts
        // are null, and setLayoutWidth receives 0.
        if ((dirtyFlags & 0x3L) != 0) {

            if (categoryListViewModel != null) {
                // read categoryListViewModel.categoryName
                categoryListViewModelCategoryName = categoryListViewModel.getCategoryName();
                // read categoryListViewModel.layoutWidth
                categoryListViewModelLayoutWidth = categoryListViewModel.getLayoutWidth();
                // read categoryListViewModel.categoryCount
                categoryListViewModelCategoryCount = categoryListViewModel.getCategoryCount();
                // read categoryListViewModel.showArrow
                categoryListViewModelShowArrow = categoryListViewModel.getShowArrow();
                // read categoryListViewModel.showCount
                categoryListViewModelShowCount = categoryListViewModel.getShowCount();
                // read categoryListViewModel.dismissProgressBar()
                categoryListViewModelDismissProgressBar = categoryListViewModel.getShowDivider();
                // read categoryListViewModel.showCheck
                categoryListViewModelShowCheck = categoryListViewModel.getShowCheck();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setLayoutWidth receives the model's width as is; no unit conversion happens here.
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setLayoutWidth(this.backgroundView, categoryListViewModelLayoutWidth);
            // The divider's visibility comes from getShowDivider.
            this.dividerView.setVisibility(categoryListViewModelDismissProgressBar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, categoryListViewModelCategoryName);
            // The four visibility ints go to setVisibility unchanged, so they must be
            // View.VISIBLE, INVISIBLE or GONE. The count text gets both its visibility and its
            // string on each pass.
            this.countText.setVisibility(categoryListViewModelShowCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, categoryListViewModelCategoryCount);
            this.firstIconImage.setVisibility(categoryListViewModelShowArrow);
            this.secondIconImage.setVisibility(categoryListViewModelShowCheck);
        }
    }
}
