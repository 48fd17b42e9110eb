/*
 * Base type for a campaign list row. It holds the row's CheckedTextView and a bindable
 * IbsCampaign, and offers inflate helpers that build the row from the item_campaign layout. The
 * three-argument inflate delegates to the four-argument one with the default DataBindingComponent.
 * That one passes everything to DataBindingUtil.inflate and casts the result, relying on the
 * layout producing a binding of this type.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.search.filter.IbsCampaign;

import jp.co.valvilio.Shopping.global.R;

public abstract class ItemCampaignBinding extends ViewDataBinding {

    @NonNull
    public final CheckedTextView campaignLabel;

    /**
     * Set by the subclass's setCampaign and read back through getCampaign; it is null until a
     * campaign is set.
     */
    @Bindable
    protected IbsCampaign campaign;

    protected ItemCampaignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                  CheckedTextView campaignLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignLabel = campaignLabel;
    }

    public abstract void setCampaign(@Nullable IbsCampaign campaign);

    @Nullable
    public IbsCampaign getCampaign() {
        return campaign;
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Following LayoutInflater rules, root only supplies layout params unless attachToRoot is
        // true, in which case the row is also added to it.
        return (ItemCampaignBinding) DataBindingUtil.inflate(inflater, R.layout.item_campaign, root,
                attachToRoot, bindingComponent);
    }
}
