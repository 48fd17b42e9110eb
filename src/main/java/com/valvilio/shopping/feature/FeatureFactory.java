package com.valvilio.shopping.feature;

import com.valvilio.shopping.applaunch.MallScreen;
import com.valvilio.shopping.cart.CartService;
import com.valvilio.shopping.cart.CartServiceImpl;
import com.valvilio.shopping.guest.GuestCartServiceImpl;
import com.valvilio.shopping.memberservice.MemberCartRequestService;
import com.valvilio.shopping.memberservice.auth.AuthUtil;

public class FeatureFactory {

    private FeatureFactory() {}

    public static MemberCartRequestService getMemberService() {
        return new MemberCartRequestService();
    }

    /** Chooses the screen that follows the launch (the old SplashScreen). */
    public static MallScreen getMallScreen() {
        return new MallScreen();
    }

    public static CartService getCartService() {
        // Login state is read on every call, so a cart service obtained before login or logout
        // keeps the implementation chosen then.
        if (AuthUtil.isLoggedIn()) {
            return new CartServiceImpl();
        }
        return new GuestCartServiceImpl();
    }

    /** The item search of the old search screens (search/SearchResultActivity). */
    public static com.valvilio.shopping.search.model.SearchResult.SearchResultService getSearchResultService() {
        return new com.valvilio.shopping.search.model.SearchResult.GMSearchResultService();
    }

    /** The wishlist service of the older wishlist screen: its dummy implementation, which holds no wishlist. */
    public static com.valvilio.shopping.wishlist.WishlistService getWishlistService() {
        return new com.valvilio.shopping.wishlist.DummyWishlistServiceImpl();
    }
}
