/*
 * Keeps the cart badge count in the app's shared preferences under the key CartItemCount. The
 * update methods total item entries across shop carts or basket shops and store the sum, while the
 * getters read it back with a default of 0 and format it for display.
 */
package com.valvilio.shopping.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvilio.shopping.App;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMShopCart;
import jp.co.valvilio.api.ichiba.model.basket.ShopItemModel;

public class CartUtils {
    private static final String TAG = CartUtils.class.getSimpleName();

    public static String getItemCountStr() {
        int itemCount = getTotalItemCount();

        // Zero or a negative stored count gives an empty string; 1 to 99 print as plain digits,
        // e.g. 7 gives "7", and 100 or more gives "100+".
        if (itemCount > 0) {
            return itemCount < 100 ? new DecimalFormat("##").format(itemCount) : "100+";
        }
        else {
            return "";
        }
    }

    public static int getTotalItemCount() {
        return App.get().getPref().getInt("CartItemCount", 0);
    }

    public static void resetItemCount(Context context) {
        saveItemCount(0, context);
    }


    public static void updateCountFromShopCarts(List<GMShopCart> shopCarts, Context context) {
        if (context != null) {
            int itemCount = 0;
            // Each element of a shop's items array adds one and a shop with a null array adds
            // nothing; shopCarts itself must not be null or the loop throws.
            for (GMShopCart shopCart : shopCarts) {
                if (shopCart.getItems() != null) {
                    itemCount += shopCart.getItems().length;
                }
            }
            saveItemCount(itemCount, context);
        } else {
            new InvalidParameterException();
        }
    }

    public static void updateCountFromBasket(List<ShopItemModel> shopItems, Context context) {
        if (context != null) {
            int itemCount = 0;
            // Counts the same way for basket shops: each element of an item list adds one, and a
            // null list adds nothing.
            for (ShopItemModel shopItem : shopItems) {
                if (shopItem.getItemList() != null) {
                    itemCount += shopItem.getItemList().size();
                }
            }
            saveItemCount(itemCount, context);
        } else {
            new InvalidParameterException();
        }
    }

    public static void saveItemCount(int count, Context context) {
        // The context is only checked here; the preferences come from App, and with a null context
        // nothing is stored.
        if (context != null) {
            SharedPreferences prefs = App.get().getPref();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CartItemCount", count);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so getTotalItemCount sees the new value immediately.
            editor.apply();
        } else {
            new InvalidParameterException();
        }
    }
}
