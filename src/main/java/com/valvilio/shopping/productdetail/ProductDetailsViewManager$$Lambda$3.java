/*
 * Opens the mall's localized point-usage page in WebViewActivity when tapped, passing the URL from
 * the mall config under the "URL" extra.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.webview.WebViewActivity;

final class ProductDetailsViewManager$$Lambda$3 implements View.OnClickListener {
    private final ProductDetailsViewManager productDetailsViewManager;

    ProductDetailsViewManager$$Lambda$3(ProductDetailsViewManager productDetailsViewManager) {
        this.productDetailsViewManager = productDetailsViewManager;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // Only a FragmentActivity context starts the activity; from any other context the tap is
        // ignored. The URL is fetched from MallConfigManager on every tap rather than kept.
        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL",
                    (String) MallConfigManager.INSTANCE.getMallConfig().getLocalizedPointUsagePageUrl()
                            .getValue());
            context.startActivity(intent);
        }
    }
}
