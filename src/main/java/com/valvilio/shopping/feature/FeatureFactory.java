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
}
