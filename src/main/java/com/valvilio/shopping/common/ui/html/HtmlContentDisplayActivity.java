/*
 * Shows caller-supplied HTML in a zoomable web view under a caller-supplied title, and records
 * tracking events as the activity starts and resumes. State comes from the launching intent's
 * extras, or from the saved bundle when there is no intent, and is written back under the same
 * keys on save. Content whose title equals the localized return-policy label is handed to
 * ViewUtils for display. Any other content is wrapped in a product-detail header and footer and
 * loaded through a web view client that handles deep links.
 */
package com.valvilio.shopping.common.ui.html;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.ViewUtils;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

/**
 * Activity to display html content
 */
public class HtmlContentDisplayActivity extends BaseSplitActionBarActivity {

    private static final String TAG = HtmlContentDisplayActivity.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;

    private String htmlContents;
    private String title;

    private String appState;

    private RATService.ShopInfoType shopInfoType;

    private String shopUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launched activity normally has an intent, so the saved bundle is read only when
        // getIntent() returns null.
        if (getIntent() != null) {
            restoreState(getIntent().getExtras());
        } else {
            restoreState(savedInstanceState);
        }

        setContentView(R.layout.activity_htmlcontents);
        ButterKnife.bind(this);

        // Null or empty contents skip all web view setup and loading, leaving the view blank.
        if (!TextUtils.isEmpty(htmlContents)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
            webView.getSettings().setDisplayZoomControls(false);

            // The return-policy case is chosen by title text alone: it skips the header, footer
            // and deep-link client and returns before the generic load.
            if (getString(R.string.return_policy_label).equals(title)) {
                ViewUtils.INSTANCE.loadContent(webView, htmlContents, ViewUtils.ScreenType.RETURN_POLICY);
                return;
            }

            // Wrap the contents with the product detail header and footer
            String header = getString(R.string.html_header_product_detail);
            String footer = getString(R.string.html_footer_product_detail);
            webView.setWebViewClient(new DeeplinkableWebViewClient());
            // With a null base URL the markup is loaded as data; the format call yields the MIME
            // type "text/html; charset=utf-8".
            webView.loadDataWithBaseURL(null, header + htmlContents + footer,
                    String.format("%s; charset=%s", "text/html", "utf-8"), "utf-8", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event Tracking
        if (!TextUtils.isEmpty(appState)) {
            // Campaign tracking runs on every start, but only when an app state was supplied.
            App.get().getTracker().trackGlobalCampaign(shopUrl, appState, (GMBridgeCampaign) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume with whatever shopInfoType holds, which is null when the extra was
        // absent.
        RATService.trackShopInfo(shopInfoType);
    }

    @Override
    public String getCustomTitle() {
        return this.title;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones restoreState reads, or saved values are lost on
        // recreation.
        outState.putString("extra_html_contents", htmlContents);
        outState.putString("extra_title", title);
        outState.putString("app_state", appState);
        outState.putSerializable("shop_info_type", shopInfoType);
        outState.putString("shop_url", shopUrl);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requires a non-null bundle; missing keys simply leave the matching fields null.
     */
    private void restoreState(Bundle bun) {
        htmlContents = bun.getString("extra_html_contents");
        title = bun.getString("extra_title");
        appState = bun.getString("app_state");
        shopInfoType = (RATService.ShopInfoType) bun.get("shop_info_type");
        shopUrl = bun.getString("shop_url");
    }
}
