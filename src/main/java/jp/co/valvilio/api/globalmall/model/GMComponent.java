/*
 * Groups three lists of rule components, keyed in JSON by the upper-case names PLACEHOLDER_PAGE,
 * SHOPPER_RESTRICTION and SEARCH_DISPLAY_SETTING. It carries them between Android components by
 * parcelling each list into a Bundle under that same key. Any list may be null, and nothing here
 * replaces a missing list with an empty one.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMComponent implements Parcelable {

    @SerializedName("PLACEHOLDER_PAGE")
    private ArrayList<GMRuleComponentDefinition> placeholderPage;
    @SerializedName("SHOPPER_RESTRICTION")
    private ArrayList<GMShopperRestriction> shopperRestriction;
    @SerializedName("SEARCH_DISPLAY_SETTING")
    private ArrayList<GMSearchDisplaySetting> searchDisplaySetting;

    public GMComponent(Parcel in) {
        // The class loader is needed so the Bundle can recreate the custom parcelable element
        // types of all three lists.
        Bundle bundle = in.readBundle(GMComponent.class.getClassLoader());
        this.placeholderPage = bundle.getParcelableArrayList("PLACEHOLDER_PAGE");
        this.shopperRestriction = bundle.getParcelableArrayList("SHOPPER_RESTRICTION");
        this.searchDisplaySetting = bundle.getParcelableArrayList("SEARCH_DISPLAY_SETTING");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // These Bundle keys match the JSON names and must match the keys read in the Parcel
        // constructor; a mismatch silently drops that list.
        bundle.putParcelableArrayList("PLACEHOLDER_PAGE", this.placeholderPage);
        bundle.putParcelableArrayList("SHOPPER_RESTRICTION", this.shopperRestriction);
        bundle.putParcelableArrayList("SEARCH_DISPLAY_SETTING", this.searchDisplaySetting);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMComponent> CREATOR
            = new Parcelable.Creator<GMComponent>() {

        @Override
        public GMComponent createFromParcel(Parcel in) {
            return new GMComponent(in);
        }

        @Override
        public GMComponent[] newArray(int size) {
            return new GMComponent[size];
        }
    };

    public ArrayList<GMRuleComponentDefinition> getPlaceholderPage() {
        return placeholderPage;
    }

    public void setPlaceholderPage(ArrayList<GMRuleComponentDefinition> placeholderPage) {
        this.placeholderPage = placeholderPage;
    }

    public ArrayList<GMShopperRestriction> getShopperRestriction() {
        return shopperRestriction;
    }

    public void setShopperRestriction(ArrayList<GMShopperRestriction> shopperRestriction) {
        this.shopperRestriction = shopperRestriction;
    }

    /**
     * Returns the list stored under SEARCH_DISPLAY_SETTING. This getter's name ends in List while
     * the setter's does not.
     */
    public ArrayList<GMSearchDisplaySetting> getSearchDisplaySettingList() {
        return searchDisplaySetting;
    }

    public void setSearchDisplaySetting(ArrayList<GMSearchDisplaySetting> searchDisplaySetting) {
        this.searchDisplaySetting = searchDisplaySetting;
    }
}
