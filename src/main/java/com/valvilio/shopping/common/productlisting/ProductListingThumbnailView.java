/*
 * Network image view for product listings that shows square thumbnails sized to fit two per row
 * across the screen. Each constructor calls setupViews, which caches a 16dp spacing and the screen
 * width. loadProductImage derives the side length from these, and loadThumbnail either requests a
 * URL built for that size or falls back to the no-image background.
 */
package com.valvilio.shopping.common.productlisting;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.productdetail.ThumbnailUrlBuilder;

import jp.co.valvilio.Shopping.global.R;

public class ProductListingThumbnailView extends FadeInNetworkImageView {
    private int spacing, screenWidth;

    public ProductListingThumbnailView(Context context) {
        super(context);
        setupViews();
    }

    public ProductListingThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ProductListingThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        setErrorImageResId(R.drawable.default_no_image);
        spacing = getResources().getDimensionPixelSize(R.dimen.spacing_16dp);
        // Uses the system display metrics, which give the full screen width rather than this
        // view's own width.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Passes sideLength as both width and height, so the requested thumbnail is square.
     */
    private void loadThumbnail(String thumbnailUrl, int sideLength) {
        int backgroundDrawable;
        String url;

        if (!TextUtils.isEmpty(thumbnailUrl)) {
            url = ThumbnailUrlBuilder.buildThumbnailUrl(thumbnailUrl, sideLength, sideLength);
            backgroundDrawable = R.drawable.white_background;
        } else {
            // An empty or null URL shows the no-image drawable as the background instead of a
            // request.
            url = null;
            backgroundDrawable = R.drawable.default_no_image;
        }

        setImageUrl(url, App.get().getImageLoader());
        setBackgroundResource(backgroundDrawable);
    }

    /** The old listing rows' name for loadProductImage. */
    public void loadImage(String thumbnailUrl) {
        loadProductImage(thumbnailUrl);
    }

    public void loadProductImage(String thumbnailUrl) {
        // Subtracts three spacings, two edges and one gap; for example, width 1080 with spacing 48
        // gives (1080 - 144) / 2 = 468 px, and integer division drops an odd remainder.
        int sideLength = (screenWidth - spacing * 3) / 2;

        loadThumbnail(thumbnailUrl, sideLength);
    }
}
