/*
 * Models a node in a tree of shop categories: an id, a key, display names held in a map, a
 * priority, a hidden flag and a list of child categories of the same type. Parceling writes all
 * fields into one Bundle, with children as a Parcelable ArrayList, so the whole subtree is written
 * and rebuilt recursively through CREATOR. equals compares every field, including the children,
 * while hashCode uses only the id and key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopCategory implements Parcelable {
    @SerializedName("children")
    private List<GMShopCategory> children;

    /**
     * Parceled as a Serializable and read back with an unchecked cast to HashMap.
     */
    @SerializedName("displayName")
    private HashMap<String, String> displayName;

    /**
     * Public and read or written directly, since this class gives it no accessor; it still travels
     * through the Parcel.
     */
    @SerializedName("isHidden")
    public boolean isHidden;

    @SerializedName("priority")
    private int priority;

    @SerializedName("shopCategoryId")
    private String shopCategoryId;

    @SerializedName("shopCategoryKey")
    private String shopCategoryKey;

    public GMShopCategory() {
    }

    public GMShopCategory(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.shopCategoryId = bundle.getString("shopCategoryId");
        this.shopCategoryKey = bundle.getString("shopCategoryKey");
        this.displayName = (HashMap) bundle.getSerializable("displayName");
        // getInt yields 0 and getBoolean false when the key is missing, so these primitives never
        // come back null.
        this.priority = bundle.getInt("priority");
        // Each child is rebuilt through GMShopCategory.CREATOR, so a deep tree is read by nested
        // calls, one per level.
        this.children = bundle.getParcelableArrayList("children");
        this.isHidden = bundle.getBoolean("isHidden");
    }

    /**
     * Reads and writes the same shopCategoryId field as getShopCategoryId and setShopCategoryId;
     * the two pairs are interchangeable.
     */
    public String getRakutenCategoryId() {
        return this.shopCategoryId;
    }

    public void setRakutenCategoryId(String id) {
        this.shopCategoryId = id;
    }

    /**
     * Returns the displayName map field itself, so changes made through it show in this instance.
     */
    public HashMap<String, String> getName() {
        return this.displayName;
    }

    public void setName(HashMap<String, String> name) {
        this.displayName = name;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<GMShopCategory> getChildren() {
        return this.children;
    }

    public void setChildren(List<GMShopCategory> children) {
        this.children = children;
    }

    public String getShopCategoryKey() {
        return this.shopCategoryKey;
    }

    public void setShopCategoryKey(String shopCategoryKey) {
        this.shopCategoryKey = shopCategoryKey;
    }

    public String getShopCategoryId() {
        return this.shopCategoryId;
    }

    public void setShopCategoryId(String shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopCategoryId", this.shopCategoryId);
        bundle.putString("shopCategoryKey", this.shopCategoryKey);
        bundle.putSerializable("displayName", this.displayName);
        bundle.putInt("priority", this.priority);
        // The cast requires children to be an ArrayList or null; a List of another kind passed to
        // setChildren makes this cast throw ClassCastException.
        bundle.putParcelableArrayList("children", (ArrayList) this.children);
        bundle.putBoolean("isHidden", this.isHidden);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof GMShopCategory)) {
            return false;
        }
        GMShopCategory category = (GMShopCategory) object;
        // Uses non-short-circuit &, so every comparison runs even after one fails; the result is
        // true only when all six fields agree.
        boolean eq = ModelUtils.equalsNullSafe((Object) this.shopCategoryId, (Object) category.shopCategoryId) & ModelUtils.equalsNullSafe((Object) this.shopCategoryKey, (Object) category.shopCategoryKey)
                & ModelUtils.equalsNullSafe(this.displayName, category.displayName) & ModelUtils.equalsNullSafe(Integer.valueOf(this.priority), Integer.valueOf(category.priority))
                & ModelUtils.equalsNullSafe(this.children, category.children);
        return ModelUtils.equalsNullSafe(Boolean.valueOf(this.isHidden), Boolean.valueOf(category.isHidden)) & eq;
    }

    @Override
    public int hashCode() {
        // Example: id "a" (hash 97) and a null key give 31 * 97 + 0 = 3007; categories that differ
        // only in names, priority, children or isHidden share this hash.
        int result = shopCategoryId != null ? shopCategoryId.hashCode() : 0;
        result = 31 * result + (shopCategoryKey != null ? shopCategoryKey.hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<GMShopCategory> CREATOR = new Parcelable.Creator<GMShopCategory>() {
        @Override
        public GMShopCategory createFromParcel(Parcel parcel) {
            return new GMShopCategory(parcel);
        }

        @Override
        public GMShopCategory[] newArray(int size) {
            return new GMShopCategory[size];
        }
    };
}
