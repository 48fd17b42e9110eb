/*
 * Holds search facet results as flat string lists, in which each value is followed by its count,
 * and turns them into value-to-count maps on request. Gson fills the lists from the response keys,
 * and Parcel transfer goes through a Bundle that uses the same key names. Each of the gennavi
 * lists and the genre id list is exposed only as a map, built fresh by toCountMap on each call.
 * The campaign type, free shipping and item point rate lists are exposed both raw and as maps, and
 * campaign tags only raw.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FacetFields implements Parcelable {

    /**
     * Like every list here, this one stays null when its key is absent from the response, and its
     * map getter then returns null too.
     */
    @SerializedName(value = "gennavi2")
    private List<String> gennavi2;

    @SerializedName(value = "gennavi3")
    private List<String> gennavi3;

    @SerializedName(value = "gennavi4")
    private List<String> gennavi4;

    @SerializedName(value = "gennavi5")
    private List<String> gennavi5;

    @SerializedName(value = "gennavi6")
    private List<String> gennavi6;

    @SerializedName(value = "campaign_type")
    private List<String> campaignType;

    @SerializedName(value = "is_free_shipping")
    private List<String> freeShipping;

    @SerializedName(value = "item_point_rate")
    private List<String> itemPointRate;

    @SerializedName(value = "genre_id_list")
    private List<String> genreIdList;

    @SerializedName(value = "campaign_tags")
    private List<String> campaignTags;

    public static final Parcelable.Creator<FacetFields> CREATOR = new Parcelable.Creator<FacetFields>() {
        @Override
        public FacetFields createFromParcel(Parcel source) {
            return new FacetFields(source);
        }

        @Override
        public FacetFields[] newArray(int size) {
            return new FacetFields[size];
        }
    };

    /**
     * Every key read here must match a key written in writeToParcel; a list that was written as
     * null comes back as null.
     */
    private FacetFields(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        gennavi2 = bundle.getStringArrayList("gennavi2");
        gennavi3 = bundle.getStringArrayList("gennavi3");
        gennavi4 = bundle.getStringArrayList("gennavi4");
        gennavi5 = bundle.getStringArrayList("gennavi5");
        gennavi6 = bundle.getStringArrayList("gennavi6");
        campaignType = bundle.getStringArrayList("campaign_type");
        freeShipping = bundle.getStringArrayList("is_free_shipping");
        itemPointRate = bundle.getStringArrayList("item_point_rate");
        genreIdList = bundle.getStringArrayList("genre_id_list");
        campaignTags = bundle.getStringArrayList("campaign_tags");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Each list must be an ArrayList or null, otherwise these casts throw ClassCastException;
        // Gson builds List fields as ArrayList, but lists handed to the setters must meet the same
        // rule.
        bundle.putStringArrayList("gennavi2", (ArrayList<String>) gennavi2);
        bundle.putStringArrayList("gennavi3", (ArrayList<String>) gennavi3);
        bundle.putStringArrayList("gennavi4", (ArrayList<String>) gennavi4);
        bundle.putStringArrayList("gennavi5", (ArrayList<String>) gennavi5);
        bundle.putStringArrayList("gennavi6", (ArrayList<String>) gennavi6);
        bundle.putStringArrayList("campaign_type", (ArrayList<String>) campaignType);
        bundle.putStringArrayList("is_free_shipping", (ArrayList<String>) freeShipping);
        bundle.putStringArrayList("item_point_rate", (ArrayList<String>) itemPointRate);
        bundle.putStringArrayList("genre_id_list", (ArrayList<String>) genreIdList);
        bundle.putStringArrayList("campaign_tags", (ArrayList<String>) campaignTags);
        dest.writeBundle(bundle);
    }

    public Map<String, Integer> getGennavi2() {
        // A new map is built on each call, so changes to the returned map never reach the stored
        // list.
        return toCountMap(gennavi2);
    }

    public void setGennavi2(List<String> gennavi2) {
        this.gennavi2 = gennavi2;
    }

    public Map<String, Integer> getGennavi3() {
        return toCountMap(gennavi3);
    }

    public void setGennavi3(List<String> gennavi3) {
        this.gennavi3 = gennavi3;
    }

    public Map<String, Integer> getGennavi4() {
        return toCountMap(gennavi4);
    }

    public void setGennavi4(List<String> gennavi4) {
        this.gennavi4 = gennavi4;
    }

    public Map<String, Integer> getGennavi5() {
        return toCountMap(gennavi5);
    }

    public void setGennavi5(List<String> gennavi5) {
        this.gennavi5 = gennavi5;
    }

    public Map<String, Integer> getGennavi6() {
        return toCountMap(gennavi6);
    }

    public void setGennavi6(List<String> gennavi6) {
        this.gennavi6 = gennavi6;
    }

    public List<String> getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(List<String> campaignType) {
        this.campaignType = campaignType;
    }

    /**
     * Same pairs as getCampaignType, but keyed by campaign type with its parsed count.
     */
    public Map<String, Integer> getCampaignMap() {
        return toCountMap(campaignType);
    }

    public List<String> getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(List<String> freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Map<String, Integer> getFreeShippingMap() {
        return toCountMap(freeShipping);
    }

    public List<String> getItemPointRate() {
        return itemPointRate;
    }

    public void setItemPointRate(List<String> itemPointRate) {
        this.itemPointRate = itemPointRate;
    }

    public Map<String, Integer> getItemPointRateMap() {
        return toCountMap(itemPointRate);
    }

    public Map<String, Integer> getGenreIdListMap() {
        return toCountMap(genreIdList);
    }

    public List<String> getCampaignTags() {
        return campaignTags;
    }

    /**
     * Helper method to convert lists into count mappings, i.e.
     * ["important code", "49", "dog", "32"] turns into the following:
     * {
     * 'important code': 49,
     * 'dog': 32
     * }
     */
    private Map<String, Integer> toCountMap(List<String> fieldList) {
        // A null list yields null rather than an empty map, so callers can tell a missing facet
        // from an empty one.
        if (fieldList == null)
            return null;
        Map<String, Integer> tagMap = new HashMap<String, Integer>();
        // An empty list skips the loop and returns an empty map.
        if (!fieldList.isEmpty()) {
            Iterator<String> countIter = fieldList.iterator();
            while (countIter.hasNext()) {
                // Two entries are consumed per pass: the first is the key and the second is parsed
                // as its count, so ["5", "120", "10", "3"] becomes {5=120, 10=3}. An odd-length
                // list makes the second next() throw NoSuchElementException, a non-numeric count
                // throws NumberFormatException, and a repeated value keeps the later count.
                tagMap.put(countIter.next(), Integer.parseInt(countIter.next()));
            }
        }
        // The map is a HashMap, so its iteration order need not follow the order of the list.
        return tagMap;
    }
}
