/*
 * Groups the product-page results of an aggregator call into one Parcelable: the shop, its
 * merchant, the item, a list of shop items, shop lookup and search results, and reviews. Each part
 * is filled separately through its setter and read through its getter. Parcelling writes the seven
 * parts in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.review.ReviewList;

public class GMAggregatorProductInfoModel extends GMAggregatorBaseModel {
    public static final Parcelable.Creator<GMAggregatorProductInfoModel> CREATOR
            = new Parcelable.Creator<GMAggregatorProductInfoModel>() {
        public GMAggregatorProductInfoModel createFromParcel(Parcel in) {
            return new GMAggregatorProductInfoModel(in);
        }

        public GMAggregatorProductInfoModel[] newArray(int size) {
            return new GMAggregatorProductInfoModel[size];
        }
    };

    private GMShop shop;
    private GMShopMerchant shopMerchant;
    private ShopItem shopItem;
    private ArrayList<GMShopItem> shopItems;
    private GMShopGetResult gmShopGetResult;
    private GMShopFindResult gmShopFindResult;
    private ReviewList reviewList;

    public GMAggregatorProductInfoModel() {
        // Empty object
    }

    /**
     * Reads must match writeToParcel field for field and in the same order; a read out of step
     * would hand one type's data to another type's creator. Adding a field means changing both
     * methods.
     */
    protected GMAggregatorProductInfoModel(Parcel in) {
        shop = in.readParcelable(GMShop.class.getClassLoader());
        shopMerchant = in.readParcelable(GMShopMerchant.class.getClassLoader());
        // Loaded through the interface's class loader; the concrete item class is found from the
        // class name that writeParcelable stored with it.
        shopItem = in.readParcelable(ShopItem.class.getClassLoader());
        // readArrayList restores whatever element types writeList wrote, using this class loader
        // to find their classes.
        shopItems = in.readArrayList(GMShopItem.class.getClassLoader());
        gmShopGetResult = in.readParcelable(GMShopGetResult.class.getClassLoader());
        gmShopFindResult = in.readParcelable(GMShopFindResult.class.getClassLoader());
        reviewList = in.readParcelable(ReviewList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shop, flags);
        dest.writeParcelable(shopMerchant, flags);
        dest.writeParcelable(shopItem, flags);
        // writeList writes each element according to its runtime type.
        dest.writeList(shopItems);
        dest.writeParcelable(gmShopGetResult, flags);
        dest.writeParcelable(gmShopFindResult, flags);
        dest.writeParcelable(reviewList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GMShop getShop() {
        return shop;
    }

    public void setShop(GMShop shop) {
        this.shop = shop;
    }

    public GMShopMerchant getShopMerchant() {
        return shopMerchant;
    }

    public void setShopMerchant(GMShopMerchant shopMerchant) {
        this.shopMerchant = shopMerchant;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public GMShopGetResult getGmShopGetResult() {
        return gmShopGetResult;
    }

    public void setGmShopGetResult(GMShopGetResult gmShopGetResult) {
        this.gmShopGetResult = gmShopGetResult;
    }

    public GMShopFindResult getGmShopFindResult() {
        return gmShopFindResult;
    }

    public void setGmShopFindResult(GMShopFindResult gmShopFindResult) {
        this.gmShopFindResult = gmShopFindResult;
    }

    public ReviewList getReviewList() {
        return reviewList;
    }

    public void setReviewList(ReviewList reviewList) {
        this.reviewList = reviewList;
    }

    /**
     * Returns the stored list itself. It stays null until setShopItems runs or the object is
     * unparcelled.
     */
    public ArrayList<GMShopItem> getShopItems() {
        return shopItems;
    }

    public void setShopItems(ArrayList<ShopItem> shopItems) {
        this.shopItems = (ArrayList)shopItems;
    }
}
