/*
 * Shows the localized search-result tag of an item's first active campaign that has a non-empty
 * tag, and hides itself otherwise. updateCampaign resets the view to GONE and asks
 * findCampaignText for a tag only when the item is not disabled as out of stock and has active
 * campaigns.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.RGMCampaigns;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

/**
 * Shows the search result tag of the first active campaign of an item that has one.
 */
public class JapanSpecificCampaignTextView extends AppCompatTextView {

    private static final String TAG = "JapanSpecificCampaignTextView";

    public JapanSpecificCampaignTextView(Context context) {
        super(context);
    }

    public JapanSpecificCampaignTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JapanSpecificCampaignTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The old listing rows' name for updateCampaign. */
    public void bind(SearchDocs docItem) {
        updateCampaign(docItem);
    }

    /**
     * docItem must be an RGMSearchDocs, because any other SearchDocs fails the cast with
     * ClassCastException. Its active campaign list must not be null, since isEmpty is called on it
     * directly.
     */
    public void updateCampaign(SearchDocs docItem) {
        setVisibility(GONE);

        ArrayList<RGMCampaigns> campaignList
                = ((RGMSearchDocs) docItem).getActiveCampaigns();
        if (!docItem.isDisabledOutOfStock() && !campaignList.isEmpty()) {
            String campaignTxt = findCampaignText(campaignList);
            if (!TextUtils.isEmpty(campaignTxt)) {
                setVisibility(VISIBLE);
                setText(campaignTxt);
            }
        }
    }

    /**
     * Walks the campaigns in list order, skipping those with no tag, and returns the first tag
     * whose localization for the current locale is non-empty. If none qualifies it returns an
     * empty string, never null. For example, [no tag, tag localizing to "", tag localizing to
     * "Sale"] yields "Sale".
     */
    private String findCampaignText(@NonNull List<RGMCampaigns> campaignList) {
        for (RGMCampaigns campaign : campaignList) {
            MultiLang searchResultTag = campaign.getSearchResultTag();
            if (searchResultTag != null) {
                String tag = searchResultTag.localize(LangUtils.getLocale());
                if (!TextUtils.isEmpty(tag)) {
                    return tag;
                }
            }
        }
        return "";
    }
}
