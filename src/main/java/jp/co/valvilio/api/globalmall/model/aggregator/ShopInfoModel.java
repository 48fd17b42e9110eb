/*
 * Plain mutable holder that groups a shop's summary, return policy, overview and header logo image
 * URL. It is not parcelable, so it is passed by reference, as in GMAggregatorShopInfoModel, and
 * each field stays null until its setter is called.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import jp.co.valvilio.api.globalmall.model.GMReturnPolicy;
import jp.co.valvilio.api.globalmall.model.GMShopOverview;
import jp.co.valvilio.api.globalmall.model.GMShopSummary;

public class ShopInfoModel {

    private GMShopSummary shopSummary;
    private GMReturnPolicy returnPolicy;
    private GMShopOverview shopOverView;
    /**
     * Stored as a plain string, and nothing here checks that it is a valid URL.
     */
    private String headerLogoImageUrl;

    public String getHeaderLogoImageUrl() {
        return headerLogoImageUrl;
    }

    public void setHeaderLogoImageUrl(String headerLogoImageUrl) {
        this.headerLogoImageUrl = headerLogoImageUrl;
    }

    public ShopInfoModel() {
    }

    public void setShopSummary(GMShopSummary shopSummary) {
        this.shopSummary = shopSummary;
    }

    public GMReturnPolicy getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(GMReturnPolicy returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setShopOverView(GMShopOverview shopOverView) {
        this.shopOverView = shopOverView;
    }

    public GMShopSummary getShopSummary() {
        return shopSummary;
    }

    public GMShopOverview getShopOverView() {
        return shopOverView;
    }
}
