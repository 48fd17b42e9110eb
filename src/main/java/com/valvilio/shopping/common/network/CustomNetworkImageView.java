package com.valvilio.shopping.common.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Custom NetworkImageView that shows the error image instead of a 1x1 pixel bitmap.
 */
public class CustomNetworkImageView extends ImageView {

    /**
     * The URL of the network image to load
     */
    private String imageUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int defaultImageResId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int errorImageResId;

    /**
     * Local copy of the ImageLoader.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageLoader.ImageContainer imageContainer;

    public CustomNetworkImageView(Context context) {
        this(context, null);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link CustomNetworkImageView#setDefaultImageResId(int)} on the view.
     *
     * NOTE: If applicable, {@link CustomNetworkImageView#setDefaultImageResId(int)} and
     * {@link CustomNetworkImageView#setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {

        imageUrl = url;

        // The imageLoader request will be made on layout, or after we have the view dimensions
        this.imageLoader = imageLoader;

        // update the ImageView
        loadImage(false);
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImage(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        boolean isFullyWrapContent = false;
        boolean isFixedWidth = false;
        boolean isFixedHeight = false;

        if (getLayoutParams() != null) {
            // Only this flag allows loading before the view has a size.
            isFullyWrapContent = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;

            // Each flag is true when that dimension is WRAP_CONTENT, so that side is not used as a
            // size bound below.
            isFixedWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            isFixedHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image
        // will retry when onLayout() is callback with width, height set
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            // onLayout calls loadImage again once the size is known, so returning here only defers
            // the load.
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // Returning for the same URL keeps repeated layout passes from re-requesting or
            // resetting the image already shown.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pending request to load a
                // different URL into this view, cancel it.
                imageContainer.cancelRequest();
                // The placeholder covers the view while the new URL loads, so the old image is not
                // left in place.
                setDefaultImageOrNull();
            }
        }

        // calculate the max image width / height to use while ignoring WRAP_CONTENT dimens
        int maxWidth = isFixedWidth ? 0 : width;
        // Example: a view with WRAP_CONTENT width and 300px height gives maxWidth 0 and maxHeight
        // 300; Volley treats 0 as no limit on that side.
        int maxHeight = isFixedHeight ? 0 : height;

        imageContainer = imageLoader.get(imageUrl,
                new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

                // during a layout pass, defer the immediate response to avoid requestLayout() inside layout
                if (isImmediate && isInLayoutPass) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Calls back in with isImmediate false, so the cached result is
                            // applied on a later turn of the message loop.
                            onResponse(response, false);
                        }
                    });
                    return;
                }

                // If there is an image in the cache, it's possible that there is a 1x1 pixel
                // image. Do not load that into the ImageView.
                if (response.getBitmap() != null) {
                    if (response.getBitmap().getWidth() == 1
                            && response.getBitmap().getHeight() == 1) {
                        setImageResource(errorImageResId);
                    } else {
                        setImageBitmap(response.getBitmap());
                    }
                } else if (defaultImageResId != 0) {
                    // On a cache miss Volley first replies with a null bitmap; the placeholder
                    // covers that, and onImageLoaded still runs.
                    setImageResource(defaultImageResId);
                }

                // Notify any observers that we're done loading the image.
                onImageLoaded();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no error resource set, a failed load leaves the current image, usually the
                // placeholder.
                if (errorImageResId != 0) {
                    setImageResource(errorImageResId);
                }
            }
        }, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
    }

    /**
     * Called after the loaded image has been applied. Default implementation does nothing.
     */
    public void onImageLoaded() {
        // Hook for subclasses; it runs after every response that reaches the end of onResponse,
        // including null-bitmap replies.
        return;
    }


    /**
     * Sets either the default image resource from {@link CustomNetworkImageView#setDefaultImageResId(int)}
     * or null (depending on whether set or not respectively) to this view.
     */
    private void setDefaultImageOrNull() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
        else {
            // Clears any earlier bitmap so a reused view does not keep showing a previous image.
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // true means immediate cache hits are posted instead of applied during layout.
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(imageContainer != null){
            // Cancelling stops a late response from setting a bitmap on the detached view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // With the container cleared, the next loadImage after reattaching starts a fresh
            // request instead of returning early.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
