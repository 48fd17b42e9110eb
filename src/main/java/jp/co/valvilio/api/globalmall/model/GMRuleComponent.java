/*
 * Describes one component of a rule as Gson reads it from the JSON keys id, type, page and
 * definition: an id, a type from four constants, a page from five constants, and a definition
 * object. It travels as a Parcelable: writeToParcel packs the fields into a single Bundle, and the
 * Parcel constructor, reached through CREATOR, reads the same keys back, so the two key sets must
 * stay matched. The enum fields cross the Parcel as their constant names rather than as objects.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMRuleComponent implements Parcelable {

    /**
     * Component: component type
     */
    public static enum Type {

        /**
         * Component: PLACEHOLDER_PAGE
         */
        @SerializedName("PLACEHOLDER_PAGE")
        PLACEHOLDER_PAGE,
        /**
         * Component: SEARCH_DISPLAY_SETTING
         */
        @SerializedName("SEARCH_DISPLAY_SETTING")
        SEARCH_DISPLAY_SETTING,
        /**
         * Component: SEARCH_ENGINE_RESTRICTION
         */
        @SerializedName("SEARCH_ENGINE_RESTRICTION")
        SEARCH_ENGINE_RESTRICTION,
        /**
         * Component: SHOPPER_RESTRICTION
         */
        @SerializedName("SHOPPER_RESTRICTION")
        SHOPPER_RESTRICTION
    }

    /**
     * Component: Page
     */
    public static enum Page {
        /**
         * Component: CHECKOUT
         */
        @SerializedName("CHECKOUT")
        CHECKOUT,
        /**
         * Component: RAKUTEN_SEARCH
         */
        @SerializedName("RAKUTEN_SEARCH")
        RAKUTEN_SEARCH,
        /**
         * Component: SHOP_SEARCH
         */
        @SerializedName("SHOP_SEARCH")
        SHOP_SEARCH,
        /**
         * Component: SHOP_CATEGORY
         */
        @SerializedName("SHOP_CATEGORY")
        SHOP_CATEGORY,
        /**
         * Component: PRODUCT
         */
        @SerializedName("PRODUCT")
        PRODUCT
    }

    /**
     * Gson maps the JSON key id to this field, and the Bundle uses the same key in both
     * directions.
     */
    @SerializedName("id")
    private String componentId;

    @SerializedName("type")
    private Type type;

    @SerializedName("page")
    private Page page;

    @SerializedName("definition")
    private GMRuleComponentDefinition definition;

    public GMRuleComponent(Parcel source) {
        // Reading with this class's loader lets the Bundle rebuild the nested Parcelable
        // definition.
        Bundle bundle = source.readBundle(GMRuleComponent.class.getClassLoader());
        componentId = bundle.getString("id");
        // A missing or empty name leaves type null; a name that is not one of the constants makes
        // valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(bundle.getString("type"))) {
            type = Type.valueOf(bundle.getString("type"));
        }

        // Same rule as for type: for example, the stored name PRODUCT gives Page.PRODUCT, and an
        // absent key gives null.
        if (!TextUtils.isEmpty(bundle.getString("page"))) {
            page = Page.valueOf(bundle.getString("page"));
        }
        definition = bundle.getParcelable("definition");
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("id", componentId);
        // A null type or page is left out of the Bundle rather than written, and the constructor
        // reads that back as null.
        if (type != null) {
            bundle.putString("type", type.name());
        }
        if (page != null) {
            bundle.putString("page", page.name());
        }
        // The definition is written as a nested Parcelable, so GMRuleComponentDefinition's own
        // CREATOR rebuilds it when read.
        bundle.putParcelable("definition", definition);
        dest.writeBundle(bundle);
    }

    /**
     * @return the componentId
     */
    public String getComponentId() {
        return componentId;
    }

    /**
     * @param componentId the componentId to set
     */
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * @return the type
     */
    public Type getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * @return the page
     */
    public Page getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * @return the definition
     */
    public GMRuleComponentDefinition getDefinition() {
        return definition;
    }

    /**
     * @param definition the definition to set
     */
    public void setDefinition(GMRuleComponentDefinition definition) {
        this.definition = definition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GMRuleComponent> CREATOR =
            new Parcelable.Creator<GMRuleComponent>() {

                @Override
                public GMRuleComponent createFromParcel(Parcel source) {
                    return new GMRuleComponent(source);
                }

                @Override
                public GMRuleComponent[] newArray(int size) {
                    return new GMRuleComponent[size];
                }
            };
}
