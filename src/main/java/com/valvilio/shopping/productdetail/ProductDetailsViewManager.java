/*
 * Fills the product detail page from a ShopItem and keeps it in step with variant choices. Callers
 * set shopItem and then call the set methods. These show images, header, rating, regulation
 * labels, descriptions, legal text and card installments, and each hides its block when its data
 * is empty. onVariantChanged refreshes shipping time, price, quantity and points. It also stores
 * the chosen values in currentSpinnerValues, which the sticky cart handler later resolves with
 * findSelectedVariant.
 */
package com.valvilio.shopping.productdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.Config;
import com.valvilio.shopping.R;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.ui.ViewUtils;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.common.ui.widget.ProductQuantityView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;
import com.valvilio.shopping.productdetail.imagecarousel.GestureImageActivity;
import com.valvilio.shopping.productdetail.viewhelper.PointsViewHelper;
import com.valvilio.shopping.productdetail.viewhelper.PriceView;
import com.valvilio.shopping.productdetail.viewhelper.ProductDetailFeatureViewHelper;
import com.valvilio.shopping.productdetail.viewhelper.ShippingInformationView;
import com.valvilio.shopping.productdetail.viewhelper.VariantView;
import com.valvilio.shopping.productdetail.viewhelper.campaign.DiscountCampaignView;
import com.valvilio.shopping.shop.slidebanner.OnSlidingItemClick;
import com.valvilio.shopping.shop.slidebanner.adapter.SlideBannerLoopPagerAdapter;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import jp.co.valvilio.api.globalmall.model.GMBridgeItemImage;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopPaymentMethod;
import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopInstallment;
import jp.co.valvilio.api.globalmall.model.GMShopIssuerBanks;
import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.ShopItem;
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem;
import jp.co.valvilio.api.globalmall.utils.HtmlContentUtil;

public class ProductDetailsViewManager implements VariantView.VariantChangeListener {
    private static final String TAG = "ProductDetailsViewManager";

    @BindView(R.id.pager_view)
    RollPagerView pagerView;

    @BindView(R.id.campaign_container)
    JapanSpecificCampaignView japanSpecificCampaignView;

    @BindView(R.id.indicate_container)
    FrameLayout indicatorContainer;

    @BindView(R.id.price_view)
    PriceView priceView;

    @BindView(R.id.description_button)
    ImageView mProductDescriptionButton;

    @BindView(R.id.description_block)
    View mProductDescriptionBlock;

    @BindView(R.id.web_view_desc)
    WebView mWebViewDesc;

    @BindView(R.id.web_view_sales_desc)
    WebView mWebViewSalesDesc;

    @BindView(R.id.rating_layout)
    LinearLayout mRatingLayout;

    @BindView(R.id.rating_count)
    ReviewCountView mRatingCount;

    @BindView(R.id.rating)
    RatingBar mRatingBar;

    @BindView(R.id.regulation_block)
    LinearLayout mRegulationBlock;

    @BindView(R.id.regulation_block_bottom)
    LinearLayout mRegulationBlockBottom;

    @BindView(R.id.product_regulation_title)
    TextView mProductRegulationTitle;

    @BindView(R.id.content_main)
    View mContentFrame;

    @BindView(R.id.option_block)
    View mOptionsBlock;

    @BindView(R.id.variants)
    VariantView mVariantOptParBlock;

    @BindView(R.id.productVariantOptionsView)
    ProductVariantOptionsView productVariantOptionsView;

    @BindView(R.id.quantity)
    ProductQuantityView quantityLayout;

    @BindView(R.id.points_block)
    RelativeLayout mPointsInfoBlock;

    @BindView(R.id.points)
    TextView mPointsDescription;

    @BindView(R.id.pts_info_more)
    ImageView mPointsInfoMore;

    @BindView(R.id.shippingInformationView)
    ShippingInformationView mShippingInformationView;
    /**
     * The item on display. Almost every set method and both variant lookups read it, so it must be
     * assigned before they are called.
     */
    ShopItem shopItem;

    @BindView(R.id.coupon_campaign_block)
    LinearLayout mCouponCampaignBlock;

    @BindView(R.id.coupon_block_wrapper)
    LinearLayout mCouponBlockWrapper;

    @BindView(R.id.sliding_pager_view)
    View slidingPagerContainer;

    @BindView(R.id.see_all)
    TextView mPointCampaignSeeAll;

    @BindView(R.id.time_sale_counter_view)
    DiscountCampaignView mTimeSaleBlock;

    @BindView(R.id.prod_detail_seller_name)
    TextView mVShopName;

    @BindView(R.id.prod_detail_product_tagline)
    TextView mVTagLine;

    @BindView(R.id.prod_detail_product_title)
    TextView mVProductTitle;

    @BindView(R.id.prod_detail_base_sku)
    TextView mVBaseSKU;

    @BindView(R.id.prod_detail_brand)
    TextView mVBrand;

    @BindView(R.id.creditCardInstallments)
    LinearLayout mCreditCardInstallments;

    @BindView(R.id.listProductInstallment)
    ListView mListProductInstallment;

    @BindView(R.id.web_view_legal_info)
    WebView mWebViewLegalInfo;

    @BindView(R.id.legalInfoLayout)
    LinearLayout mLegalInfoLayout;

    @BindView(R.id.prod_detail_payment)
    View mPayOptions;

    @BindView(R.id.prod_detail_return_policy)
    View mReturnPolicy;

    @BindView(R.id.prod_detail_shipping)
    View mShipOptions;

    /**
     * The last variant options passed to onVariantChanged, one entry per variant label. The list
     * object is kept and its contents replaced, so anyone holding it sees updates.
     */
    ArrayList<String> currentSpinnerValues = new ArrayList<>();
    Resources resources;
    FragmentManager fragmentManager;
    FragmentActivity activity;
    View containerView;
    ViewStub viewStub;
    StickyCartLayout stickyCartLayout;
    private NestedScrollView scrollView;
    GMMallConfig mallConfig;

    LayoutInflater layoutInflater;
    ProductDetailsFragment.CartListener cartListener;
    ProductDetailsFragment.SaveCouponListener saveCouponListener;
    private View.OnClickListener ratingClickListener;
    /**
     * Root used by scrollToView to find target views. It is not assigned in this class, so it has
     * to be set from outside before any scroll.
     */
    View rootView;
    String shopUrl;
    /**
     * Set through setIsAfterOnSaveInstance. While true, the YouTube callback skips its fragment
     * transaction.
     */
    boolean isAfterOnSaveInstance;
    private StickyCartViewModel stickyCartViewModel;
    GMShopFindResult shopFindResult;
    /**
     * Not set in the constructor. setPointsInfo, called from onVariantChanged, needs it to be
     * assigned first.
     */
    PointsViewHelper pointsViewHelper;

    public ProductDetailsViewManager(Resources resources,
                                     FragmentManager fragmentManager,
                                     LayoutInflater layoutInflater,
                                     View containerView,
                                     ViewStub viewStub,
                                     GMMallConfig mallConfig,
                                     ProductDetailsFragment.CartListener cartListener,
                                     View.OnClickListener ratingClickListener,
                                     String shopUrl,
                                     ProductDetailsFragment.SaveCouponListener saveCouponListener,
                                     StickyCartViewModel stickyCartViewModel) {
        this.resources = resources;
        this.fragmentManager = fragmentManager;
        // The fragment tagged "productDetails" must already be in this FragmentManager, or
        // findFragmentByTag returns null and construction fails. activity is captured once, here.
        this.activity = fragmentManager.findFragmentByTag("productDetails").getActivity();
        this.containerView = containerView;
        this.viewStub = viewStub;
        // The sticky bar and the scroll view are looked up in containerView, not bound by
        // ButterKnife, so they are available straight after construction.
        this.stickyCartLayout = (StickyCartLayout) (containerView.findViewById(R.id.stickey_button));
        this.scrollView = (NestedScrollView) (containerView.findViewById(R.id.scroll_view));
        this.mallConfig = mallConfig;
        this.layoutInflater = layoutInflater;
        this.cartListener = cartListener;
        this.saveCouponListener = saveCouponListener;
        this.ratingClickListener = ratingClickListener;
        this.stickyCartViewModel = stickyCartViewModel;
        this.shopUrl = shopUrl;
    }

    /**
     * Applies the shared settings to the description, sales and legal web views: a default font
     * size from resources and JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView mWebViewDesc) {
        mWebViewDesc.getSettings()
                .setDefaultFontSize(resources.getInteger(jp.co.valvilio.Shopping.global.R.integer.webview_default_font_size));
        mWebViewDesc.getSettings().setJavaScriptEnabled(true);
        mWebViewDesc.getSettings().setDefaultTextEncodingName("utf-8");
        mWebViewDesc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebViewDesc.getSettings().setDisplayZoomControls(false);
        // An initial scale of 1 together with overview mode and a wide viewport starts the page
        // zoomed out to fit its width.
        mWebViewDesc.setInitialScale(1);
        mWebViewDesc.getSettings().setLoadWithOverviewMode(true);
        mWebViewDesc.getSettings().setUseWideViewPort(true);
    }

    /**
     * Builds the image carousel from the item's images. Images with an empty location are skipped,
     * and the carousel container is hidden when the array is null or no usable location remains.
     */
    void setSlidingPager() {
        GMBridgeItemImage[] imagesUrl = shopItem.getImages();
        ArrayList<String> urls = new ArrayList<>();
        if (imagesUrl == null) {
            slidingPagerContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < imagesUrl.length; i++) {
            String imageString = shopItem.getImages()[i].getLocation();
            if (!(TextUtils.isEmpty(imageString))) {
                // Square thumbnails are sized to the screen width less 16dp on each side. For
                // example, a 1080px screen with 48px spacing asks for 984 by 984.
                int size = (int) (GMUtils.getScreenWidth(activity) - (2 * activity.getResources()
                        .getDimensionPixelSize(jp.co.valvilio.Shopping.global.R.dimen.spacing_16dp)));
                urls.add(ThumbnailUrlBuilder.buildUrl(imageString, size, size));
            }
        }
        if (!urls.isEmpty()) {
            OnSlidingItemClick onSlidingItemClick = new OnSlidingItemClick() {
                @Override
                public final void onItemClick(String imageUrl) {
                    // The full-size list is rebuilt from shopItem at tap time with the same
                    // empty-location filter, so its order matches urls.
                    ArrayList<String> allImages = new ArrayList<>();
                    for (int i = 0; i < shopItem.getImages().length; i++) {
                        String location = shopItem.getImages()[i].getLocation();
                        if (!TextUtils.isEmpty(location)) {
                            allImages.add(location);
                        }
                    }
                    Intent imageIntent = new Intent(activity.getApplicationContext(),
                            GestureImageActivity.class);
                    // The activity is started from the application context, which is not an
                    // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                    imageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The position is looked up in the filtered thumbnail list, and allImages
                    // holds the non-empty raw locations in the same order.
                    imageIntent.putExtra("CURRENT_POSITION", urls.indexOf(imageUrl));
                    imageIntent.putStringArrayListExtra("allImageUrls", allImages);
                    activity.getApplicationContext().startActivity(imageIntent);
                }
            };
            SlideBannerLoopPagerAdapter adapter = new SlideBannerLoopPagerAdapter(pagerView,
                    onSlidingItemClick);
            pagerView.setAdapter(adapter, indicatorContainer);
            adapter.setUrls(urls);
            // Paging and the page indicator are only turned on for two or more images; a single
            // image is shown fixed.
            if (urls.size() > 1) {
                indicatorContainer.setVisibility(View.VISIBLE);
                pagerView.setPagingEnable(true);
            } else {
                indicatorContainer.setVisibility(View.GONE);
                pagerView.setPagingEnable(false);
            }
        } else {
            slidingPagerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows stars and review count, or hides the whole rating row. Non-empty inputs must be
     * numeric, because parseFloat and parseLong throw on anything else.
     */
    void setProductRating(String starCount, String reviewCount) {
        // Example: ("0", "12") hides the row, because zero stars hides it even when there are
        // reviews.
        if (TextUtils.isEmpty(starCount) || Float.parseFloat(starCount) == 0) {
            mRatingLayout.setVisibility(View.GONE);
        } else {
            mRatingLayout.setVisibility(View.VISIBLE);
            mRatingLayout.setOnClickListener(ratingClickListener);

            mRatingBar.setRating(Float.parseFloat(starCount));
            // Example: ("4.5", "0") shows 4.5 stars with the count hidden, and the row stays
            // tappable through ratingClickListener.
            if (TextUtils.isEmpty(reviewCount) || Long.parseLong(reviewCount) == 0) {
                mRatingCount.setVisibility(View.GONE);
            } else {
                mRatingCount.setVisibility(View.VISIBLE);
                mRatingCount.setCount(reviewCount);
            }
        }
    }

    /**
     * Rebuilds the regulation label rows from the list, or hides the title, the block and its
     * bottom part when the list is null or empty.
     */
    void setProductRegulation(ArrayList<GMLabel> regulationsLabelsArray) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mRegulationBlock.removeAllViews();
        if (regulationsLabelsArray != null && !regulationsLabelsArray.isEmpty()) {
            mProductRegulationTitle.setVisibility(View.VISIBLE);
            mRegulationBlock.setVisibility(View.VISIBLE);
            for (GMLabel label : regulationsLabelsArray) {
                // The row is inflated with attachToRoot false, so only labels that pass the
                // visible and enabled check below are added.
                ViewGroup regulationItem = (ViewGroup) layoutInflater.inflate(
                        jp.co.valvilio.Shopping.global.R.layout.a_product_regulation,
                        mRegulationBlock,
                        false);
                if (label.visible && label.enabled) {
                    TextView labelMessage = (TextView) ButterKnife.findById(regulationItem,
                            R.id.label_message);
                    FadeInNetworkImageView labelIcon = (FadeInNetworkImageView) ButterKnife.findById(
                            regulationItem,
                            R.id.label_icon);
                    View separator = ButterKnife.findById(regulationItem, R.id.label_separator);

                    labelMessage.setText(label.getMessage().text);

                    if (label.getIcon() != null) {
                        labelIcon.setImageUrl(Config.buildImageUrl(label.getIcon()), App.get().getImageLoader());
                    }

                    // The comparison uses object identity with the list's last element, so only
                    // that label's row loses its separator.
                    if (label == regulationsLabelsArray.get(regulationsLabelsArray
                            .size() - 1)) {
                        separator.setVisibility(View.GONE);
                    }

                    mRegulationBlock.addView(regulationItem);
                }
            }
            // The bottom part is shown for any non-empty list, even when every label was filtered
            // out.
            mRegulationBlockBottom.setVisibility(View.VISIBLE);
        } else {
            mRegulationBlock.setVisibility(View.GONE);
            mRegulationBlockBottom.setVisibility(View.GONE);
            mProductRegulationTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shop name, tagline, title and brand, hiding each one that is empty. It reads
     * shopItem, so the item must be set first.
     */
    void setHeader(String shopName) {
        // The three web views get their settings here, so calling setHeader before
        // setProductDescription and setProductLegalInformation means their content loads with
        // these settings.
        configureWebView(mWebViewDesc);
        configureWebView(mWebViewSalesDesc);
        configureWebView(mWebViewLegalInfo);
        if (TextUtils.isEmpty(shopName)) {
            mVShopName.setVisibility(View.GONE);
        } else {
            mVShopName.setText(shopName);
        }

        setText(mVTagLine, shopItem.getTagline());
        setText(mVProductTitle, shopItem.getName());
        // The base SKU line is always hidden, whatever the item holds.
        mVBaseSKU.setVisibility(View.GONE);
        String brand = shopItem.getBrand();
        if (TextUtils.isEmpty(brand)) {
            mVBrand.setVisibility(View.GONE);
        } else {
            // The brand label string and the brand are joined directly, with no separator added
            // here.
            String brandText = resources.getString(jp.co.valvilio.Shopping.global.R.string.brand) + brand;
            mVBrand.setText(brandText);
        }
    }

    /**
     * Hides the view when the text is null or empty. It never sets it visible again, so a view
     * hidden once stays hidden on a later call with text.
     */
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Loads the main description into mWebViewDesc and the sales description into
     * mWebViewSalesDesc, hiding each one that has no content.
     */
    void setProductDescription() {
        if (shopItem.getDescription() != null && !HtmlContentUtil.isEmptyHtml(
                shopItem.getDescription())) {
            ViewUtils.loadDescription(mWebViewDesc,
                    shopItem.getDescription(),
                    ViewUtils.ScreenType.PRODUCT_DETAILS);
        } else {
            mProductDescriptionBlock.setVisibility(View.GONE);
        }
        String description = null;
        // Only an RGMShopItem has a sales description, read from its item extension's additional
        // HTML for the default locale. For other item types the sales web view is hidden.
        if (shopItem instanceof RGMShopItem) {
            MultiLang multiLang = ((RGMShopItem) shopItem)
                    .getItemExtension().getAdditionalDescriptionHtml();
            if (multiLang != null && !HtmlContentUtil.isEmptyHtml(multiLang.getText(
                    Locale.getDefault()))) {
                description = multiLang.localize(Locale.getDefault());
            }
        }
        if (description != null) {
            ViewUtils.loadHtml(mWebViewSalesDesc, description);
        } else {
            mWebViewSalesDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sub-description as legal information, or hides its layout when HtmlContentUtil
     * reports the HTML as empty.
     */
    void setProductLegalInformation() {
        String desc = shopItem.getSubDescription();
        if (!HtmlContentUtil.isEmptyHtml(desc)) {
            mLegalInfoLayout.setVisibility(View.VISIBLE);
            ViewUtils.loadHtml(mWebViewLegalInfo, desc);
        } else {
            mLegalInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the credit card installment list, grouped by term and with duplicate banks removed,
     * and shows it in mListProductInstallment. On any early exit nothing is hidden, so the section
     * keeps its layout visibility unless an adapter is set.
     */
    final void setupInstallments(ShopItem shopItem) {
        List<ShopInstallmentBank> mInstallmentBanks;
        List<GMShopInstallment[]> installmentsItems;
        int termSize;
        GMBridgeShopPaymentMethod[] paymentTypes = shopItem.getShopPaymentMethods();
        if (paymentTypes == null || paymentTypes.length == 0) {
            return;
        }
        installmentsItems = new ArrayList<>(0);
        // Only methods whose type equals "CREDIT_CARD", ignoring case, and that have a non-null
        // installment array are kept.
        for (GMBridgeShopPaymentMethod shopPayment : paymentTypes) {
            if ((shopPayment != null)
                    && (shopPayment.getInstallments() != null)
                    && !TextUtils.isEmpty(shopPayment.getType())
                    && shopPayment.getType().equalsIgnoreCase("CREDIT_CARD")) {
                installmentsItems.add(shopPayment.getInstallments());
            }
        }
        List<ShopInstallment> mCardInstallments = new ArrayList<>(0);
        if (!installmentsItems.isEmpty()) {
            for (GMShopInstallment[] subList : installmentsItems) {
                if (subList != null) {
                    for (GMShopInstallment mInstallment : subList) {
                        if (mInstallment != null) {
                            // An installment counts only when it is enabled and names at least one
                            // issuer bank; if none qualify, nothing further happens.
                            if (mInstallment.getIssuerBanks() != null
                                    && mInstallment.getIssuerBanks().length > 0 && mInstallment.enabled) {
                                ShopInstallment shopInstallment = new ShopInstallment();
                                shopInstallment.setTerm(mInstallment.getTerm());
                                shopInstallment.setInstallment(mInstallment);
                                shopInstallment.setInterestRate(mInstallment.getInterestRate());
                                mCardInstallments.add(shopInstallment);
                            }
                        }
                    }
                }
            }
            if (!mCardInstallments.isEmpty()) {
                // The TreeSet keeps terms unique and ascending. It also takes terms of disabled
                // installments, but such a term has no match below and is skipped.
                Set<Integer> installmentTermSize = new TreeSet<>();
                for (GMShopInstallment[] subList : installmentsItems) {
                    if (subList != null) {
                        for (GMShopInstallment mPaymentInstallments : subList) {
                            if (mPaymentInstallments != null) {
                                termSize = mPaymentInstallments.getTerm();
                                installmentTermSize.add(termSize);
                            }
                        }
                    }
                }
                List<Integer> uniqueInstallmentTermSize = new ArrayList<>();
                for (Integer term : installmentTermSize) {
                    uniqueInstallmentTermSize.add(term);
                }

                // Collections.sort is stable, so installments with equal terms keep their
                // collection order through the grouping below.
                Collections.sort(mCardInstallments,
                        (mResult1, mResult2) -> mResult1.getTerm() - mResult2.getTerm());

                List<ShopInstallmentBank> instalmentTypes = new ArrayList<>(0);
                int max = 0;
                int min = 0;
                BigDecimal interestRate = null;
                BigDecimal minPaymentAmount = null;
                for (Integer mTerm : uniqueInstallmentTermSize) {
                    boolean hasInstallment = false;
                    List<GMShopIssuerBanks> iBanks = new ArrayList<>();
                    for (ShopInstallment mInstallmentList : mCardInstallments) {
                        // For each term, the banks of every matching installment are appended,
                        // while the interest rate and minimum payment come from the last match.
                        // Example: two 3-month installments with banks [A, B] and [B, C] give one
                        // entry with banks A, B, B, C, deduplicated later.
                        if (mInstallmentList.getTerm() == mTerm) {
                            min = mInstallmentList.getTerm();
                            interestRate = mInstallmentList.getInterestRate();
                            minPaymentAmount = mInstallmentList.installment.getMinPaymentAmount();
                            Collections.addAll(iBanks, mInstallmentList.getInstallment().getIssuerBanks());
                            hasInstallment = true;
                        }
                    }
                    if (hasInstallment) {
                        ShopInstallmentBank banks = new ShopInstallmentBank();
                        max = mTerm;

                        banks.setTerm(max);
                        banks.setIssuerBanks(iBanks);
                        banks.setTerm(min);
                        banks.setMinPaymentAmount(minPaymentAmount);
                        banks.setInterestRate(interestRate);
                        instalmentTypes.add(banks);
                    }
                }

                mInstallmentBanks = new ArrayList<>(0);
                if (!(instalmentTypes.isEmpty())) {
                    for (ShopInstallmentBank instalmentType : instalmentTypes) {
                        List<GMShopIssuerBanks> bank = instalmentType.getIssuerBanks();
                        List<GMShopIssuerBanks> uniqueBank = new ArrayList<>(0);
                        // Duplicates are dropped by bank id, keeping the first occurrence. In the
                        // example above, A, B, B, C becomes A, B, C.
                        Set<String> ba = new HashSet<>();
                        for (GMShopIssuerBanks iBank : bank) {
                            if (ba.add(iBank.getBankId())) {
                                uniqueBank.add(iBank);
                            }
                        }
                        instalmentType.setIssuerBanks(uniqueBank);
                        mInstallmentBanks.add(instalmentType);
                    }
                }

                if (!mInstallmentBanks.isEmpty()) {
                    // The inflater's context is cast to Activity, so the manager must be built
                    // with an inflater taken from an Activity.
                    CreditCardInstallmentAdapter instalmentAdapter =
                            new CreditCardInstallmentAdapter(
                                    (Activity) layoutInflater.getContext(),
                                    mInstallmentBanks,
                                    shopUrl,
                                    shopItem);
                    mListProductInstallment.setAdapter(instalmentAdapter);
                    mCreditCardInstallments.setVisibility(View.VISIBLE);
                    // The list is resized after the adapter is set, because the height is measured
                    // from the adapter's rows.
                    setListViewHeightBasedOnChildren(mListProductInstallment);
                }
            }
        }
    }

    /**
     * Gives the list a fixed height equal to its rows plus dividers, so the whole list shows
     * inside the page's scroll view. Nothing changes when there is no adapter.
     */
    private void setListViewHeightBasedOnChildren(final ListView listView) {
        View listItem = null;
        int totalHeight = 0;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so the adapter may reuse it for the
            // next row.
            listItem = listAdapter.getView(i, listItem, listView);
            // Every row is measured before its height is added; the view is passed back as
            // convertView for the next row.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 120px with 2px dividers give 360 + 2 * 2 = 364px, because there
        // are one fewer dividers than rows.
        params.height = totalHeight + (listView.getDividerHeight() * (
                listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Replaces the contents rather than the list object, so holders of currentSpinnerValues see
     * the new selection.
     */
    private void setCurrentSpinnerValue(ArrayList<String> spinnerValues) {
        currentSpinnerValues.clear();
        currentSpinnerValues.addAll(spinnerValues);
    }

    /**
     * Assumes shopItem is an RGMShopItem, as the cast is unchecked. The item's JPY points are
     * passed to the helper with the block and text view it fills.
     */
    private void setPointsInfo() {
        pointsViewHelper.showPoints(((RGMShopItem) shopItem).getPoints("JPY"),
                mPointsInfoBlock,
                mPointsDescription);
    }

    /**
     * Returns the variant whose values equal the selected options in the same order, or null. It
     * returns null for a missing item or labels, or a wrong option count.
     */
    final GMBridgeShopItemVariant findSelectedVariant(ArrayList<String> alternativeSelectedOptions) {
        if (shopItem == null || shopItem.getVariantLabels() == null) {
            return null;
        }
        // Example: with labels Color and Size, a single picked option gives size 1 against 2 and
        // returns null before any variant is checked.
        if (alternativeSelectedOptions.size()
                != shopItem.getVariantLabels().length) {
            return null;
        }
        for (GMBridgeShopItemVariant variant : shopItem.getVariants()) {
            // When the item has no variant labels, the first variant examined ends the loop with
            // null, so such items never match here.
            if (shopItem.getVariantLabels().length > 0) {
                // List.equals compares element by element in order. The values Red and M match the
                // options Red and M but not M and Red.
                if (Arrays.asList(variant.getVariantValues())
                        .equals(alternativeSelectedOptions)) {
                    return variant;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Collects every variant whose values agree with the options position by position, where the
     * wildcard option accepts any value. Example: the wildcard and M match every size-M variant.
     */
    private ArrayList<GMBridgeShopItemVariant> findMatchingVariants(ArrayList<String> alternativeSelectedOptions) {
        ArrayList<GMBridgeShopItemVariant> matchingVariants = new ArrayList<>();
        // A null item or an option count different from the label count gives an empty list.
        if (shopItem == null || alternativeSelectedOptions
                .size() != shopItem.getVariantLabels().length) {
            return matchingVariants;
        }
        boolean matchFound;
        for (GMBridgeShopItemVariant variant : shopItem.getVariants()) {
            matchFound = true;
            // Options are read by each variant's value index, so a variant's values are expected
            // to line up one to one with the labels.
            for (int i = 0; i < variant.getVariantValues().length; i++) {
                String value = variant.getVariantValues()[i];
                String alternativeSelectedOption = alternativeSelectedOptions.get(i);
                // "!@#$%^&*" is the wildcard option that matches any value
                if (!TextUtils.equals("!@#$%^&*",
                        alternativeSelectedOption) && !TextUtils.equals(value,
                        alternativeSelectedOption)) {
                    matchFound = false;
                    break;
                }
            }
            if (matchFound) {
                matchingVariants.add(variant);
            }
        }
        return matchingVariants;
    }

    /**
     * Scrolls vertically to the target's top offset. getTop is relative to the view's direct
     * parent, so the offset equals the scroll position only when that parent begins at the top of
     * the scroll content.
     */
    public final void scrollToView(int id) {
        View itemView = ButterKnife.findById(rootView, id);
        scrollView.scrollTo(0, itemView.getTop());
    }

    public void setIsAfterOnSaveInstance(boolean isAfterOnSaveInstance) {
        this.isAfterOnSaveInstance = isAfterOnSaveInstance;
    }

    void setContentDisplay(int visibility) {
        mContentFrame.setVisibility(visibility);
    }

    /**
     * Called with one selected value per label whenever the variant view changes, and refreshes
     * every part of the page that depends on the variant.
     */
    @Override
    public final void onVariantChanged(ArrayList<String> selectedOptions) {
        ShippingInformationView preparationTimeLabel = mShippingInformationView;

        GMBridgeShopItemVariant selectedVariant = findSelectedVariant(selectedOptions);
        ShopItem item = this.shopItem;
        // With no exact match, the shipping view gets all of the item's variants and a null
        // variant. With a match, it gets a null list and that variant. A null item also takes the
        // else branch, passing a null variant.
        if (selectedVariant == null && item != null) {
            preparationTimeLabel.updatePreparationTime(new ArrayList<GMBridgeShopItemVariant>(
                    Arrays.asList(item.getVariants())),
                    (GMBridgeShopItemVariant) null);
        } else {
            preparationTimeLabel.updatePreparationTime(null, selectedVariant);
        }
        ArrayList<GMBridgeShopItemVariant> matchingVariants = new ArrayList<>();
        GMBridgeShopItemVariant selectedVariant2 = findSelectedVariant(selectedOptions);

        if (selectedVariant2 == null) {
            matchingVariants.clear();
            matchingVariants.addAll(findMatchingVariants(selectedOptions));
        } else {
            matchingVariants.clear();
            matchingVariants.add(selectedVariant2);
        }
        // The price view receives the whole item, not the chosen variant.
        priceView.setPrice(this.shopItem);
        // The quantity view gets the exact match, or null when the selection is incomplete or
        // matches nothing.
        quantityLayout.setVariant(findSelectedVariant(selectedOptions));
        setPointsInfo();
        // Storing the selection here is what lets the sticky cart buttons resolve the same variant
        // when tapped.
        setCurrentSpinnerValue(selectedOptions);
        // Feature views under containerView are hidden on every variant change.
        ProductDetailFeatureViewHelper.hideFeatureViews(containerView);
    }
}
