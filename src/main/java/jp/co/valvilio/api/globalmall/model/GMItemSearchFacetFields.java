/*
 * Holds the facet lists of an item search response, each a flat list that alternates a value
 * string and a count string. Gson fills the lists through the @SerializedName keys, or the Parcel
 * constructor rebuilds them. The *Map getters pass a list to toCountMap, which pairs consecutive
 * entries into a key-to-count HashMap and returns null when the list is absent. writeToParcel and
 * the Parcel constructor move all seven lists through one Bundle under the JSON key names, so the
 * two methods must use the same keys. equals and hashCode both work on the Gson JSON of the whole
 * object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 *     Search APIのレスポンスのfacet_counts属性内にあるfacet_fields属性です。
 * </p>
 * <p>
 *     各カテゴリの表すパラメータは以下のとおりです。
 *     <ul>
 *         <li>
 *             ジャンル: genre_id_list
 *         </li>
 *         <li>
 *             商品カテゴリ１: rakuten_product_category_id1
 *         </li>
 *         <li>
 *             商品カテゴリ２: rakuten_product_category_id2
 *         </li>
 *         <li>
 *             商品カテゴリ３: rakuten_product_category_id3
 *         </li>
 *         <li>
 *             キャンペーンタイプ: campaign_type
 *         </li>
 *         <li>
 *             国際送料無料フラグ: is_free_shipping
 *         </li>
 *         <li>
 *             ポイント付与率(％): item_point_rate
 *         </li>
 *     </ul>
 * </p>
 * <p>
 *     設定パラメータによっては存在しない属性も有ります。
 * </p>
 */
public class GMItemSearchFacetFields implements Parcelable {
    /**
     * Each list alternates a facet value and its count as strings, for example ["100", "12",
     * "200", "3"]. A key missing from the JSON leaves the field null.
     */
    @SerializedName("rakuten_product_category_id1")
    private ArrayList<String> rakutenProductCategoryId1;

    @SerializedName("rakuten_product_category_id2")
    private ArrayList<String> rakutenProductCategoryId2;

    @SerializedName("rakuten_product_category_id3")
    private ArrayList<String> rakutenProductCategoryId3;

    @SerializedName("campaign_type")
    private ArrayList<String> campaignType;

    /**
     * The field name differs from its JSON and Bundle key is_free_shipping, and both Gson and the
     * parcel code go by that key, not by the field name.
     */
    @SerializedName("is_free_shipping")
    private ArrayList<String> freeShipping;

    @SerializedName("item_point_rate")
    private ArrayList<String> itemPointRate;

    @SerializedName("genre_id_list")
    private ArrayList<String> genreIdList;

    public GMItemSearchFacetFields(Parcel parcel) {
        // Reading with this class's loader lets the Bundle unmarshal its contents. Because values
        // are read by key, the read order need not match writeToParcel, but each key must match it
        // exactly. A key missing from the Bundle yields null for that list.
        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        this.rakutenProductCategoryId1 =
                data.getStringArrayList("rakuten_product_category_id1");

        this.rakutenProductCategoryId2 =
                data.getStringArrayList("rakuten_product_category_id2");

        this.rakutenProductCategoryId3 =
                data.getStringArrayList("rakuten_product_category_id3");

        this.campaignType = data.getStringArrayList("campaign_type");

        this.freeShipping = data.getStringArrayList("is_free_shipping");

        this.itemPointRate = data.getStringArrayList("item_point_rate");

        this.genreIdList = data.getStringArrayList("genre_id_list");

    }

    /**
     * 商品カテゴリID1を取得します。
     * @return 商品カテゴリID1 を返却します。
     */
    public ArrayList<String> getRakutenProductCategoryId1() {
        return this.rakutenProductCategoryId1;
    }

    /**
     * 商品カテゴリID1(レベル１)の件数結果をMap形式で返却します。
     * @return
     *      Mapにカテゴリ１のIDならびに結果が入っています。
     *      ここで、以下の順番でKey-Valueが入ります。
     *      [id1, count1, id2, count2, id3, count3, id4, count4]
     *      存在しない場合はnullが返却されます。
     */
    public Map<String, Integer> getRakutenProductCategoryId1Map() {
        // Returns null when the list is null and an empty map when the list is empty, as
        // toCountMap does for every facet getter.
        return GMItemSearchFacetFields.toCountMap(this.rakutenProductCategoryId1);
    }

    /**
     * 商品カテゴリID1を設定します。
     * @param rakutenProductCategoryId1 設定する商品カテゴリID1
     */
    public void setRakutenProductCategoryId1(ArrayList<String> rakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = rakutenProductCategoryId1;
    }

    /**
     * 商品カテゴリID2を取得します。
     * @return 商品カテゴリID2 を返却します。
     */
    public ArrayList<String> getRakutenProductCategoryId2() {
        return this.rakutenProductCategoryId2;
    }

    /**
     * 商品カテゴリID2(レベル2)の件数結果をMap形式で返却します。
     * @return
     *      Mapにカテゴリ2のIDならびに結果が入っています。
     *      ここで、以下の順番でKey-Valueが入ります。
     *      [id1, count1, id2, count2, id3, count3, id4, count4]
     *      存在しない場合はnullが返却されます。
     */
    public Map<String, Integer> getRakutenProductCategoryId2Map() {
        return GMItemSearchFacetFields.toCountMap(this.rakutenProductCategoryId2);
    }

    /**
     * 商品カテゴリID2を設定します。
     * @param rakutenProductCategoryId2 設定する商品カテゴリID2
     */
    public void setRakutenProductCategoryId2(ArrayList<String> rakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = rakutenProductCategoryId2;
    }

    /**
     * 商品カテゴリID3を取得します。
     * @return 商品カテゴリID3 を返却します。
     */
    public ArrayList<String> getRakutenProductCategoryId3() {
        return this.rakutenProductCategoryId3;
    }

    /**
     * 商品カテゴリID3(レベル３）の件数結果をMap形式で返却します。
     * @return
     *      Mapにカテゴリ３のIDならびに結果が入っています。
     *      ここで、以下の順番でKey-Valueが入ります。
     *      [id1, count1, id2, count2, id3, count3, id4, count4]
     *      存在しない場合はnullが返却されます。
     */
    public Map<String, Integer> getRakutenProductCategoryId3Map() {
        return GMItemSearchFacetFields.toCountMap(this.rakutenProductCategoryId3);
    }

    /**
     * 商品カテゴリID3を設定します。
     * @param rakutenProductCategoryId3 設定する商品カテゴリID3
     */
    public void setRakutenProductCategoryId3(ArrayList<String> rakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = rakutenProductCategoryId3;
    }

    /**
     * キャンペーンIDリスト(複数)を取得します。
     * [campaignId1,count1,...,]の形で返却されます。
     *
     * @return キャンペーンIDリストを返却します。
     */
    public ArrayList<String> getCampaignType() {
        return this.campaignType;
    }

    /**
     * キャンペーンIDリスト(複数)を設定します。
     * @param campaignType 設定するキャンペーンIDリスト
     */
    public void setCampaignType(ArrayList<String> campaignType) {
        this.campaignType = campaignType;
    }

    /**
     * キャンペーンIDリストの検索結果をMapで返却します。
     * @return
     *      Mapにキャンペーン IDリストのIDならびに結果が入っています。
     *      ここで、以下の順番でKey-Valueが入ります。
     *      [id1, count1, id2, count2, id3, count3, id4, count4]
     *      存在しない場合はnullが返却されます。
     */
    public Map<String, Integer> getCampaignMap() {
        return GMItemSearchFacetFields.toCountMap(this.campaignType);
    }

    /**
     * 国際送料無料フラグを取得します。<br/>
     * [freeShippingFalse,count1,freeTrue,count2]<br/>
     * の形で返却されます。<br/>
     * @return 国際送料無料フラグを返却します。
     */
    public ArrayList<String> getFreeShipping() {
        return this.freeShipping;
    }

    /**
     * 国際送料無料フラグを設定します。
     * @param freeShipping 設定する国際送料無料フラグを設定します。
     */
    public void setFreeShipping(ArrayList<String> freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * 国際送料無料フラグの検索結果をMapで返却します。
     *
     * @return 国際送料無料フラグの検索結果を返却します。
     */
    public Map<String, Integer> getFreeShippingMap() {
        // Keys are the flag values exactly as the list holds them, so callers look them up by
        // their string form, not by a boolean.
        return GMItemSearchFacetFields.toCountMap(this.freeShipping);
    }

    /**
     * ポイント付与率(％)を取得します。<br/>
     * [r1,count1,r2,count2,...]の形で返却されます。<br>
     * Mapにて結果を取得したい場合は、{@link #getItemPointRateMap()}が便利です。
     * @see #getItemPointRateMap()
     * @return ポイント付与率の結果を返却します。
     */
    public ArrayList<String> getItemPointRate() {
        return this.itemPointRate;
    }

    /**
     * ポイント付与率を設定します。
     * [r1,count1,r2,count2,...]の形で設定します。<br>
     * Mapにて結果を取得したい場合は、{@link #getItemPointRateMap()}が便利です。
     * @see #getItemPointRateMap()
     * @param itemPointRate 設定するポイント付与率を設定します。
     */
    public void setItemPointRate (ArrayList<String> itemPointRate) {
        this.itemPointRate = itemPointRate;
    }

    /**
     * ポイント付与率(％)のMap形式の取得を行ないます。
     * @return ポイント付与率(％)の内容 を返却します。
     */
    public Map<String, Integer> getItemPointRateMap() {
        // Rates stay string keys as listed, so "5" and "5.0" would be separate entries. Only the
        // counts are parsed to Integer.
        return GMItemSearchFacetFields.toCountMap(this.itemPointRate);
    }

    /**
     * ジャンルの結果をMapにして返却します。
     * @return ジャンル毎の検索結果
     */
    public Map<String, Integer> getGenreIdListMap() {
        return GMItemSearchFacetFields.toCountMap(this.genreIdList);
    }

    /**
     * [key1, count1, key2, count2, ...]形式のリストをキーと件数のMapに変換します。
     */
    private static Map<String, Integer> toCountMap(ArrayList<String> list) {
        // A null list means the facet was absent. Passing null on, rather than an empty map, lets
        // callers tell an absent facet from an empty one.
        if (list == null) {
            return null;
        } else {
            // A HashMap does not keep the list's order, so the result's iteration order is
            // unrelated to the facet order in the response.
            Map<String, Integer> map = new HashMap<String, Integer>();

            if (!list.isEmpty()) {
                for (Iterator<String> i = list.iterator(); i.hasNext();) {
                    // Each pass consumes two elements: the first becomes the key and the second is
                    // parsed as the count, so ["a", "3", "b", "7"] gives {a=3, b=7}. An odd-length
                    // list makes the second next() throw NoSuchElementException, and a non-integer
                    // count throws NumberFormatException. A repeated key keeps its last count.
                    map.put(i.next(), Integer.parseInt(i.next()));
                }
            }
            return map;
        }
    }


    @Override
    public int describeContents() {
        // Zero, because none of the parceled contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All seven lists go into one Bundle written as a single value, which pairs with the
        // single readBundle in the Parcel constructor. A null list is stored under its key as
        // null.
        Bundle data = new Bundle();
        data.putStringArrayList("rakuten_product_category_id1", this.rakutenProductCategoryId1);
        data.putStringArrayList("rakuten_product_category_id2", this.rakutenProductCategoryId2);
        data.putStringArrayList("rakuten_product_category_id3", this.rakutenProductCategoryId3);
        data.putStringArrayList("campaign_type", this.campaignType);
        data.putStringArrayList("is_free_shipping", this.freeShipping);
        data.putStringArrayList("item_point_rate", this.itemPointRate);
        data.putStringArrayList("genre_id_list", this.genreIdList);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchFacetFields) {
            // Gson writes fields under their @SerializedName keys in a fixed order and omits null
            // fields. Two instances are therefore equal when every list holds the same strings in
            // the same order. A null list and an empty list differ, since the empty one serializes
            // as [].
            Gson gson = new Gson();
            String objJson = gson.toJson(this).toString();
            String anotherJson = gson.toJson(
                    (GMItemSearchFacetFields) obj, GMItemSearchFacetFields.class).toString();

            return objJson.equals(anotherJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same Gson string that equals compares, so equal instances share a hash.
        return new Gson().toJson(this, GMItemSearchFacetFields.class).hashCode();
    }

    /**
     * Android calls this to rebuild instances from a Parcel. createFromParcel hands the whole
     * parcel to the Bundle-reading constructor.
     */
    public static final Creator<GMItemSearchFacetFields> CREATOR = new Creator<GMItemSearchFacetFields>() {
        @Override
        public GMItemSearchFacetFields createFromParcel(Parcel source) {
            return new GMItemSearchFacetFields(source);
        }

        @Override
        public GMItemSearchFacetFields[] newArray(int size) {
            return new GMItemSearchFacetFields[size];
        }

    };
}
