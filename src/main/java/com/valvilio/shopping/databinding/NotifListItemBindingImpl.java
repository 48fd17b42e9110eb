/*
 * Binds one notification list row: the title, message, timestamp and image URL of a
 * NotificationListItemViewModel go into three TextViews and a FadeInNetworkImageView through
 * BindingAdapters. setItemViewModel, or setVariable with id 21, stores the model, sets a dirty bit
 * and requests a rebind. executeBindings later copies and clears the dirty bits under a lock, then
 * writes all four views when any bit in 0x3 is set. Values are read from the model only during a
 * pass, so a change inside the same model object shows only after a setter or invalidateAll marks
 * the binding dirty again.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;

public class NotifListItemBindingImpl extends NotifListItemBinding  {

    /**
     * Null because this row contains no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdIndexMap;
    static {
        // The view with id notif_time_stamp is found by id and stored in slot 5 of the six-slot
        // bindings array; mapBindings fills the other slots from the layout itself.
        viewIdIndexMap = new android.util.SparseIntArray();
        viewIdIndexMap.put(R.id.notif_time_stamp, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public NotifListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns six entries, indexed 0 to 5, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexMap));
    }
    private NotifListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is registered for observation here, which is why
        // onFieldChange just returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the views captured from slots 0 to 4; the slot 5 image, found by id,
        // is left untouched.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.pictureImage.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 stands for a full refresh. Assigning instead of OR-ing replaces the all-ones
        // starting value and any pending bits, and 0x2 alone already triggers every write.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit means executeBindings still has work; the lock lets this see bits that
        // setters write from other threads.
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
        // 21 is the same id that setItemViewModel passes to notifyPropertyChanged; any other id
        // returns false and stores nothing.
        if (21 == variableId) {
            setItemViewModel((com.valvilio.shopping.notification.NotificationListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valvilio.shopping.notification.NotificationListItemViewModel ItemViewModel) {
        // The model is stored before the dirty bit is set, so a pass triggered by the bit reads
        // the new reference. Null is accepted and leads the next pass to hand null strings to all
        // four adapters.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelTimestamp = null;
        com.valvilio.shopping.notification.NotificationListItemViewModel itemViewModel = this.mItemViewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelMessage = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelTitle = null;
        java.lang.String itemViewModelImageURL = null;

        // Mask 0x3 covers bit 0x1 (model replaced) and bit 0x2 (invalidateAll). Example: right
        // after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the getters run if a model
        // is present; with a null model the four locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.imageURL
                        itemViewModelImageURL = itemViewModel.getImageURL();
                        // read itemViewModel.message
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelMessage = itemViewModel.getMessage();
                        // read itemViewModel.timestamp
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelTimestamp = itemViewModel.getTimestamp();
                        // read itemViewModel.title
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelTitle = itemViewModel.getTitle();
                    }
        }
        // Writes use the same mask as the reads, so all four views are updated together, and null
        // strings reach the adapters unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelTitle);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setImageURL(this.pictureImage, itemViewModelImageURL);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.subtitleText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelMessage);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.timeText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelTimestamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
