/*
 * Lists the open-source licenses in a ListView: a header row at position 0 describes the app's use
 * of them, then one row per OpenLicense constant in declaration order. Rows reuse a ViewHolder
 * kept in the view's tag. Tapping a license link opens WebViewActivity with the license's string
 * resource as the URL. The adapter inflates with the context saved in onAttach, which the fragment
 * lifecycle runs before onCreateView.
 */
package com.valvilio.shopping.appsettings.oss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.webview.WebViewActivity;

import jp.co.valvilio.Shopping.global.R;

public class OSSFragment extends Fragment {

    private Context context;

    @BindView(android.R.id.list)
    ListView mListView;

    private OSSAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_oss_list, null);
        ButterKnife.bind(this, view);

        // A transparent selector and no dividers leave row highlighting and spacing to the row
        // layouts.
        mListView.setSelector(new ColorDrawable(0));
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        adapter = new OSSAdapter();
        mListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    public class OSSAdapter extends BaseAdapter {

        OSSAdapter() {
        }

        @Override
        public int getCount() {
            // There is one extra slot for the header: with 13 constants, the count is 14.
            return OpenLicense.values().length + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header (type 0) and all others are type 1. Both values stay below
            // getViewTypeCount's 2, as the ListView recycler requires.
            return 0
                    == position ? 0 : 1;
        }

        public View getView(final int position, View updateView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    // The header's text never changes, so it is set only on first inflation; a
                    // recycled header view already carries it.
                    if (updateView == null) {
                        updateView = LayoutInflater.from(context).inflate(R.layout.list_item_oss_header,
                                parent, false);

                        TextView textView = updateView.findViewById(com.valvilio.shopping.R.id.first_description);
                        // The description string takes the app name as its format argument.
                        String desc = String.format(getString(R.string.settings_msg_oss_description), getString(R.string.app_name));
                        textView.setText(desc);
                    }
                    break;
                case 1:
                    if (updateView == null) {
                        updateView = LayoutInflater.from(context).inflate(R.layout.list_item_oss,
                                parent, false);
                    }
                    OSSFragment.ViewHolder holder = OSSFragment.ViewHolder.from(updateView);
                    // Shifts by one past the header: position 1 gives the first constant, and
                    // position 13 gives the last.
                    OpenLicense item = OpenLicense.values()[position - 1];
                    holder.bind(getActivity(), item);
                    break;
            }

            return updateView;
        }
    }

    static final class ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.license)
        TextView license;

        @BindView(R.id.details)
        TextView details;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The tag lets from() hand back this holder when the list recycles the row, which
            // skips another ButterKnife lookup.
            view.setTag(this);
        }

        public static ViewHolder from(View view) {
            if (view.getTag() instanceof ViewHolder) {
                return (ViewHolder) view.getTag();
            }
            return new ViewHolder(view);
        }

        public void bind(final Activity activity, final OpenLicense item) {
            title.setText(item.getLibraryName());
            details.setText(item.getCopyright());
            final String url = activity.getString(item.getLicenseTextResId());

            // The empty href only makes the text look like a link; the real target is the url
            // captured by the click listener below.
            license.setText(Html.fromHtml("<a href=\"\">" + url + "</a>"));

            license.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
