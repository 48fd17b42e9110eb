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
import jp.co.valvilio.api.globalmall.model.GMItem;

/**
 * This class holds the selected cart items.
 */
public class GMCartSelection implements Parcelable {

    private static final String TAG = GMCartSelection.class.getSimpleName();

    /**
     * Keyed by product set id. Insertion order is kept and survives parceling.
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
        // Reads the bundle written by writeToParcel, where keys and items are two parallel lists
        // under fixed names. If either list is missing or their sizes differ, the selection starts
        // empty.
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
        // Copies under the map's lock, so callers get a snapshot they can iterate freely.
        synchronized (selectedItems) {
            list = new ArrayList<>(selectedItems.values());
        }
        return list;
    }

    /**
     * Get bundle item count
     * @return - int
     */
    public int getBundleItemCount() {
        // Counts quantities, not lines: items with quantities 2 and 3 give 5. Every selected item
        // must be a GMItem or the cast throws.
        int numItems = 0;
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
        // A bundle is always written, empty if the map is null, so the reading constructor always
        // finds one.
        final Bundle bundle = new Bundle();
        if (selectedItems != null) {
            Set<String> productsSetIds = selectedItems.keySet();
            ArrayList<String> productSetIdsList = new ArrayList<>();
            ArrayList<CartItem> productsList = new ArrayList<>();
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
