package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The result object for a bulk shop item request.
 */
public class GMShopItemBulkGetResult implements Parcelable {

    /** status code */
    @SerializedName(value = "status")
    private int status;

    /** message */
    @SerializedName(value = "message")
    private String[] message;

    /** a map of shop items*/
    @SerializedName(value="shopItems")
    private HashMap<String, GMShopItem> shopItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flasgs) {
        Bundle b = new Bundle();
        b.putInt("status", status);
        b.putStringArray("message", message);
        // The map goes through Java serialization, so every GMShopItem value must itself be
        // serializable for the write to succeed.
        b.putSerializable("shopItems", shopItems);
        out.writeBundle(b);
    }

    public static final Creator<GMShopItemBulkGetResult> CREATOR = new Creator<GMShopItemBulkGetResult>() {
        @Override
        public GMShopItemBulkGetResult createFromParcel(Parcel in) {
            return new GMShopItemBulkGetResult(in);
        }

        @Override
        public GMShopItemBulkGetResult[] newArray(int size) {
            return new GMShopItemBulkGetResult[size];
        }
    };

    public GMShopItemBulkGetResult() {
    }

    public GMShopItemBulkGetResult(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // A missing status reads as 0.
        status = b.getInt("status");
        message = b.getStringArray("message");
        // The cast is unchecked. The map's key and value types are not verified here.
        shopItems = (HashMap<String,GMShopItem>)b.getSerializable("shopItems");
    }

    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }

        if (another == this) {
            return true;
        }

        if (!(another instanceof GMShopItemBulkGetResult)) {
            return false;
        }

        GMShopItemBulkGetResult s = (GMShopItemBulkGetResult) another;
        // status must match. The checks below either fold into same or return false early.
        boolean same = (status == s.status);
        // Messages are compared only when both arrays are non-null. Their lengths must match, and
        // then each element is compared in order.
        if (message != null && s.message != null) {
            if (message.length != s.message.length) {
                return false;
            }

            for (int i = 0; i < message.length; ++i) {
                same &= ModelUtils.equalsNullSafe((Object)message[i], (Object)s.message[i]);
            }
        }

        // Equal sizes, plus every key of this map present in the other, means both maps hold the
        // same key set. Each value pair is then compared with ModelUtils.equalsNullSafe.
        if (shopItems != null && s.shopItems != null) {
            if(shopItems.size() != s.shopItems.size()){
                return false;
            }
            for(String key : shopItems.keySet()){
                if(s.shopItems.containsKey(key)){
                    same &= ModelUtils.equalsNullSafe(shopItems.get(key), s.shopItems.get(key));
                }else{
                    return false;
                }
            }
        }

        return same;
    }

    @Override
    public int hashCode() {
        return status;
    }

    /**
     * Gets the status code.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status code.
     *
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the message.
     *
     * @return the message
     */
    public String[] getMessage() {
        // Returns the stored array itself, not a copy.
        return message;
    }

    /**
     * Gets the shop item map.
     *
     * @return the shop items
     */
    public HashMap<String, GMShopItem> getShopItems() {
        return shopItems;
    }

    /**
     * Sets the shop item
     *
     * @param shopItems the shop items to set
     */
    public void setShopItems(HashMap<String, GMShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    /**
     * Sets the message.
     *
     * @param message the message to set
     */
    public void setMessage(String[] message) {
        this.message = message;
    }

}
