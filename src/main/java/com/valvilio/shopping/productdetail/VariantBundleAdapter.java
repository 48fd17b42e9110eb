/*
 * List adapter that shows one row per variant of a bundle, each with the variant's value names and
 * a quantity control. Rows come from the VariantSelectionBundleModel, a map from variant to
 * quantity, in its key order. getItem and getView each index into a new copy of the key set, so
 * positions hold only while the set of keys is unchanged. Each row's quantity view reports through
 * a new VariantSelectionQuantity that the model observes. setPlusButtonEnabled lets the owner set
 * the plus control for all rows the next time they are bound.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.ui.widget.BundleProductQuantityView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;

public class VariantBundleAdapter extends BaseAdapter {

    private VariantSelectionBundleModel selection;
    private Context context;
    private Boolean plusButtonEnabled;

    public VariantBundleAdapter(Context context, VariantSelectionBundleModel selectionBundleModel) {
        this.context = context;
        if (selection != null) {
            selection.clear();
        }
        // The model is kept by reference, so quantities changed through the rows are visible to
        // whoever passed it in.
        selection = selectionBundleModel;
        // null means the adapter leaves the plus control as the quantity view sets it.
        plusButtonEnabled = null;
    }

    @Override
    public int getCount() {
        return selection.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a Pair of a variant and its current quantity, e.g. position 1 of the map {A:2,
        // B:0} gives (B, 0).
        List<GMBridgeShopItemVariant> keyList = new ArrayList<>(selection.keySet());
        return new Pair<>(
                keyList.get(position),
                selection.get(keyList.get(position))
        );
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.variant_selected_item_bundle, parent, false);
        }

        VariantHolder variantHolder = VariantHolder.getHolder(convertView);
        GMBridgeShopItemVariant variant = new ArrayList<>(selection.keySet()).get(position);
        String[] values = VariantValueAdapter.valuesOf(variant);
        StringBuilder selectionTitle = new StringBuilder();
        // Joins the values with a comma and a space, e.g. Red and L become "Red, L".
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                String prefix = (i == 0) ? "" : ", ";
                selectionTitle.append(prefix);
                selectionTitle.append(values[i]);
            }
            variantHolder.variantSelectedName.setText(selectionTitle.toString());
        }

        // A new VariantSelectionQuantity is made on every binding, with the model as its observer,
        // so this row's quantity changes reach VariantSelectionBundleModel.update.
        VariantSelectionQuantity variantQuantity = new VariantSelectionQuantity();
        variantQuantity.addObserver(selection);
        variantHolder.bundleProductQuantityView.setObservable(variantQuantity);
        variantHolder.bundleProductQuantityView.setVariant(variant, selection.get(variant));

        // Applied after setVariant, so it is the last state set on the plus control.
        if (plusButtonEnabled != null) {
            variantHolder.bundleProductQuantityView.setPlusEnabled(plusButtonEnabled);
        }

        return convertView;
    }

    /**
     * Takes effect only when rows are bound again, so visible rows change only after
     * notifyDataSetChanged.
     */
    public void setPlusButtonEnabled(Boolean enabled) {
        plusButtonEnabled = enabled;
    }

    /**
     * Stores the row's two views in the row's tag. The constructor fills them with findViewById,
     * not through the BindView annotations.
     */
    static final class VariantHolder {

        @BindView(com.valvilio.shopping.R.id.variant_selected_name)
        TextView variantSelectedName;

        @BindView(com.valvilio.shopping.R.id.quantity_value_bundle)
        BundleProductQuantityView bundleProductQuantityView;

        private VariantHolder(View convertView) {
            variantSelectedName = convertView.findViewById(com.valvilio.shopping.R.id.variant_selected_name);
            bundleProductQuantityView = convertView.findViewById(
                    com.valvilio.shopping.R.id.quantity_value_bundle);
            convertView.setTag(this);
        }

        static VariantHolder getHolder(View holderView) {
            // A missing tag or a tag of another type gets a new holder, which also replaces the
            // tag.
            if (!(holderView.getTag() instanceof VariantHolder)) {
                return new VariantHolder(holderView);
            } else {
                return (VariantHolder) holderView.getTag();
            }
        }
    }


}
