/*
 * Models a shop page design response: a status code plus a map from widget name to raw JSON, which
 * parseWidgets turns into typed widget objects. JSON goes through the static typeAdapter, whose
 * read path fills status and calls setWidgets, and setWidgets always reruns parseWidgets, so the
 * typed getters follow the latest map. For parceling, only status and the widget map, as JSON
 * text, are stored; the Parcel constructor parses the widgets again. Equality and hashing look at
 * status and the raw map only, since every typed field is derived from that map.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.utils.HtmlContentUtil;

public class GMPageDesignResult implements Parcelable {

    /**
     * Reads and writes only status and widgets; the typed widget fields are never written to JSON
     * and are rebuilt from the map after reading.
     */
    public static final TypeAdapter<GMPageDesignResult> typeAdapter = new TypeAdapter<GMPageDesignResult>() {

        private Gson gson = GsonUtils.getDefault();

        // Built once so the widget map is read and written as HashMap<String, JsonElement>,
        // keeping each widget as untouched JSON until parseWidgets converts it.
        private Type widgetsType = new TypeToken<HashMap<String, JsonElement>>() {
        }.getType();

        @Override
        public void write(JsonWriter out, GMPageDesignResult value) throws IOException {
            writeResult(out, value);
        }

        @Override
        public GMPageDesignResult read(JsonReader in) throws IOException {
            return readResult(in);
        }

        public void writeResult(JsonWriter out, GMPageDesignResult value) throws IOException {
            // A null result is written as JSON null rather than as an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();

            // status is always written, 0 included; widgets is left out when the map is null,
            // which reads back as a null map.
            out.name("status").value(value.getStatus());
            HashMap<String, JsonElement> widgets = value.getWidgets();
            if (widgets != null) {
                out.name("widgets");
                gson.toJson(widgets, widgetsType, out);
            }

            out.endObject();
        }

        public GMPageDesignResult readResult(JsonReader in) throws IOException {
            // Starts from the no-arg constructor, so any field absent from the JSON keeps its
            // default: status 0, widgets null. The reader must be positioned at a JSON object.
            GMPageDesignResult result = new GMPageDesignResult();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                JsonToken token = in.peek();
                // A key whose value is JSON null is consumed and ignored, so {"status":null}
                // leaves status at 0.
                if (token == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }

                switch (name) {
                    case "status":
                        result.setStatus(in.nextInt());
                        break;
                    case "widgets":
                        // setWidgets runs parseWidgets right away; if status comes after widgets
                        // in the JSON it is set afterwards, which does no harm because parsing
                        // does not read status.
                        HashMap<String, JsonElement> widgets = gson.fromJson(in, widgetsType);
                        result.setWidgets(widgets);
                        break;
                    default:
                        // Unknown keys are consumed so the reader stays positioned at the next
                        // name.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return result;
        }
    };

    @SerializedName("status")
    private int status;

    /**
     * Raw widget JSON keyed by widget name; every typed field below is derived from it.
     */
    @SerializedName("widgets")
    private HashMap<String, JsonElement> widgets;

    /**
     * The typed fields are set only by parseWidgets and are null when their widget is absent or
     * fails its check.
     */
    private GMShopPromoInfo shopPromoInfo;

    private GMHeader header;

    private GMShopDescription shopDescription;

    private GMSlideShowBanner slideShowBanner;

    private GMNavigationBar navigationBar;
    /** The shop's featured products widget (the old shop top), read by parseWidgets. */
    private GMFeaturedProduct featuredProducts;

    private GMShopLogoImage shopLogoImage;

    private GMShopMainImage shopMainImage;

    private GMShopSummary shopSummary;

    private GMShopOverview shopOverview;

    private GMReturnPolicy returnPolicy;

    public GMPageDesignResult() {
        super();
    }

    public GMPageDesignResult(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        status = extras.getInt("status", 0);
        // writeToParcel stores the map as JSON text; a null map was written as "null", which
        // parses back to null, and parseWidgets then leaves every typed field null.
        widgets = new Gson().fromJson(extras.getString("widgets"),
                new TypeToken<HashMap<String, JsonElement>>() {
                }.getType());
        parseWidgets();
    }

    /**
     * Constant names must equal the widget keys exactly, since parseWidgets matches keys with
     * valueOf; renaming a constant stops that widget from being read.
     */
    enum WidgetType {
        HEADER, SHOP_LOGO_IMAGE, SHOP_TOP_MAIN_IMAGE, SHOP_SUMMARY, SHOP_OVERVIEW, RETURN_POLICY,
        PROMOTIONAL_INFO, NAVIGATION_BAR, SLIDESHOW_BANNER, SHOP_TOP_MAIN_DESCRIPTION,
        FEATURED_PRODUCTS
    }

    public void parseWidgets() {
        // Every typed field is cleared first so that parsing a new map does not keep widgets left
        // over from the previous one.
        shopPromoInfo = null;
        header = null;
        shopDescription = null;
        slideShowBanner = null;
        navigationBar = null;
        featuredProducts = null;
        shopLogoImage = null;
        shopMainImage = null;
        shopSummary = null;
        shopOverview = null;
        returnPolicy = null;
        if (widgets != null) {
            // use normal gson
            Gson gson = new Gson();
            for (String key : widgets.keySet()) {
                JsonElement widget = widgets.get(key);
                WidgetType widgetType = null;
                try {
                    // valueOf is case-sensitive and throws for any name that is not a constant:
                    // "HEADER" matches, while "header" leaves widgetType null.
                    widgetType = WidgetType.valueOf(key);
                } catch (IllegalArgumentException e) {
                    // ignore
                }

                // unknown widget keys are skipped
                if (widget != null && widgetType != null) {
                    switch (widgetType) {
                        case HEADER:
                            header = gson.fromJson(widget, GMHeader.class);
                            // A header is kept only with content: a non-mobile header needs
                            // content that HtmlContentUtil does not judge empty HTML, and a mobile
                            // header needs a non-empty string. A mobile header with content ""
                            // becomes null.
                            if (header == null
                                    || (!header.isMobile() && HtmlContentUtil.isEmptyHtml(header
                                                    .getContent()))
                                    || (header.isMobile() && TextUtils
                                            .isEmpty(header.getContent()))) {
                                header = null;
                            }
                            break;
                        case SHOP_LOGO_IMAGE:
                            shopLogoImage = gson.fromJson(widget, GMShopLogoImage.class);
                            // Logo and main images are dropped when they have no image URL.
                            if (shopLogoImage == null
                                    || TextUtils.isEmpty(shopLogoImage.getImageUrl())) {
                                shopLogoImage = null;
                            }
                            break;
                        case SHOP_TOP_MAIN_IMAGE:
                            shopMainImage = gson.fromJson(widget, GMShopMainImage.class);
                            if (shopMainImage == null
                                    || TextUtils.isEmpty(shopMainImage.getImageUrl())) {
                                shopMainImage = null;
                            }
                            break;
                        case SHOP_SUMMARY:
                            // Summary, overview, return policy and featured products have no
                            // content check and are kept exactly as Gson parsed them.
                            shopSummary = gson.fromJson(widget, GMShopSummary.class);
                            break;
                        case SHOP_OVERVIEW:
                            shopOverview = gson.fromJson(widget, GMShopOverview.class);
                            break;
                        case RETURN_POLICY:
                            returnPolicy = gson.fromJson(widget, GMReturnPolicy.class);
                            break;
                        case PROMOTIONAL_INFO:
                            shopPromoInfo = gson.fromJson(widget, GMShopPromoInfo.class);
                            // Promotional info is dropped when its content is empty HTML.
                            if (shopPromoInfo == null
                                    || HtmlContentUtil.isEmptyHtml(shopPromoInfo.getContent())) {
                                shopPromoInfo = null;
                            }
                            break;
                        case NAVIGATION_BAR:
                            navigationBar = gson.fromJson(widget, GMNavigationBar.class);
                            // The navigation bar is kept only when it is enabled and holds at
                            // least one link.
                            if (navigationBar == null
                                    || !navigationBar.isEnabled()
                                    || navigationBar.getNavigationLinks() == null ||
                                    navigationBar.getNavigationLinks().isEmpty()) {
                                navigationBar = null;
                            }
                            break;
                        case FEATURED_PRODUCTS:
                            featuredProducts = gson.fromJson(widget, GMFeaturedProduct.class);
                            break;
                        case SLIDESHOW_BANNER:
                            slideShowBanner = gson.fromJson(widget, GMSlideShowBanner.class);
                            // The slideshow is kept only when its banner list has at least one
                            // entry.
                            if (slideShowBanner == null || slideShowBanner.getSlideBannerList() == null
                                    || slideShowBanner.getSlideBannerList().isEmpty()) {
                                slideShowBanner = null;
                            }
                            break;
                        case SHOP_TOP_MAIN_DESCRIPTION:
                            shopDescription = gson.fromJson(widget, GMShopDescription.class);
                            // Only a parsed description with empty HTML is cleared; a null result
                            // stays null anyway.
                            if (shopDescription != null
                                    && HtmlContentUtil.isEmptyHtml(shopDescription.getContent())) {
                                shopDescription = null;
                            }
                            break;
                        default:
                            // impossible
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GMPageDesignResult)) {
            return false;
        }

        GMPageDesignResult other = (GMPageDesignResult) obj;
        // Typed widget fields are not compared: they are derived from widgets, so equal status and
        // equal maps give equal parsed results.
        if (status != other.status) {
            return false;
        }
        // status equals, check widgets
        if (widgets != null ? !widgets.equals(other.widgets) : other.widgets != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = status;
        // Uses the same two fields as equals, combined with the usual 31 multiplier, so equal
        // objects hash alike.
        result = 31 * result + (widgets != null ? widgets.hashCode() : 0);

        return result;
    }

    // Getter & Setter ------------------------------------------------------------------------

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public GMShopPromoInfo getShopPromoInfo() {
        return shopPromoInfo;
    }

    public GMHeader getHeader() {
        return header;
    }

    public GMShopDescription getShopDescription() {
        return shopDescription;
    }

    public GMSlideShowBanner getSlideShowBanner() {
        return slideShowBanner;
    }

    public GMShopLogoImage getShopLogoImage() {
        return shopLogoImage;
    }

    public GMShopMainImage getShopMainImage() {
        return shopMainImage;
    }

    public GMShopSummary getShopSummary() {
        return shopSummary;
    }

    public GMShopOverview getShopOverView() {
        return shopOverview;
    }

    public GMReturnPolicy getReturnPolicy() {
        return returnPolicy;
    }

    public GMFeaturedProduct getFeaturedProducts() {
        return featuredProducts;
    }

    public GMNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Returns the live map; changes made to it reach the typed getters only after parseWidgets or
     * setWidgets runs again.
     */
    public HashMap<String, JsonElement> getWidgets() {
        return widgets;
    }

    public void setWidgets(HashMap<String, JsonElement> widgets) {
        this.widgets = widgets;
        parseWidgets();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();
        extras.putInt("status", status);
        // Typed widgets are not parceled; the map as JSON text is enough because the Parcel
        // constructor rebuilds them with parseWidgets.
        extras.putString("widgets", new Gson().toJson(widgets));
        dest.writeBundle(extras);
    }


    public static final Creator<GMPageDesignResult> CREATOR =
            new Creator<GMPageDesignResult>() {
                @Override
                public GMPageDesignResult createFromParcel(Parcel source) {
                    return new GMPageDesignResult(source);
                }

                @Override
                public GMPageDesignResult[] newArray(int size) {
                    return new GMPageDesignResult[size];
                }
            };

}
