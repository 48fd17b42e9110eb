/*
 * Shows a product's campaigns as list rows, each with the localized name, the campaign's end date
 * and time, and an HTML description whose links can be tapped. The view class only passes its
 * constructors on to LinearLayout. The nested adapter fills each row through a ViewHolder kept in
 * the row's tag. The static helper sizes a ListView to the rows that adapter builds, so every row
 * shows without the list scrolling.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvilio.shopping.common.GMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

public class JapanSpecificCampaignView extends LinearLayout {

    public JapanSpecificCampaignView(Context context) {
        super(context);
    }

    public JapanSpecificCampaignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JapanSpecificCampaignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds every row fresh, with no recycled view, and measures it at exactly the list's
     * measured width with unbounded height, then adds one divider between each pair of rows. The
     * list must already be measured and have layout params. For three rows of 40 px and a 2 px
     * divider, the height becomes 120 + 2 × 2 = 124. An empty adapter gives 0, because max stops
     * the divider count from going negative.
     */
    static void setListViewHeightBasedOnChildren(JapanSpecificCampaignAdapter prevAdapter, ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < prevAdapter.getCount(); i++) {
            View listItem = prevAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, prevAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Caches a row's two text views in its tag, so recycled rows skip the id lookups.
     */
    static class ViewHolder {
        TextView nameView;
        TextView descriptionView;
    }

    /**
     * Count and items come straight from the campaign list it is given.
     */
    static class JapanSpecificCampaignAdapter extends BaseAdapter {

        Context context;

        List<GMBridgeCampaign> campaigns;

        LayoutInflater inflater = null;

        JapanSpecificCampaignAdapter(Context context, List<GMBridgeCampaign> campaigns) {
            super();
            this.context = context;
            this.campaigns = campaigns;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        @Override
        public Object getItem(int i) {
            return campaigns.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            ViewHolder viewHolder;
            if (v == null) {
                viewHolder = new ViewHolder();
                v = inflater.inflate(R.layout.list_item_japan_specific_campaign, parent, false);
                viewHolder.nameView = (TextView) v.findViewById(com.valvilio.shopping.R.id.japan_specific_campaign_name);
                viewHolder.descriptionView = (TextView) v.findViewById(com.valvilio.shopping.R.id.japan_specific_campaign_description);

                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            GMBridgeCampaign item = this.campaigns.get(pos);

            // End times are read as UTC text with milliseconds, then shown as a date and a time
            // using the configured date-time pattern split into its two halves.
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            serverDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Pair<String, String> dateFormats = GMUtils.splitDateTimeFormat(GMUtils.getDateTimeFormat());
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormats.first, Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormats.second, Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getDefault());

            String title = item.getName().localize(Locale.getDefault());
            // If the end time doesn't match the server pattern, the row shows the bare title
            // instead of the combined title, date and time label.
            try {
                String displayDate = dateFormat.format(serverDateFormat.parse(item.getLiveEndTime()));
                String displayTime = timeFormat.format(serverDateFormat.parse(item.getLiveEndTime()));
                String displayLabel = context.getString(R.string.product_japan_campaign_title, title, displayDate, displayTime);
                viewHolder.nameView.setText(displayLabel);
            } catch (ParseException e) {
                viewHolder.nameView.setText(title);
            }

            String description = item.getDescription().localize(Locale.getDefault());
            // From Android N on, the call takes a mode flag; older versions use the one-argument
            // form.
            Spanned text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(description);
            viewHolder.descriptionView.setText(text);

            // Without this, links in the parsed description would show but not respond to taps.
            viewHolder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

            return v;
        }

    }

}
