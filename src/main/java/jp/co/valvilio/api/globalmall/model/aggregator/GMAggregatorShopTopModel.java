/*
 * Collects the data for a shop's top page into one parcelable model: a shop lookup result, page
 * design, a list of campaigns and an item search result, plus an in-memory ShopTopModel.
 * writeToParcel writes the four parcelled fields in order, and the Parcel constructor, reached
 * through CREATOR, reads them in the same order. The shopTopModel field is not part of the parcel,
 * so a model recreated from a parcel carries it as null.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;

public class GMAggregatorShopTopModel extends GMAggregatorBaseModel {

    private GMShopFindResult shopFindResult;
    private GMPageDesignResult pageDesignResult;
    private ArrayList<GMBridgeCampaign> bridgeCampaigns;
    private GMItemSearchResult itemSearchResult;

    /**
     * Fields are read in the order writeToParcel writes them. The campaign list sits third,
     * between page design and item search, and moving either side breaks every read after it.
     */
    protected GMAggregatorShopTopModel(Parcel in) {
        shopFindResult = in.readParcelable(GMShopFindResult.class.getClassLoader());
        pageDesignResult = in.readParcelable(GMPageDesignResult.class.getClassLoader());
        // readArrayList uses the GMBridgeCampaign class loader to resolve each element, and yields
        // null if a null list was written.
        bridgeCampaigns = in.readArrayList(GMBridgeCampaign.class.getClassLoader());
        itemSearchResult = in.readParcelable(GMItemSearchResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shopFindResult,flags);
        dest.writeParcelable(pageDesignResult,flags);
        // written with writeList so that readArrayList can read it back
        dest.writeList(bridgeCampaigns);
        dest.writeParcelable(itemSearchResult,flags);
    }

    public static final Parcelable.Creator<GMAggregatorShopTopModel> CREATOR = new Parcelable.Creator<GMAggregatorShopTopModel>() {
        @Override
        public GMAggregatorShopTopModel createFromParcel(Parcel in) {
            return new GMAggregatorShopTopModel(in);
        }

        @Override
        public GMAggregatorShopTopModel[] newArray(int size) {
            return new GMAggregatorShopTopModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public GMAggregatorShopTopModel() {
    }

    public GMShopFindResult getShopFindResult() {
        return shopFindResult;
    }

    public void setShopFindResult(GMShopFindResult shopFindResult) {
        this.shopFindResult = shopFindResult;
    }

    public GMPageDesignResult getPageDesignResult() {
        return pageDesignResult;
    }

    public void setPageDesignResult(GMPageDesignResult pageDesignResult) {
        this.pageDesignResult = pageDesignResult;
    }

    public ArrayList<GMBridgeCampaign> getBridgeCampaigns() {
        return bridgeCampaigns;
    }

    public void setBridgeCampaigns(ArrayList<GMBridgeCampaign> bridgeCampaigns) {
        this.bridgeCampaigns = bridgeCampaigns;
    }

    public GMItemSearchResult getItemSearchResult() {
        return itemSearchResult;
    }

    public void setItemSearchResult(GMItemSearchResult itemSearchResult) {
        this.itemSearchResult = itemSearchResult;
    }

    /**
     * Kept outside the parcel, so set it again after recreating the model if the top page needs
     * it.
     */
    private  ShopTopModel shopTopModel;

    public ShopTopModel getShopTopModel() {
        return shopTopModel;
    }

    public void setShopTopModel(ShopTopModel shopTopModel) {
        this.shopTopModel = shopTopModel;
    }
}
