/*
 * Holds one product label read from JSON by Gson and passed between components as a Parcelable.
 * The parcel form stores each value in a Bundle under its JSON key name, writes the nested
 * MultiLang and GMRule values as parcelables, and writes the type as its constant name.
 * isAgeRestricted sorts labels by type, and contains tests whether a category id is covered by the
 * label.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMLabel implements Parcelable {

    /**
     * Android finds this static field by name to rebuild labels from a parcel. createFromParcel
     * passes the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<GMLabel> CREATOR = new Parcelable.Creator() {
        @Override
        public GMLabel createFromParcel(Parcel source) {
            return new GMLabel(source);
        }

        @Override
        public GMLabel[] newArray(int size) {
            return new GMLabel[size];
        }
    };

    @SerializedName("labelId")
    private String labelId;
    @SerializedName("icon")
    private String icon;
    /**
     * On parcels this is stored as the Java constant name, not the JSON name. It is null when the
     * JSON type is absent or unknown.
     */
    @SerializedName("type")
    private Type type;
    /**
     * The field is named enabled, but both the JSON and the Bundle use the key "isEnabled". It is
     * read through isActive.
     */
    @SerializedName("isEnabled")
    private boolean enabled;
    @SerializedName("name")
    private MultiLang name;
    @SerializedName("message")
    private MultiLang message;
    /**
     * Both visibility flags are stored in the Bundle under their JSON names, which differ from the
     * field names.
     */
    @SerializedName("isVisibleToMerchant")
    private boolean visibleToMerchant;
    @SerializedName("isVisibleToShopper")
    private boolean visibleToShopper;
    @SerializedName("rules")
    private ArrayList<GMRule> rules;
    @SerializedName("rakutenCategoryIds")
    private ArrayList<String> rakutenCategoryIds;

    /**
     * The class loader lets getParcelable and getParcelableArrayList create the nested MultiLang
     * and GMRule objects. Booleans missing from the bundle read as false, and missing lists read
     * as null.
     */
    public GMLabel(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.labelId = bundle.getString("labelId");
        this.icon = bundle.getString("icon");
        // valueOf needs the exact constant name written by writeToParcel. A missing entry leaves
        // the type null, and an unknown string throws, so the reader and writer must use the same
        // enum.
        if (bundle.getString("type") != null) {
            this.type = Type.valueOf(bundle.getString("type"));
        }
        this.enabled = bundle.getBoolean("isEnabled");
        this.name = bundle.getParcelable("name");
        this.message = bundle.getParcelable("message");
        this.visibleToMerchant = bundle.getBoolean("isVisibleToMerchant");
        this.visibleToShopper = bundle.getBoolean("isVisibleToShopper");
        this.rules = bundle.getParcelableArrayList("rules");
        this.rakutenCategoryIds = bundle.getStringArrayList("rakutenCategoryIds");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("labelId", this.labelId);
        bundle.putString("icon", this.icon);
        // A label without a type is written without a type entry.
        if (this.type != null) {
            bundle.putString("type", this.type.name());
        }
        bundle.putBoolean("isEnabled", this.enabled);
        bundle.putParcelable("name", this.name);
        bundle.putParcelable("message", this.message);
        bundle.putBoolean("isVisibleToMerchant", this.visibleToMerchant);
        bundle.putBoolean("isVisibleToShopper", this.visibleToShopper);
        // The lists are written as they are, so a null list reads back as null, not as an empty
        // list.
        bundle.putParcelableArrayList("rules", this.rules);
        bundle.putStringArrayList("rakutenCategoryIds", this.rakutenCategoryIds);

        dest.writeBundle(bundle);
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public MultiLang getMessage() {
        return message;
    }

    public void setMessage(MultiLang message) {
        this.message = message;
    }

    /** Whether the label is in force (its "isEnabled" value). */
    public boolean isActive() {
        return enabled;
    }

    public void setVisibleToMerchant(boolean visibleToMerchant) {
        this.visibleToMerchant = visibleToMerchant;
    }

    public void setVisibleToShopper(boolean visibleToShopper) {
        this.visibleToShopper = visibleToShopper;
    }

    public ArrayList<GMRule> getRules() {
        return rules;
    }

    public void setRules(ArrayList<GMRule> rules) {
        this.rules = rules;
    }

    /**
     * Returns true for nine of the fourteen types: the UK age ratings, the PEGI ratings,
     * TW_ADULT_ONLY and NO_RANKING. UK_18_TO_PURCHASE, the content warnings and a null type all
     * give false. For example, a label parsed from JSON "18_TO_PURCHASE" is not age restricted,
     * while one parsed from "18_YEARS_AND_OVER" is.
     */
    public boolean isAgeRestricted() {
        return this.type == Type.UK_12_YEARS_AND_OVER ||
               this.type == Type.UK_15_YEARS_AND_OVER ||
               this.type == Type.UK_18_TO_VIEW_AND_PURCHASE ||
               this.type == Type.UK_18_YEARS_AND_OVER ||
               this.type == Type.UK_PEGI_12_YEARS_AND_OVER ||
               this.type == Type.UK_PEGI_16_YEARS_AND_OVER ||
               this.type == Type.UK_PEGI_18_YEARS_AND_OVER ||
               this.type == Type.TW_ADULT_ONLY ||
               this.type == Type.NO_RANKING;
    }

    public ArrayList<String> getRakutenCategoryIds() {
        return rakutenCategoryIds;
    }

    public void setRakutenCategoryIds(ArrayList<String> rakutenCategoryIds) {
        this.rakutenCategoryIds = rakutenCategoryIds;
    }

    /**
     * Most JSON names drop the UK_ or TW_ prefix that the constant carries, so JSON "ADULT_ONLY"
     * becomes TW_ADULT_ONLY. writeToParcel stores the constant name, not the JSON text. Renaming a
     * constant therefore changes the parcel form but not the JSON form.
     */
    public enum Type {
        @SerializedName("CONTAINS_SOLVENTS") UK_CONTAINS_SOLVENTS,
        @SerializedName("ADULT_SUPERVISION_REQUIRED") UK_ADULT_SUPERVISION_REQUIRED,
        @SerializedName("NOT_INTENDED_FOR_CHILDREN") UK_NOT_INTENDED_FOR_CHILDREN,
        @SerializedName("18_TO_VIEW_AND_PURCHASE") UK_18_TO_VIEW_AND_PURCHASE,
        @SerializedName("18_TO_PURCHASE") UK_18_TO_PURCHASE,
        @SerializedName("CONTAINS_ALCOHOL") UK_CONTAINS_ALCOHOL,
        @SerializedName("12_YEARS_AND_OVER") UK_12_YEARS_AND_OVER,
        @SerializedName("15_YEARS_AND_OVER") UK_15_YEARS_AND_OVER,
        @SerializedName("18_YEARS_AND_OVER") UK_18_YEARS_AND_OVER,
        @SerializedName("PEGI_12_YEARS_AND_OVER") UK_PEGI_12_YEARS_AND_OVER,
        @SerializedName("PEGI_16_YEARS_AND_OVER") UK_PEGI_16_YEARS_AND_OVER,
        @SerializedName("PEGI_18_YEARS_AND_OVER") UK_PEGI_18_YEARS_AND_OVER,
        @SerializedName("ADULT_ONLY") TW_ADULT_ONLY,
        @SerializedName("NO_RANKING") NO_RANKING
    }


    /** Whether the label covers the Rakuten category of the given id. */
    public boolean contains(String rakutenCategoryId) {
        // A null list means no categories and gives false instead of throwing. Matching uses
        // String equality across the whole list.
        return rakutenCategoryIds != null && rakutenCategoryIds.contains(rakutenCategoryId);
    }
}
