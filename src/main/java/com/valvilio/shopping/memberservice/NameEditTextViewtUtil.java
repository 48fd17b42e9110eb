package com.valvilio.shopping.memberservice;

import android.view.View;
import android.view.ViewStub;

import com.valvilio.shopping.R;

import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * Helper class for name field view at registration.
 */
public class NameEditTextViewtUtil {

    /**
     * Inflates and positions the first and last name input fields in the order
     * given by {@link RGMUtils}.
     *
     * @param view A view container
     */
    public static void inflateNameViews(View view) {

        // the top stub gets the first name field only when the first name goes first
        ViewStub topStub = view.findViewById(R.id.nameViewTopStub);
        ViewStub bottomStub = view.findViewById(R.id.nameViewBottomStub);

        // isFirstNameFirst is read twice and must return the same value both times, or one field
        // would appear twice.
        topStub.setLayoutResource(RGMUtils.isFirstNameFirst()
                ? jp.co.valvilio.Shopping.global.R.layout.register_first_name
                : jp.co.valvilio.Shopping.global.R.layout.register_last_name);

        // Inflating replaces the stub in its parent, so this method can run only once per view.
        topStub.inflate();

        // The bottom stub takes the opposite layout, so each name field appears exactly once.
        bottomStub.setLayoutResource(!RGMUtils.isFirstNameFirst()
                ? jp.co.valvilio.Shopping.global.R.layout.register_first_name
                : jp.co.valvilio.Shopping.global.R.layout.register_last_name);

        bottomStub.inflate();
    }

}
