package com.valvilio.shopping.cart;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.valvilio.shopping.common.async.AsyncRequest;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.CartItem;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * addToWebCart takes the item in the parameter named productSetId. createCartItem accepts null for
 * every argument, so implementations must cope with any of them missing.
 */
public interface CartService {

    /**
     * Adds an item to the web cart
     *
     * @param cartUrl       cart url
     * @param cartId        cart user id
     * @param productSetId  product set id
     * @param shopId        shop id
     *
     * @return RGMWebCartSession
     */
    RGMWebCartSession addToWebCart(String cartUrl, String cartId, CartItem productSetId, String shopId);

    /**
     * Builds a CartItem from the search result, a shop item, a selected item variant,
     * some item options and a thumbnail url
     *
     * @param searchDocs            the search result doc for this item
     * @param gmShopItem            the item from the shop
     * @param bridgeShopItemVariant the variant
     * @param itemVariants          the item variants
     * @param thumbUrl              the path to an image thumbnail to show in the cart
     *
     * @return CartItem
     */
    CartItem createCartItem(@Nullable SearchDocs searchDocs,
                           @Nullable RGMShopItem gmShopItem,
                           @Nullable GMBridgeShopItemVariant bridgeShopItemVariant,
                            @Nullable List<? extends Pair<RGMItemOptions, RGMItemOption>> itemVariants,
                           @Nullable String thumbUrl);

    AsyncRequest<Object> requestCartUpdate(String itemId, String message);

}
