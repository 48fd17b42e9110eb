/*
 * Shows one IbsCampaign in a CheckedTextView. setCampaign stores the campaign and marks the row
 * dirty. executeBindings later reads the campaign's display name and selection state and applies
 * the text, checked state and text color. Bit 0x1 marks a new campaign and 0x2 a full
 * invalidation.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.search.filter.IbsCampaign;

import jp.co.valvilio.Shopping.global.R;

public class ItemCampaignBindingImpl extends ItemCampaignBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Null because the only view, the label, is the root itself and arrives as slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , ((android.widget.CheckedTextView) bindings[0])
            );
        this.campaignLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts only variable id 18, the id that setCampaign announces; other ids return false.
        if (18 == variableId) {
            setCampaign((IbsCampaign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampaign(@Nullable IbsCampaign Campaign) {
        this.campaign = Campaign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean campaignIsSelected = false;
        java.lang.String campaignDisplayName = null;
        com.valvilio.shopping.search.filter.IbsCampaign campaign = this.campaign;
        int campaignLabelAndroidColorBlack = 0;

        // Either bit means a redraw. A selected campaign gets variant_option_state_border as its
        // text color and any other gets black, both resolved through the label's context. A null
        // campaign leaves the name null and the selection false, so the row shows no text,
        // unchecked and in black.
        if ((dirtyFlags & 0x3L) != 0) {

                if (campaign != null) {
                    // read campaign.displayName
                    campaignDisplayName = campaign.getDisplayName();
                    // read campaign.isSelected
                    campaignIsSelected = campaign.isSelected();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (campaignIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read (campaign.isSelected) ? (@color/variant_option_state_border) : (@color/black)
                campaignLabelAndroidColorBlack = ((campaignIsSelected) ? (getColorFromResource(campaignLabel, R.color.variant_option_state_border)) : (getColorFromResource(campaignLabel, R.color.black)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All three properties are applied on every pass, so a row bound to a new campaign
            // carries nothing over from the previous one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignLabel, campaignDisplayName);
            this.campaignLabel.setChecked(campaignIsSelected);
            this.campaignLabel.setTextColor(campaignLabelAndroidColorBlack);
        }
    }
}
