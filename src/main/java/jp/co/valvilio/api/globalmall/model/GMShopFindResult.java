/*
 * Pairs a merchant with a shop as one search result and moves it three ways: as Gson JSON through
 * the hand-written typeAdapter, as an Android Parcel through one Bundle, and under value equality
 * over both parts. The adapter writes the shape {"merchant":…,"shop":…}, using the shared Gson
 * from GsonUtils.getDefault for the nested types. It reads the same shape back into a fresh
 * instance through the setters.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopFindResult implements Parcelable {
    @SerializedName(value = "merchant")
    private GMShopMerchant merchant;

    @SerializedName(value = "shop")
    private GMShop shop;


    public GMShopFindResult() {
    }

    /**
     * Both nested objects come back through getParcelable, so each must have been written as a
     * Parcelable by writeToParcel; a missing one stays null.
     */
    public GMShopFindResult(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        merchant = data.getParcelable("merchant");
        shop = data.getParcelable("shop");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMShopFindResult)) {
            return false;
        }
        GMShopFindResult other = (GMShopFindResult) obj;
        boolean result = ModelUtils.equalsNullSafe(this.merchant, other.merchant)
                & ModelUtils.equalsNullSafe(this.shop, other.shop);
        return result;
    }

    @Override
    public int hashCode() {
        // A null part counts as 0; for example, merchant null and a shop whose hash is 7 give
        // 31*0+7 = 7.
        int hash = (merchant == null) ? 0 : merchant.hashCode();
        hash = 31 * hash + ((shop == null) ? 0 : shop.hashCode());
        return hash;
    }

    public GMShopMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(final GMShopMerchant merchant) {
        this.merchant = merchant;
    }

    public GMShop getShop() {
        return shop;
    }

    public void setShop(final GMShop shop) {
        this.shop = shop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putParcelable("merchant", merchant);
        data.putParcelable("shop", shop);
        dest.writeBundle(data);
    }


    public static final TypeAdapter<GMShopFindResult> typeAdapter = new TypeAdapter<GMShopFindResult>() {
        // Fetched once when the adapter is built, then reused for both nested types on every write
        // and read.
        private Gson gson = GsonUtils.getDefault();

        @Override
        public void write(final JsonWriter out, final GMShopFindResult value) throws IOException {
            // A null result is written as JSON null rather than as an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();

            out.name("merchant");
            gson.toJson(value.getMerchant(), GMShopMerchant.class, out);

            out.name("shop");
            gson.toJson(value.getShop(), GMShop.class, out);

            out.endObject();
        }

        @Override
        public GMShopFindResult read(final JsonReader in) throws IOException {

            GMShopFindResult instance = new GMShopFindResult();
            // Expects the reader to be positioned at the start of a JSON object.
            in.beginObject();

            while (in.hasNext()) {
                String name = in.nextName();
                // A member whose value is JSON null is consumed and skipped, so its field stays
                // null; for example, {"merchant":null,"shop":{…}} sets only shop.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (name) {
                    case "merchant":
                        instance.setMerchant((GMShopMerchant) gson.fromJson(in, GMShopMerchant.class));
                        break;
                    case "shop":
                        instance.setShop((GMShop) gson.fromJson(in, GMShop.class));
                        break;
                    // An unknown name is skipped together with its whole value, nested or not, so
                    // extra fields in the JSON do not stop the parse.
                    default:
                        in.skipValue();
                }
            }
            // Consumes the closing brace so the reader is left just past this object for the
            // caller.
            in.endObject();
            return instance;

        }

    };

    // CREATOR
    public static final Parcelable.Creator<GMShopFindResult> CREATOR = new Parcelable.Creator<GMShopFindResult>() {
        @Override
        public GMShopFindResult createFromParcel(Parcel source) {

            return new GMShopFindResult(source);
        }

        @Override
        public GMShopFindResult[] newArray(int size) {

            return new GMShopFindResult[size];

        }
    };

}
