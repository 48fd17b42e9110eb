package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.CartItem;

/**
 * A CartItem with more details of the item.
 */
public class RGMItem implements CartItem {

    /**
     * The Bundle keys are the same strings as these JSON names. A key changed here must also
     * change in the parcel constructor and in writeToParcel.
     */
    @SerializedName("i18n_shop_name")
    private String shopName;

    @SerializedName("i18n_item_name")
    private String itemName;

    @SerializedName("i18n_currency_rate")
    private String currencyRate;

    @SerializedName("i18n_sig")
    private String sig;

    @SerializedName("i18n_currency")
    private String currency;

    @SerializedName("i18n_locale")
    private String locale;

    @SerializedName("i18n_country")
    private String country;

    @SerializedName("shop_bid")
    private String shopBid;

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("inventory_id")
    private String inventoryId;

    @SerializedName("inventory_flag")
    private String inventoryFlag;

    /**
     * Units, quantity left and purchase limit are all kept as strings. Nothing in this class
     * parses them as numbers.
     */
    @SerializedName("units")
    private String units;

    /**
     * This is the only list field. It is parceled with putStringArrayList and getStringArrayList,
     * which work with an ArrayList.
     */
    @SerializedName("choice")
    private ArrayList<String> choice;

    @SerializedName("i18n_choice_name")
    private String choiceName;

    /**
     * The JSON key ends in "section" while the field name says "Selection". The Bundle uses the
     * key exactly as written here.
     */
    @SerializedName("i18n_choice_name_variant_section")
    private String choiceNameVariantSelection;

    /**
     * The key's leading double underscore is part of the name and is used as-is in the Bundle.
     */
    @SerializedName("__event")
    private String event;

    /**
     * Hyphenated names are not valid Java identifiers, so the annotation maps them to camel-case
     * fields.
     */
    @SerializedName("variant-label-0")
    private String variantLabel0;

    @SerializedName("variant-label-1")
    private String variantLabel1;

    @SerializedName("hideInventory")
    private String hideInventory;

    @SerializedName("quantity-left")
    private String quantityLeft;

    @SerializedName("purchase_limit")
    private String purchaseLimit;

    @SerializedName("optionbox")
    private String optionBox;

    /**
     * Get a shop name.
     *
     * @return The name of the shop.
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * Set the shop name.
     *
     * @param shopName The name of the shop.
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Get a item name.
     *
     * @return The name of the item.
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * Set an item name.
     *
     * @param itemName The item name string.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }


    /**
     * Get currency rate of item.
     *
     * @return The currency rate of item.
     */
    public String getCurrencyRate() {
        return currencyRate;
    }

    /**
     * Set currency rate of item.
     *
     * @param currencyRate The currency rate string.
     */
    public void setCurrencyRate(String currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * Get I18N sig of item.
     *
     * @return The I18N sig of item.
     */
    public String getSig() {
        return sig;
    }

    /**
     * Set I18N sig of item.
     *
     * @param sig The I18N sig string.
     */
    public void setSig(String sig) {
        this.sig = sig;
    }

    /**
     * Get currency of item.
     *
     * @return The currency of item.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Set currency of item.
     *
     * @param currency The currency string.
     */
    public void setCurrency(String currency) {
        // The currency code is stored in lowercase; empty values are ignored
        if (!TextUtils.isEmpty(currency)) {
            // For example, "JPY" is stored as "jpy". Because null and empty input are skipped,
            // this setter cannot clear a currency once it is set. JSON and the parcel constructor
            // write the field directly, so their values keep the case they arrived in.
            this.currency = currency.toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Get locale of item.
     *
     * @return The locale of item.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Set locale of item.
     *
     * @param locale The locale string.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Get country of item.
     *
     * @return The country of item.
     */
    public String getCountry() {
        return country;
    }


    /**
     * Set country of item.
     *
     * @param country The country string.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Get bid of the item shop.
     *
     * @return The bid of shop.
     */
    public String getShopBid() {
        return shopBid;
    }

    /**
     * Set Shop bid code.
     *
     * @param shopBid The Shop bid.
     */
    public void setShopBid(String shopBid) {
        this.shopBid = shopBid;
    }

    /**
     * Get Item ID.
     *
     * @return The item ID.
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * Set Item ID.
     *
     * @param itemId The item ID.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Get inventory Id.
     *
     * @return The inventory Id.
     */
    public String getInventoryId() {
        return inventoryId;
    }

    /**
     * Set inventory ID.
     *
     * @param inventoryId The inventory ID.
     */
    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    /**
     * Get inventory flag.
     *
     * @return The inventory flag.
     */
    public String getInventoryFlag() {
        return inventoryFlag;
    }

    /**
     * Set inventory flag.
     *
     * @param inventoryFlag The inventory flag.
     */
    public void setInventoryFlag(String inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    /**
     * Get units.
     *
     * @return The units.
     */
    public String getUnits() {
        return units;
    }

    /**
     * Set units.
     *
     * @param units The units.
     */
    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Get choice array.
     *
     * @return The choice array.
     */
    public ArrayList<String> getChoice() {
        // Returns the held list itself. Changes the caller makes show up in this item and in what
        // it parcels.
        return choice;
    }

    /**
     * Set choice array.
     *
     * @param choice The choice.
     */
    public void setChoice(ArrayList<String> choice) {
        // Keeps the given list without copying it. A null list is parceled as null.
        this.choice = choice;
    }

    /**
     * Get choice name.
     *
     * @return The i18n choice name.
     */
    public String getChoiceName() {
        return choiceName;
    }

    /**
     * Set choice name.
     *
     * @param choiceName The i18n choice name.
     */
    public void setChoiceName(String choiceName) {
        this.choiceName = choiceName;
    }

    /**
     * Get choice name Variant section.
     *
     * @return The i18n choice name variant section.
     */
    public String getChoiceNameVariantSelection() {
        return choiceNameVariantSelection;
    }

    /**
     * Set choice name variant section.
     *
     * @param choiceNameVariantSelection The i18n choice name variant section.
     */
    public void setChoiceNameVariantSelection(String choiceNameVariantSelection) {
        this.choiceNameVariantSelection = choiceNameVariantSelection;
    }


    /**
     * Get event.
     *
     * @return The event.
     */
    public String getEvent() {
        return event;
    }

    /**
     * Set event.
     *
     * @param event The event.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Get variant label 0.
     *
     * @return The variant label 0.
     */
    public String getVariantLabel0() {
        return variantLabel0;
    }

    /**
     * Set variant label 0.
     *
     * @param variantLabel0 The variant label 0.
     */
    public void setVariantLabel0(String variantLabel0) {
        this.variantLabel0 = variantLabel0;
    }

    /**
     * Get variant label 1.
     *
     * @return The variant label 1.
     */
    public String getVariantLabel1() {
        return variantLabel1;
    }

    /**
     * Set variant label 1.
     *
     * @param variantLabel1 The variant label 1.
     */
    public void setVariantLabel1(String variantLabel1) {
        this.variantLabel1 = variantLabel1;
    }

    /**
     * Get hide inventory.
     *
     * @return The hide inventory.
     */
    public String getHideInventory() {
        return hideInventory;
    }

    /**
     * Set hide inventory.
     *
     * @param hideInventory The hide inventory.
     */
    public void setHideInventory(String hideInventory) {
        this.hideInventory = hideInventory;
    }

    /**
     * Get quantity left.
     *
     * @return The quantity left.
     */
    public String getQuantityLeft() {
        return quantityLeft;
    }

    /**
     * Set quantity left.
     *
     * @param quantityLeft The quantity left.
     */
    public void setQuantityLeft(String quantityLeft) {
        this.quantityLeft = quantityLeft;
    }

    /**
     * Get purchase limit.
     *
     * @return The purchase limit.
     */
    public String getPurchaseLimit() {
        return purchaseLimit;
    }

    /**
     * Set Purchase limit.
     *
     * @param purchaseLimit The purchase limit.
     */
    public void setPurchaseLimit(String purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    /**
     * Get option box.
     *
     * @return The option box.
     */
    public String getOptionBox() {
        return optionBox;
    }

    /**
     * Set option box.
     *
     * @param optionBox The option box.
     */
    public void setOptionBox(String optionBox) {
        this.optionBox = optionBox;
    }

    /**
     * Empty constructor.
     */
    public RGMItem() {

    }

    /**
     * Creates an instance from a parcel.
     *
     * @param parcel The data source to read from.
     */
    public RGMItem(Parcel parcel) {

        // Values are read by key, so the read order does not matter, but each key must match
        // writeToParcel. An absent key leaves the field null.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());

        shopName = bundle.getString("i18n_shop_name");
        itemName = bundle.getString("i18n_item_name");
        currencyRate = bundle.getString("i18n_currency_rate");
        sig = bundle.getString("i18n_sig");
        // Read straight into the field, bypassing setCurrency, so the value keeps the case it was
        // written with.
        currency = bundle.getString("i18n_currency");
        locale = bundle.getString("i18n_locale");
        country = bundle.getString("i18n_country");
        shopBid = bundle.getString("shop_bid");
        itemId = bundle.getString("item_id");
        inventoryId = bundle.getString("inventory_id");
        inventoryFlag = bundle.getString("inventory_flag");
        units = bundle.getString("units");
        // Null when the key is absent or when a null list was written.
        choice = bundle.getStringArrayList("choice");
        choiceName = bundle.getString("i18n_choice_name");
        choiceNameVariantSelection = bundle.getString("i18n_choice_name_variant_section");
        event = bundle.getString("__event");
        variantLabel0 = bundle.getString("variant-label-0");
        variantLabel1 = bundle.getString("variant-label-1");
        hideInventory = bundle.getString("hideInventory");
        quantityLeft = bundle.getString("quantity-left");
        purchaseLimit = bundle.getString("purchase_limit");
        optionBox = bundle.getString("optionbox");
    }

    /**
     * This field is required to implement parcelable.
     */
    public static final Parcelable.Creator<RGMItem> CREATOR = new Parcelable.Creator<RGMItem>() {
        public RGMItem createFromParcel(Parcel in) {
            // Goes through the public parcel constructor, which expects a Bundle at the parcel's
            // current position.
            return new RGMItem(in);
        }

        public RGMItem[] newArray(int size) {
            return new RGMItem[size];
        }
    };

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the
     * Parcelable. Contents type is 0 in the current SDK.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written, including nulls, under the same keys the JSON uses. When adding
        // a field, keep this list and the constructor's list in step.
        Bundle bundle = new Bundle();
        bundle.putString("i18n_shop_name", shopName);
        bundle.putString("i18n_item_name", itemName);
        bundle.putString("i18n_currency_rate", currencyRate);
        bundle.putString("i18n_sig", sig);
        bundle.putString("i18n_currency", currency);
        bundle.putString("i18n_locale", locale);
        bundle.putString("i18n_country", country);
        bundle.putString("shop_bid", shopBid);
        bundle.putString("item_id", itemId);
        bundle.putString("inventory_id", inventoryId);
        bundle.putString("inventory_flag", inventoryFlag);
        bundle.putString("units", units);
        bundle.putStringArrayList("choice", choice);
        bundle.putString("i18n_choice_name", choiceName);
        bundle.putString("i18n_choice_name_variant_section", choiceNameVariantSelection);
        bundle.putString("__event", event);
        bundle.putString("variant-label-0", variantLabel0);
        bundle.putString("variant-label-1", variantLabel1);
        bundle.putString("hideInventory", hideInventory);
        bundle.putString("quantity-left", quantityLeft);
        bundle.putString("purchase_limit", purchaseLimit);
        bundle.putString("optionbox", optionBox);
        // The item travels as one Bundle, so it must be read back through the parcel constructor
        // rather than value by value.
        dest.writeBundle(bundle);
    }
}
