/*
 * Shows a product's option values as a single-choice list and hands the chosen value back to the
 * hosting activity. onCreateView reads the options and any current choice from the "bundle" extra
 * of the activity's intent. It then marks the matching row and wires the close button and the row
 * clicks. A row click records the choice in the adapter and puts the clicked value and the full
 * option set into a new bundle. It sets that bundle as the activity's OK result and finishes the
 * activity; the close button finishes it without setting a result.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions;

public class ProductVariantListFragment extends DialogFragment {
    private ProductVariantOptionAdapter adapter;
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        Bundle extras = intent.getBundleExtra("bundle");

        RGMItemOptions options = (RGMItemOptions)extras.getParcelable("globalitem_options");
        RGMItemOption selected = (RGMItemOption)extras.getParcelable("globalitem_selected_option");

        final View layout = inflater.inflate(R.layout.a_variant_option_fragment, container, false);
        final ImageView close = layout.findViewById(com.valvilio.shopping.R.id.close);
        close.setOnClickListener((View clicked) -> onCloseClick(clicked));

        // Without options, only the close button is wired and adapter stays null, so
        // getSelectedItems needs a view that was created with options.
        if (options == null) {
            return layout;
        }

        final ListView listView = layout.findViewById(com.valvilio.shopping.R.id.list);
        final TextView label = layout.findViewById(com.valvilio.shopping.R.id.label);

        if (selected != null) {
            // findOptionIndex returns 0 when no name matches, so an unknown selection marks the
            // first row; only a missing selection gives -1, which marks no row.
            selectedPosition = findOptionIndex(options.getOptionValues(), selected.getName().value);
        } else {
            selectedPosition = -1;
        }

        label.setText(options.getOption().getName().value);

        listView.setOnItemClickListener((AdapterView<?> list, View row, int pos, long itemId) ->
                onOptionItemSelected(options, list, row, pos, itemId));

        adapter = new ProductVariantOptionAdapter(activity, R.layout.a_variant_option_fragment_row, options.getOptionValues(), selectedPosition);
        listView.setAdapter(adapter);

        return layout;
    }

    private void onCloseClick(View view) {
        Activity activity = getActivity();
        activity.finish();
    }

    private void onOptionItemSelected(RGMItemOptions options, AdapterView<?> list, View row, int pos, long id) {
        // ArrayAdapter reports each row's position as its id, so this equals pos.
        selectedPosition = (int)id;
        adapter.setSelectedIndex(selectedPosition);
        adapter.addSelectedOption(options.getOptionValues().get(selectedPosition));

        // Redraws the rows so the check mark moves to the clicked row before the activity closes.
        adapter.notifyDataSetChanged();

        Activity activity = getActivity();

        Intent returnIntent = new Intent();

        Bundle bundle = new Bundle();

        // The caller receives the value at the clicked position together with the unchanged option
        // set, under the same keys that onCreateView reads.
        bundle.putParcelable("globalitem_selected_option", options.getOptionValues().get(pos));
        bundle.putParcelable("globalitem_options", options);

        returnIntent.putExtra("bundle", bundle);
        activity.setResult(Activity.RESULT_OK, returnIntent);

        activity.finish();
    }

    /**
     * Linear search by exact name; it skips null entries and returns the first matching index, or
     * 0 when the list is null or nothing matches.
     */
    public int findOptionIndex(List<RGMItemOption> options, String name) {
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                RGMItemOption option = options.get(i);

                if (option != null && option.getName().value.equals(name)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the adapter's static set, so it also holds options that other adapter instances
     * added earlier in the process.
     */
    public Set<RGMItemOption> getSelectedItems() {
        return adapter.getSelectedOptions();
    }
}
