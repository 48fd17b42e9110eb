package jp.co.valvilio.api.ichiba.model.basket;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One shop's part of a cart: the shop and its item entries.
 */
public class ShopItemModel {
    private String shopId;
    private List<JsonObject> itemList;

    public String getShopId() {
        return shopId;
    }

    public List<JsonObject> getItemList() {
        return itemList;
    }
}
