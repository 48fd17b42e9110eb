/*
 * Holds one campaign time frame of a search result: price range, privacy flag, priority, start and
 * end timestamps, campaign type tags and ids, and two point rates, kept as received except through
 * the two setters. Gson fills it from the frame_* keys, and it crosses Parcels as one Bundle under
 * those same keys. TWSearchDocs reads the first frame's times, campaign types and framePointRate,
 * and writes that rate back through setFramePointRate.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeFrames implements Parcelable {
    @SerializedName(value = "frame_price_min")
    private String priceMin;
    @SerializedName(value = "frame_price_max")
    private String priceMax;
    @SerializedName(value = "frame_is_private")
    private String isPrivate;
    @SerializedName(value = "frame_priority")
    private String priority;
    @SerializedName(value = "frame_start_time")
    private String startTime;
    @SerializedName(value = "frame_end_time")
    private String endTime;
    /**
     * Tag ints matched against TWSearchDocs.FrameCampaignType tags; null when the key is absent.
     */
    @SerializedName(value = "frame_campaign_types")
    private int[] campaignTypes;
    @SerializedName(value = "frame_campaign_ids")
    private String[] campaignIds;
    /**
     * frame_item_point_rate and frame_point_rate are separate keys; TWSearchDocs reads and writes
     * only framePointRate.
     */
    @SerializedName(value = "frame_item_point_rate")
    private String frameItemPointRate;
    @SerializedName(value = "frame_point_rate")
    private String framePointRate;

    public static final Creator<TimeFrames> CREATOR = new Creator<TimeFrames>() {
        @Override
        public TimeFrames[] newArray(int size) {
            return new TimeFrames[size];
        }

        @Override
        public TimeFrames createFromParcel(Parcel source) {
            return new TimeFrames(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only constructor is private, so no code outside this class can create a frame with new;
     * CREATOR reaches it when unparcelling.
     */
    private TimeFrames(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        priceMin = bundle.getString("frame_price_min");
        priceMax = bundle.getString("frame_price_max");
        isPrivate = bundle.getString("frame_is_private");
        priority = bundle.getString("frame_priority");
        startTime = bundle.getString("frame_start_time");
        endTime = bundle.getString("frame_end_time");
        campaignTypes = bundle.getIntArray("frame_campaign_types");
        campaignIds = bundle.getStringArray("frame_campaign_ids");
        frameItemPointRate = bundle.getString("frame_item_point_rate");
        framePointRate = bundle.getString("frame_point_rate");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys mirror the @SerializedName values and the constructor's reads. The put order
        // differs from the read order, which a keyed Bundle allows.
        Bundle bundle = new Bundle();
        bundle.putString("frame_price_min", priceMin);
        bundle.putString("frame_price_max", priceMax);
        bundle.putString("frame_is_private", isPrivate);
        bundle.putString("frame_start_time", startTime);
        bundle.putString("frame_end_time", endTime);
        bundle.putString("frame_priority", priority);
        bundle.putIntArray("frame_campaign_types", campaignTypes);
        bundle.putStringArray("frame_campaign_ids", campaignIds);
        bundle.putString("frame_item_point_rate", frameItemPointRate);
        bundle.putString("frame_point_rate", framePointRate);
        dest.writeBundle(bundle);
    }

    /**
     * キャンペーンIDを取得します.
     *
     * @return マッチするキャンペーンを表すIDの配列
     */
    public String[] getCampaignIds() {
        return campaignIds;
    }

    /**
     * キャンペーンの種類を取得します.
     *
     * @return マッチするキャンペーンの種別の配列
     */
    public int[] getCampaignTypes() {
        // Returns the stored array itself, so a caller's changes alter this frame.
        return campaignTypes;
    }

    /**
     * フレームの最低価格を取得します.
     *
     * @return フレームの最低価格を返却
     */
    public String getPriceMin() {
        return priceMin;
    }

    /**
     * フレームの最大価格を取得します.
     *
     * @return フレームの最大価格
     */
    public String getPriceMax() {
        return priceMax;
    }

    /**
     * プライベートフレームか否かのStringフラグ.
     *
     * @return プライベートフレームか否かのフラグ
     */
    public String getIsPrivate() {
        return isPrivate;
    }

    /**
     * フレームの開始日時を取得します。.
     *
     * @return フレーム開始日時
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * フレームの終了日時を取得します。.
     *
     * @return フレーム終了日時
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * フレームの優先度.
     *
     * @return 優先度
     */
    public String getPriority() {
        return priority;
    }

    /**
     * フレーム変身レートを取得します.
     *
     * @return フレーム変身レート
     */
    public String getFrameItemPointRate() {
        return frameItemPointRate;
    }

    /**
     * フレーム変身レートを取得します.
     *
     * @return フレーム変身レート
     */
    public String getFramePointRate() {
        return framePointRate;
    }

    /**
     * フレーム変身レートをセットします.
     *
     * @param rate フレームにセットする変身レート
     */
    public void setFramePointRate(long rate) {
        // Stores the decimal string form, so 5 becomes "5", which TWSearchDocs.getItemPointRate
        // parses back with Long.parseLong. The value is never empty, so hasFramePointRate stays
        // true afterwards.
        framePointRate = Long.toString(rate);
    }

    /**
     * フレームの終了日時を設定します.
     *
     * @param endTime セットするキャンペーンの終了日時
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
