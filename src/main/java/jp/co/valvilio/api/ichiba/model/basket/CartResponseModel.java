package jp.co.valvilio.api.ichiba.model.basket;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the basket's getCart service: the cart's items by shop.
 */
public class CartResponseModel {
    private CartModel cartModel = new CartModel();

    public CartModel getCartModel() {
        return cartModel;
    }

    public static class CartModel {
        private List<ShopItemModel> shopItemList = new ArrayList<>();

        public List<ShopItemModel> getShopItemList() {
            return shopItemList;
        }
    }
}
