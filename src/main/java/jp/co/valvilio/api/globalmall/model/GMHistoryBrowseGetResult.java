package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A member's browsing history: the items browsed ("bh").
 */
public class GMHistoryBrowseGetResult {
    @SerializedName("bh")
    private List<GMBrowseData> bh;

    public List<GMBrowseData> getBh() {
        return bh;
    }
}
