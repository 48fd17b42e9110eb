/*
 * Bundles a shop lookup result, page design, review list and template list into one parcelable
 * model, plus a plain ShopInfoModel that is kept only in memory. writeToParcel writes the four
 * parcelable results in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. The ShopInfoModel field is never written to the parcel, so a copy
 * rebuilt from a parcel has it null until setShopInfoModel is called.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMTemplateListResult;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

public class GMAggregatorShopInfoModel extends GMAggregatorBaseModel {

    private GMShopFindResult shopFindResult;

    private GMPageDesignResult pageDesignResult;

    /**
     * Holds a plain, non-parcelable summary that exists only on the instance where it was set.
     */
    private ShopInfoModel shopInfoModel;
    private GMReviewList reviewList;
    private GMTemplateListResult templateListResult;

    /**
     * The read order must match writeToParcel exactly: shop, page design, reviews, templates.
     * Swapping two lines would hand each field the wrong class or fail while reading, and any
     * field written as null comes back null.
     */
    protected GMAggregatorShopInfoModel(Parcel in) {
        shopFindResult = in.readParcelable(GMShopFindResult.class.getClassLoader());
        pageDesignResult = in.readParcelable(GMPageDesignResult.class.getClassLoader());
        reviewList = in.readParcelable(GMReviewList.class.getClassLoader());
        templateListResult = in.readParcelable(GMTemplateListResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data, which is why the
        // reader passes a class loader for each field.
        dest.writeParcelable(shopFindResult,flags);
        dest.writeParcelable(pageDesignResult,flags);
        dest.writeParcelable(reviewList,flags);
        dest.writeParcelable(templateListResult,flags);
    }

    public static final Parcelable.Creator<GMAggregatorShopInfoModel> CREATOR = new Parcelable.Creator<GMAggregatorShopInfoModel>() {
        @Override
        public GMAggregatorShopInfoModel createFromParcel(Parcel in) {
            return new GMAggregatorShopInfoModel(in);
        }

        @Override
        public GMAggregatorShopInfoModel[] newArray(int size) {
            return new GMAggregatorShopInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public GMAggregatorShopInfoModel() {
    }

    public GMReviewList getReviewList() {
        return reviewList;
    }

    public GMTemplateListResult getTemplateListResult() {
        return templateListResult;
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

    public ShopInfoModel getShopInfoModel() {
        return shopInfoModel;
    }

    public void setShopInfoModel(ShopInfoModel shopInfoModel) {
        this.shopInfoModel = shopInfoModel;
    }

    public void setReviewList(GMReviewList reviewList) {
        this.reviewList = reviewList;
    }

    public void setTemplateListResult(GMTemplateListResult templateListResult) {
        this.templateListResult = templateListResult;
    }
}
