/*
 * Turns a deep-linked shop URL into the screen that shows it. findShop lays an indeterminate
 * spinner over the activity's window and asks SearchInflateService for the shop's info. A
 * ShopFindRequestListener, which holds that call's context, URL and link type, hides the spinner
 * and picks the destination: a shop or item review list, or an HTML page of payment or shipping
 * options. For a return-policy link it sends a second request for the shop's page design, and
 * PageDesignRequestListener opens the policy page when that answer arrives. Both listeners report
 * failures with the same generic error.
 */
package com.valvilio.shopping.deeplinking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.html.HtmlContentDisplayActivity;
import com.valvilio.shopping.home.contenttile.TileSection;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;
import com.valvilio.shopping.review.ReviewListActivity;
import com.valvilio.shopping.search.SearchInflateService;
import com.valvilio.shopping.shop.ShopOptionsTileFactory;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMPageDesignRequest;
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel;

/**
 * A Service which handles IOs of deep-linking
 */
public class DeepLinkingService {

    /**
     * Replaced on every findShop call; each shop-find listener keeps and hides the spinner
     * created with it.
     */
    private ProgressBarHandler progressBarHandler;
    private ShopFindRequestListener shopFindRequestListener;

    public static DeepLinkingService create() {
        return new DeepLinkingService();
    }

    /**
     * Owns one spinner laid centred over the whole window of the given screen.
     */
    public class ProgressBarHandler {
        ProgressBar progressBar;

        ProgressBarHandler(Context context) {
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            Activity activity = (Activity) context;

            // Root of the window's view tree, so the overlay covers the whole screen and not just
            // the content area.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
            progressBar.setIndeterminate(true);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       ViewGroup.LayoutParams.MATCH_PARENT);

            // A full-size RelativeLayout centred on its content keeps the spinner in the middle of
            // the screen.
            RelativeLayout layout = new RelativeLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.addView(progressBar);

            rootView.addView(layout, params);

            // Starts invisible; findShop shows it right after building it, and the listeners hide
            // it again when an answer comes.
            hide();

        }


        public final void hide() {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns the answer to one shop-info request into a screen, using the URL and link type
     * captured when the request was made.
     */
    class ShopFindRequestListener implements ResponseListener, ErrorListener {

        private Context context;
        private String shopUrl;
        private URLTypeMatcher.URLType urlType;
        private String pendingText;
        private ProgressBarHandler handler;

        ShopFindRequestListener(Context context, String shopUrl, URLTypeMatcher.URLType urlType) {
            this.context = context;
            this.shopUrl = shopUrl;
            this.urlType = urlType;
            this.pendingText = null;
            this.handler = progressBarHandler;
        }


        @Override
        public final void onResponse(Object response) {
            // Hidden first on every answer, so the spinner goes away even when nothing is opened
            // below.
            if (handler != null) {
                handler.hide();
            }

            // A shop answer leads to shop screens and a product answer to the item's reviews; any
            // other type of answer opens nothing.
            if (response instanceof GMShopFindResult) {
                GMShopFindResult result = (GMShopFindResult) response;
                GMShop shop = result.getShop();

                // With no shop in the result, nothing is opened and no error is shown.
                if (shop != null) {
                    String shopId = shop.getShopId();
                    String merchantId = result.getMerchant().getMerchantId();

                    if (urlType == URLTypeMatcher.URLType.SHOP_REVIEW) {
                        Intent intent = new Intent(context, ReviewListActivity.class);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("merchant_id", merchantId);
                        intent.putExtra("shop_url", shopUrl);
                        intent.putExtra("review_type", ReviewListRequest.ReviewType.SHOP);
                        context.startActivity(intent);
                        return;
                    }

                    // Defaults reach the page when the link type has no branch below or the shop
                    // lacks the requested methods. For example, a SHIPPING link whose shop has
                    // null shippingMethods opens a page with the shipping label as title, empty
                    // HTML, an empty app state and ShopInfoType NONE.
                    String htmlData = "";
                    String appStateValue = "";
                    String titleName = "";
                    RATService.ShopInfoType shopInfoType = RATService.ShopInfoType.NONE;

                    if (urlType == URLTypeMatcher.URLType.PAYMENT) {
                        titleName = context.getString(R.string.payment_option);
                        if (shop.paymentMethods != null) {
                            htmlData = ShopOptionsTileFactory.toHtml(shop.paymentMethods);
                            appStateValue = "Shop:payment";
                            shopInfoType = RATService.ShopInfoType.PAYMENT_OPTION;
                        }
                    } else if (urlType == URLTypeMatcher.URLType.SHIPPING) {
                        titleName = context.getString(R.string.shipping_option);
                        if (shop.shippingMethods != null) {
                            htmlData = ShopOptionsTileFactory.toHtml(shop.getShippingMethods());
                            appStateValue = "Shop:shipping";
                            shopInfoType = RATService.ShopInfoType.SHIPPING_OPTION;
                        }
                    } else if (urlType == URLTypeMatcher.URLType.RETURN_POLICY) {

                        // The return policy is fetched as the RETURN_POLICY section of the shop's
                        // page design. PageDesignRequestListener opens that page later, and the
                        // return keeps the HTML screen from opening now.
                        PageDesignRequestListener listener = new PageDesignRequestListener(context, shopUrl);
                        GMPageDesignRequest request = new GMPageDesignRequest.Builder(merchantId, shopId,
                                new String[] {TileSection.Type.RETURN_POLICY.name()}).build(listener, listener);
                        // Derives the request's data center from its own URL before it is queued.
                        request.dataCenter = RaeDatacenter.fromUri(Uri.parse(request.getUrl()));
                        App.get().getQueue().a(request);

                        return;
                    }

                    Intent intent = new Intent(context, HtmlContentDisplayActivity.class);
                    intent.putExtra("extra_html_contents", htmlData);
                    intent.putExtra("extra_title", titleName);
                    intent.putExtra("app_state", appStateValue);
                    intent.putExtra("shop_info_type", shopInfoType);
                    intent.putExtra("shop_url", shopUrl);
                    context.startActivity(intent);
                }
            } else if (response instanceof GMAggregatorProductInfoModel) {
                // Item links arrive as a product info model, and its shop item supplies the ids
                // for an item review list.
                ShopItem shopItem = ((GMAggregatorProductInfoModel) response).getShopItem();
                if (shopItem != null) {
                    Intent intent = new Intent(context, ReviewListActivity.class);
                    intent.putExtra("shop_url", shopUrl);
                    intent.putExtra("shop_id", shopItem.getShopId());
                    intent.putExtra("merchant_id", shopItem.getMerchantId());
                    intent.putExtra("item_id", shopItem.getItemId());
                    intent.putExtra("review_type", ReviewListRequest.ReviewType.ITEM);
                    context.startActivity(intent);
                } else {
                    // A product answer without a shop item is treated like a failure.
                    GMErrorUtils.showGenericError(context, GMErrorUtils.GenericErrorType.DD);
                }
            }
        }

        @Override
        public final void onErrorResponse(Exception e) {
            if (handler != null) {
                handler.hide();
            }
            GMErrorUtils.showGenericError(context, GMErrorUtils.GenericErrorType.DD);
        }

    }

    /**
     * Starts resolving a shop URL. The context must be an Activity, because the spinner is added
     * to its window. Each call adds another overlay and makes it visible before sending the
     * request.
     */
    public final void findShop(Context context, String shopUrl, URLTypeMatcher.URLType urlType) {

        progressBarHandler = new ProgressBarHandler(context);
        progressBarHandler.progressBar.setVisibility(View.VISIBLE);

        // Built after the spinner because its constructor copies progressBarHandler; the same
        // object serves as both response and error listener.
        shopFindRequestListener = new ShopFindRequestListener(context, shopUrl, urlType);

        new SearchInflateService()
                .requestShopInfo(shopUrl)
                .setResponseListener(shopFindRequestListener)
                .setErrorListener(shopFindRequestListener)
                .execute();
    }

    /**
     * Volley callbacks for the return-policy page design request sent from
     * ShopFindRequestListener.
     */
    class PageDesignRequestListener implements Response.Listener, Response.ErrorListener {

        Context context;
        String shopUrl;

        PageDesignRequestListener(Context context, String shopUrl) {
            this.context = context;
            this.shopUrl = shopUrl;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Reads the service's current handler rather than one kept at creation, so it hides
            // the spinner of the latest findShop call.
            if (progressBarHandler != null) {
                progressBarHandler.hide();
            }
            GMErrorUtils.showGenericError(context, GMErrorUtils.GenericErrorType.DD);
        }

        @Override
        public final void onResponse(Object response) {
            // The request is built with this listener, so the response is expected to be a
            // GMPageDesignResult; any other type makes this cast throw.
            GMPageDesignResult result = (GMPageDesignResult) response;

            // Without widgets, nothing is opened and no error is shown.
            if (result != null && result.getWidgets() != null) {
                // Parses the policy from the widgets only when the result does not already hold
                // one.
                if (result.getReturnPolicy() == null) {
                    result.parseReturnPolicy();
                }

                if (result.getReturnPolicy() != null) {
                    String titleName = context.getString(R.string.return_policy_label);
                    String htmlData = result.getReturnPolicy().getContent();
                    String appStateValue = "Shop:return policy";
                    RATService.ShopInfoType shopInfoType = RATService.ShopInfoType.RETURN_POLICY;

                    // Null or empty policy content opens nothing.
                    if (!TextUtils.isEmpty(htmlData)) {
                        Intent intent = new Intent(context, HtmlContentDisplayActivity.class);
                        intent.putExtra("extra_html_contents", htmlData);
                        intent.putExtra("extra_title", titleName);
                        intent.putExtra("app_state", appStateValue);
                        intent.putExtra("shop_info_type", shopInfoType);
                        intent.putExtra("shop_url", shopUrl);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
