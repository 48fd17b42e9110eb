/*
 * Declares the binding for the notification list layout: an included recycle-layout binding plus
 * two bindable inputs, a NotificationListViewModel and a hasData flag, whose setters a subclass
 * supplies.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.notification.NotificationListViewModel;

public abstract class FragmentNotificationListBinding extends ViewDataBinding {
    @NonNull
    public final FragmentRecycleLayoutBinding recycleLayout;
    /**
     * False until setHasData is called.
     */
    @Bindable
    protected boolean mHasData;
    protected FragmentNotificationListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FragmentRecycleLayoutBinding recycleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycleLayout = recycleLayout;
        // Makes this binding the container of the included one, so the included binding's
        // rebinding runs through this binding.
        setContainedBinding(this.recycleLayout);
    }
    public abstract void setNotificationViewModel(@Nullable NotificationListViewModel notificationViewModel);
    @Nullable
    public NotificationListViewModel getNotificationViewModel() {
        return mNotificationViewModel;
    }
    public boolean getHasData() {
        return mHasData;
    }
    public abstract void setHasData(boolean hasData);

    @Bindable
    @Nullable
    protected NotificationListViewModel mNotificationViewModel;
}
