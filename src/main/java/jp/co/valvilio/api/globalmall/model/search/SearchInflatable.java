package jp.co.valvilio.api.globalmall.model.search;

/**
 * An item that a search by ids can fill in: it names its item, shop and merchant.
 */
public interface SearchInflatable {
    String getItemId();

    String getShopId();

    String getMerchantId();
}
