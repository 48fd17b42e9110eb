/*
 * Binds the three row views of the marketplace list into a Holder: logo image, market name and
 * shop text. Each lookup is required and throws if the id is missing from the row. unbind nulls
 * all three and throws on a second call.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class OtherMarketplaceAdapter$Holder_ViewBinding implements Unbinder {
    private OtherMarketplaceAdapter.Holder target;

    public OtherMarketplaceAdapter$Holder_ViewBinding(OtherMarketplaceAdapter.Holder target, View source) {
        this.target = target;

        target.localMarketLogo = Utils.findRequiredViewAsType(source,R.id.local_market_logo, "field 'localMarketLogo'",
                ImageView.class);
        target.localMarketName = Utils.findRequiredViewAsType(source,R.id.local_market_name, "field 'localMarketName'",
                TextView.class);
        target.localMarketShopText = Utils.findRequiredViewAsType(source,R.id.local_market_shop_text, "field 'localMarketShopText'",
                TextView.class);
    }

    @Override
    public void unbind() {
        OtherMarketplaceAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.localMarketLogo = null;
        target.localMarketName = null;
        target.localMarketShopText = null;
    }
}
