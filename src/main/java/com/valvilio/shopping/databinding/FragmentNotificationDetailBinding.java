/*
 * Declares the binding for the notification detail layout: five view references filled in by a
 * subclass, and one bindable NotificationDetailFragment whose setter the subclass supplies.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;

public abstract class FragmentNotificationDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FadeInNetworkImageView image;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Only stores the views handed in; the subclass casts them out of its mapped bindings array,
     * so the parameter order must match its call.
     */
    protected FragmentNotificationDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout, FadeInNetworkImageView image, TextView messageText,
            TextView titleText, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.image = image;
        this.messageText = messageText;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    /**
     * FragmentNotificationDetailBindingImpl stores the fragment, sets a dirty bit and schedules a
     * rebind.
     */
    public abstract void setNotificationDetailFragment(@Nullable com.valvilio.shopping.notification.NotificationDetailFragment notificationDetailFragment);
    @Nullable
    public com.valvilio.shopping.notification.NotificationDetailFragment getNotificationDetailFragment() {
        return mNotificationDetailFragment;
    }

    @Bindable
    @Nullable
    protected com.valvilio.shopping.notification.NotificationDetailFragment mNotificationDetailFragment;
}
