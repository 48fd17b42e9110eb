/*
 * Full-screen dialog that lists shipping destinations by continent. onCreate reads a serialized
 * list of ContinentCountryPair from the dialog's arguments, and onCreateView hands that list to
 * ContinentAdapter. The adapter writes each continent's name and its comma-joined, localized
 * country names into one row. The close view dismisses the dialog.
 */
package com.valvilio.shopping.productdetail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.MultiLang;

public class InternationalShippingInfomationDialog extends DialogFragment {
    @BindView(R.id.list) ListView mListView;
    private ArrayList<ContinentCountryPair> continents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding a Serializable ArrayList under this key must be set before the dialog
        // is created. The cast is unchecked, and elements are cast only when a row reads them.
        continents = (ArrayList<ContinentCountryPair>) getArguments().getSerializable("key_countries");
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.dialog_international_shipping_information, container, false);
        ButterKnife.bind(this, itemView);

        ContinentAdapter adapter = new ContinentAdapter(continents);
        mListView.setAdapter(adapter);

        return itemView;
    }

    @OnClick(R.id.close)
    public void closeBtnOnClicked(View v) {
        dismiss();
    }

    /**
     * Reads rows from the raw list given to the constructor, casting each element to
     * ContinentCountryPair in getPair.
     */
    static class ContinentAdapter extends BaseAdapter {
        private final ArrayList pairs;

        public ContinentAdapter(final ArrayList pairs) {
            this.pairs = pairs;
        }

        @Override
        public int getCount() {
            return this.pairs.size();
        }

        @Override
        public Object getItem(final int position) {
            return this.getPair(position);
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        private ContinentCountryPair getPair(final int position) {
            return (ContinentCountryPair) this.pairs.get(position);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(R.layout.dialog_international_shipping_list_item, parent, false);
            }

            // Binds the adapter's own view fields to the current row before filling it, so
            // mContinentView, mCountriesView and mBorder refer to the row being returned.
            ButterKnife.bind(this, row);

            ContinentCountryPair pair = this.getPair(position);
            this.mContinentView.setText(pair.first.value);

            StringBuilder countries = new StringBuilder();
            // The countries come from a TreeSet, so they are joined in the set's sort order. The
            // separator goes before every name but the first: three countries A, B and C become
            // "A, B, C".
            for (MultiLang country : pair.second) {
                if (countries.length() != 0) {
                    countries.append(", ");
                }

                countries.append(country.localize(Locale.getDefault()));
            }
            this.mCountriesView.setText(countries.toString());

            //No left inset for the border of the last row
            if(position==getCount()-1){
                this.mBorder.setPadding(0,0,0,0);
            }else {
                // Padding is set in both branches because a recycled row may still carry the
                // padding of the row it showed before.
                this.mBorder.setPadding((int) (row.getResources().getDimension(R.dimen.spacing_16dp)), 0, 0, 0);
            }
            return row;
        }

        @BindView(R.id.container)    LinearLayout mContainer;
        @BindView(R.id.continent)    TextView     mContinentView;
        @BindView(R.id.countries)    TextView     mCountriesView;
        @BindView(R.id.border)      LinearLayout mBorder;
    }

    /**
     * Serializable so that a list of pairs can travel in a Bundle and be read with
     * getSerializable: the continent and its countries.
     */
    static class ContinentCountryPair implements Serializable {
        final MultiLang first;
        final TreeSet<MultiLang> second;

        ContinentCountryPair(MultiLang first, TreeSet<MultiLang> second) {
            this.first = first;
            this.second = second;
        }
    }
}
