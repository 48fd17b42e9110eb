/*
 * Binds a GMBridgeCampaign to a list row made of two text views and an image. The constructor maps
 * the inflated views into slots, clears their tags and schedules a first pass with invalidateAll.
 * setCampaign or setVariable stores the campaign and sets a dirty bit. executeBindings later takes
 * those bits under the lock and passes the campaign to both text views through BindingAdapters.
 * The image is only looked up by id and is never bound here.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.dataBinding.BindingAdapters;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

public class ListItemJapanSpecificCampaignBindingImpl extends ListItemJapanSpecificCampaignBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image has no bound attribute, so it is found by its id and put in slot 3 of the
        // bindings array.
        sViewsWithIds.put(R.id.japan_specific_campaign_image, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // Dirty Flag (thread safe with concurrency)
    private long dirtyFlags = -1L;

    public ListItemJapanSpecificCampaignBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                    @NonNull View root) {
        // mapBindings fills 4 slots: 0 is the root layout, 1 and 2 are the text views and 3 is the
        // image found by id.
        this(bindingComponent,
                root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemJapanSpecificCampaignBindingImpl(DataBindingComponent bindingComponent,
                                                     View root,
                                                     Object[] bindings) {
        super(bindingComponent,
                root,
                0
                ,(android.widget.TextView) bindings[2]
                ,(android.widget.ImageView) bindings[3]
                ,(android.widget.TextView) bindings[1]
        );

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        // container for main layout
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Sets the full-refresh bit so the first pass pushes the campaign into the texts even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 18 is the only id this binding accepts; for any other id the value is ignored and false
        // is returned, so the caller can tell it was not applied.
        if (18 == variableId) {
            setCampaign((GMBridgeCampaign)variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setCampaign(@Nullable GMBridgeCampaign campaign) {
        this.campaign = campaign;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a campaign set during a
            // running pass keeps its bit for the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
        GMBridgeCampaign campaign = this.campaign;

        // Either bit makes this true: a fresh binding has 0x2 and a new campaign adds 0x1, and 0x2
        // & 0x3 and 0x1 & 0x3 are both non-zero, so both texts are set, possibly from a null
        // campaign.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setCampaignDescription(this.titleText, campaign);
            BindingAdapters.setCampaignTitle(this.subtitleText, campaign);
        }
    }
    /* flag mapping
        flag 0 (0x1L): campaign
        flag 1 (0x2L): null
    flag mapping end*/
}
