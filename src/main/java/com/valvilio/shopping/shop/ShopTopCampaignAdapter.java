/*
 * Backs a list of shop campaigns, one row per campaign, each showing the campaign name localized
 * to the device's default locale. Rows are recycled: getView inflates a row only when none is
 * passed in, and Holder caches its bound label in the row's tag, so each reused row is bound only
 * once.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

/**
 * Class to show Campaign list in Shop Top page
 */
public class ShopTopCampaignAdapter extends BaseAdapter {

    List<GMBridgeCampaign> campaigns;
    private Context context;

    public ShopTopCampaignAdapter(Context context, List<GMBridgeCampaign> campaignList) {
        this.campaigns = campaignList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public Object getItem(int index) {
        return getCampaign(index);
    }

    private GMBridgeCampaign getCampaign(int index) {
        return campaigns.get(index);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so the ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup root) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_shop_top_campaign, root, false);

        }

        Holder viewHolder = Holder.forView(view);
        viewHolder.label.setText(getCampaign(index).getName().localize(Locale.getDefault()));

        return view;
    }

    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.label)
        TextView label;

        /**
         * The constructor is private so holders are made only through forView, which returns the
         * holder already stored in the view's tag when one exists.
         */
        private Holder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        public static Holder forView(View view) {
            if (view.getTag() instanceof Holder) {
                return (Holder) view.getTag();
            }

            return new Holder(view);
        }
    }
}
