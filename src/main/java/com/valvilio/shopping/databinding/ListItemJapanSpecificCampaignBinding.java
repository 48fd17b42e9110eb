/*
 * Base type for a campaign row backed by a GMBridgeCampaign. It exposes a title text, an icon
 * image and a subtitle text as final fields and keeps the campaign as a bindable variable. The
 * inflate pair creates the row from the list_item_japan_specific_campaign layout. The short form
 * supplies the default DataBindingComponent, and the long form delegates to
 * DataBindingUtil.inflate and casts the result.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

public abstract class ListItemJapanSpecificCampaignBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    /**
     * Assigned by the subclass's setCampaign; getCampaign returns it, or null before any campaign
     * is set.
     */
    @Bindable
    protected GMBridgeCampaign campaign;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * A subclass must pass its views in this order: title, icon, subtitle.
     */
    protected ListItemJapanSpecificCampaignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                   TextView titleText, ImageView iconImage, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    public abstract void setCampaign(@Nullable GMBridgeCampaign campaign);

    @Nullable
    public GMBridgeCampaign getCampaign() {
        return campaign;
    }

    @NonNull
    public static ListItemJapanSpecificCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemJapanSpecificCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot,
                                                               @Nullable DataBindingComponent bindingComponent) {
        return (ListItemJapanSpecificCampaignBinding) DataBindingUtil
            .inflate(inflater, R.layout.list_item_japan_specific_campaign, root, attachToRoot, bindingComponent);
    }
}
