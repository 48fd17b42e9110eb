/*
 * Shows a shop's contact page in a web view and closes itself once the user moves from that page
 * to the shop's info page. loadWebPage does not use its arguments. It reads the shop URL extra
 * that createIntent stores, fills it into the mall config's contact URL template, and adds a
 * ShopContactWebViewFragment that loads a tracking-tagged version of that URL. A custom
 * DeeplinkableWebViewClient checks each navigation using scheme-less URLs and hands every other
 * case to the default handling.
 */
package com.valvilio.shopping.productdetail;

import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.R;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;
import com.valvilio.shopping.webview.WebViewActivity;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public class ShopContactWebViewActivity extends WebViewActivity {

    private static final String TAG = "ShopContactWebViewActivity";
    private String shopUrl;
    private String contactUrl;

    @Override
    protected final void loadWebPage(String url, String postData, ArrayList<String> cookies) {
        // Both fields are set before the fragment is committed, because the client below reads
        // them on every navigation.
        shopUrl = getIntent().getStringExtra("shop_url");
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        // An empty template or shop URL gives an empty contactUrl; otherwise each literal {shop
        // name} is replaced, e.g. a template ending in /{shop name}/contact with shop abc ends in
        // /abc/contact.
        contactUrl = (TextUtils.isEmpty(mallConfig.shopContactUrl) || TextUtils.isEmpty(shopUrl)) ? ""
                : mallConfig.shopContactUrl.replace("{shop name}", shopUrl);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Closes this screen when the contact page navigates on to the shop info page
        DeeplinkableWebViewClient webViewClient = new DeeplinkableWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final String shopInfoUrl = "www.shop-mall.example/shop/" + shopUrl + "/info/";
                String previousUrl = "";
                String newUrl = stripScheme(url);
                String strippedContactUrl = stripScheme(contactUrl);

                WebBackForwardList webHistories = view.copyBackForwardList();
                // Index 0 means there is no earlier page, so previousUrl stays empty and the close
                // check below cannot pass.
                if (webHistories.getCurrentIndex() > 0) {
                    previousUrl = webHistories.getItemAtIndex(webHistories.getCurrentIndex() - 1).getUrl();
                    previousUrl = stripScheme(previousUrl);
                }
                // Closes only when the page being left starts with the contact URL and the target
                // equals the shop info path exactly; returning true stops the WebView from loading
                // it. With an empty contactUrl, startsWith matches any previous page.
                if (!TextUtils.isEmpty(previousUrl)
                        && previousUrl.startsWith(strippedContactUrl)
                        && !TextUtils.isEmpty(newUrl) && newUrl.equals(shopInfoUrl)) {
                    finish();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        transaction.add(
                R.id.fragment_holder, ShopContactWebViewFragment.newInstance(
                        webViewClient,
                        App.get().getTracker().buildPageUrl(contactUrl, TrackingHelper.PageID.ContactMerchant)
                ),
                TAG
        );
        transaction.commit();
    }

    /** Opens the mall's contact page of the shop with this shop URL. */
    public static android.content.Intent createIntent(android.content.Context context, String shopUrl) {
        android.content.Intent intent = new android.content.Intent(context, ShopContactWebViewActivity.class);
        intent.putExtra("shop_url", shopUrl);
        return intent;
    }

    /**
     * Replaces the scheme wherever it appears, not only at the start, so http and https forms of a
     * URL compare equal.
     */
    private static String stripScheme(String url) {
        url = url.replace("https://", "");
        url = url.replace("http://", "");
        return url;
    }
}
