/*
 * Fills the notification detail views from a NotificationDetailFragment: the title and message
 * texts, and an image loaded through BindingAdapters.setImageURL. The constructor maps six views
 * and schedules a first pass. setNotificationDetailFragment sets bit 0x1 and schedules another
 * pass. executeBindings reads the three strings from the fragment and writes them to the views
 * whenever either bit is set.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;

public class FragmentNotificationDetailBindingImpl extends FragmentNotificationDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // scrollView2 has no binding tag, so it is found by id and placed in slot 5.
        sViewsWithIds.put(R.id.scrollView2, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentNotificationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, title 1, message 2, image 3, frame 4 and scroll view 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[5]
            );
        // Tags are cleared on the views found by binding tag; the scroll view, found by id, is
        // left alone.
        this.frameLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass; it replaces any pending bits because that pass covers
                // everything.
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
        // Id 4 is the notificationDetailFragment variable; any other id returns false and changes
        // nothing.
        if (4 == variableId) {
            setNotificationDetailFragment((com.valvilio.shopping.notification.NotificationDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationDetailFragment(@Nullable com.valvilio.shopping.notification.NotificationDetailFragment NotificationDetailFragment) {
        this.mNotificationDetailFragment = NotificationDetailFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change made during binding schedules a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notificationDetailFragmentGetMsg = null;
        java.lang.String notificationDetailFragmentGetImageURL = null;
        java.lang.String notificationDetailFragmentGetTitle = null;
        com.valvilio.shopping.notification.NotificationDetailFragment notificationDetailFragment = mNotificationDetailFragment;

        // Mask 0x3 covers both the fragment bit and the full-rebind bit, so either one rereads all
        // three values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no fragment, all three values stay null, and the views are set to null text
                // and a null URL.
                if (notificationDetailFragment != null) {
                    // read notificationDetailFragment.getImageURL()
                    notificationDetailFragmentGetImageURL = notificationDetailFragment.getImageURL();
                    // read notificationDetailFragment.getMsg()
                    notificationDetailFragmentGetMsg = notificationDetailFragment.getMsg();
                    // read notificationDetailFragment.getTitle()
                    notificationDetailFragmentGetTitle = notificationDetailFragment.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setImageURL(this.image, notificationDetailFragmentGetImageURL);
            this.messageText.setText(notificationDetailFragmentGetMsg);
            this.titleText.setText(notificationDetailFragmentGetTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only input is a plain field set through its setter, so no observed field can report
        // changes.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationDetailFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
