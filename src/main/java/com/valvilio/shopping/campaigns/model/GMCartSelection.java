/*
 * Keeps the user's selected cart lines, one per item variant, keyed by item id and variant id
 * joined with a colon. addItem sets a line's quantity outright, removeItem subtracts from it, and
 * findItem and the list and count getters read it. Each of these locks on the map, and the list
 * getter hands out a copy. For parceling, keys and lines are written as two index-aligned lists
 * inside a Bundle, and the private constructor zips them back into the map.
 */
package com.valvilio.shopping.campaigns.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.api.globalmall.model.CartItem;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemPricing;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.GMShopItem;

/**
 * This class holds the selected cart items.
 */
public class GMCartSelection implements Parcelable {

    private static final String TAG = GMCartSelection.class.getSimpleName();

    /**
     * Insertion order is kept, so the product list and the parcel follow the order in which lines
     * were first added; replacing an existing key keeps its original position.
     */
    private LinkedHashMap<String, CartItem> selectedItems;

    @SuppressWarnings("WeakerAccess")
    public GMCartSelection() {
        selectedItems = new LinkedHashMap<>();
    }

    /**
     * New GMCartSelection
     * @param in Parcel
     */
    private GMCartSelection(Parcel in) {
        // The class loader lets the bundle unmarshal the parcelable CartItem values.
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        final ArrayList<String> productSetIdsList = data.getStringArrayList("selectedProductsKey");
        final ArrayList<CartItem> productsList = data.getParcelableArrayList("selectedProductsValue");

        LinkedHashMap<String, CartItem> aSelectedItems = new LinkedHashMap<>();

        //null check this
        if(productSetIdsList != null && productsList != null
                && productSetIdsList.size() == productsList.size()){
            for (int i = 0; i < productSetIdsList.size(); i++) {
                aSelectedItems.put(productSetIdsList.get(i), productsList.get(i));
            }
        }
        selectedItems = aSelectedItems;
    }

    @NonNull
    public List<CartItem> getSelectedProductList() {
        ArrayList<CartItem> list;
        // Copying under the lock gives callers a snapshot they can iterate while other threads
        // change the selection.
        synchronized (selectedItems) {
            list = new ArrayList<>(selectedItems.values());
        }
        return list;
    }

    /**
     * Sets the selected quantity of the item's variant: a line of that many units, replacing any
     * earlier line of the same variant; a quantity of 0 or less removes the line.
     */
    public void addItem(GMShopItem shopItem, GMBridgeShopItemVariant variant, int quantity) {
        String key = productSetId(shopItem.getItemId(), variant.getItemVariantId());
        synchronized (selectedItems) {
            if (quantity <= 0) {
                selectedItems.remove(key);
                return;
            }
            // A fresh GMItem is built each time, so setting a new quantity also refreshes
            // merchant, SKU and pricing from the given item and variant.
            GMItem item = new GMItem();
            item.setMerchantId(shopItem.getMerchantId());
            item.setItemId(shopItem.getItemId());
            item.setItemVariantId(variant.getItemVariantId());
            item.setBaseSku(shopItem.getBaseSku());
            GMBridgeShopItemPricing pricing = variant.getDefaultPricing();
            // Without default pricing the line carries no price or currency.
            if (pricing != null) {
                item.setPrice(pricing.getPrice());
                item.setCurrency(pricing.getCurrencyCode());
            }
            item.setQuantity(quantity);
            selectedItems.put(key, item);
        }
    }

    /**
     * Takes quantity units of the item's variant out of the selection; the line goes when none is
     * left.
     */
    public void removeItem(GMShopItem shopItem, GMBridgeShopItemVariant variant, int quantity) {
        String key = productSetId(shopItem.getItemId(), variant.getItemVariantId());
        synchronized (selectedItems) {
            CartItem line = selectedItems.get(key);
            if (line == null) {
                return;
            }
            // Example: a line of 3 minus 1 leaves 2; minus 3 or 5 leaves 0 or less, so the line is
            // removed. Lines are read as GMItem for their quantity.
            int left = ((GMItem) line).getQuantity() - quantity;
            if (left > 0) {
                ((GMItem) line).setQuantity(left);
            } else {
                selectedItems.remove(key);
            }
        }
    }

    /** The selected line of the item's variant, or null. */
    public CartItem findItem(String itemId, String itemVariantId) {
        synchronized (selectedItems) {
            return selectedItems.get(productSetId(itemId, itemVariantId));
        }
    }

    private static String productSetId(String itemId, String itemVariantId) {
        // Item 123 with variant 45 gives the key 123:45.
        return itemId + ":" + itemVariantId;
    }

    /**
     * Get bundle item count
     * @return - int
     */
    public int getBundleItemCount() {
        int numItems = 0;
        // Sums quantities over a snapshot: lines of 2 and 3 give 5, and an empty selection gives
        // 0.
        for (CartItem product : getSelectedProductList()) {
            numItems += ((GMItem) product).getQuantity();
        }
        return numItems;
    }

    /**
     * Helper methods for Parcelable implementation.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final Bundle bundle = new Bundle();
        if (selectedItems != null) {
            Set<String> productsSetIds = selectedItems.keySet();
            ArrayList<String> productSetIdsList = new ArrayList<>();
            ArrayList<CartItem> productsList = new ArrayList<>();
            // Keys and values are filled in the same pass, so index i of both lists describes one
            // line, as the Parcel constructor expects.
            for (String key: productsSetIds) {
                productSetIdsList.add(key);
                CartItem value = selectedItems.get(key);
                productsList.add(value);
            }
            bundle.putStringArrayList("selectedProductsKey", productSetIdsList);
            bundle.putParcelableArrayList("selectedProductsValue", productsList);
        }
        parcel.writeBundle(bundle);
    }

    /**
     * createFromParcel and newArray delegate to the typed helpers above, which rebuild the
     * selection through the Parcel constructor.
     */
    public static final Creator<GMCartSelection> CREATOR = new Creator() {
        public GMCartSelection fromParcel(Parcel in) {
            return new GMCartSelection(in);
        }

        public GMCartSelection[] newArrayOf(int size) {
            return new GMCartSelection[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newArrayOf(i);
        }

    };
}
