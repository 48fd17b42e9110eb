/*
 * Holds the app-wide mall config, the shopper's ship-to country and the selected currency in a
 * single enum instance. init must run first, because preference reads, the category job and the
 * config asset read all use the stored context. The config comes from the network through
 * MallConfigFactory, with this instance as the factory's listener forwarding each result to the
 * caller's listener. It falls back to a bundled asset whenever the request fails or the config is
 * read before it has loaded. The filtered country list and the URL type matcher are built lazily
 * and rebuilt whenever a new config is set.
 */
package com.valvilio.shopping.common.mall;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valvilio.shopping.App;
import com.valvilio.shopping.campaigns.IbsCampaignResultCache;
import com.valvilio.shopping.category.CategoryJobService;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.GMUtilsK;
import com.valvilio.shopping.common.listeners.MallConfigUpdateListener;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.sharedpreferences.SharedPreferenceManager;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMShipToCountry;
import jp.co.valvilio.api.globalmall.model.ShipToCountries;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

import org.json.JSONException;
import org.json.JSONObject;

public enum MallConfigManager implements MallConfigUpdateListener {
    INSTANCE;

    private static final String TAG = MallConfigManager.class.getSimpleName();

    private Context context;

    /**
     * Null until a fetch succeeds, setMallConfig runs or a getter falls back to the asset file; it
     * goes back to null when the error path's asset read fails.
     */
    private GMMallConfig mallConfig;

    /**
     * Caller-supplied listener that receives the results this instance forwards; replaced on each
     * setMarketplace and removed by clearListener.
     */
    private MallConfigUpdateListener listener;

    // The old marketplace list: the one listener of MallConfigFactory.fetchSupportedMalls
    // and the malls it loaded last.
    public com.valvilio.shopping.common.listeners.SupportedMallsRefreshListener supportedMallsRefreshListener;
    jp.co.valvilio.api.globalmall.model.GMSupportedMalls supportedMalls;

    private String marketplaceKey;

    // these strings are never cleared
    // Remark: make sure they are in sync with SharedPreferences
    private String shipToCountryId;
    private String currencyCode;

    // URL type
    private URLTypeMatcher urlTypeMatcher;

    /**
     * Cached parse of the bundled country list; if parsing fails it stays null and the asset is
     * read again on the next call.
     */
    private ShipToCountries shipToCountries;
    /**
     * The bundled countries after filtering by the current config's custom mall; recomputed
     * whenever the config is set.
     */
    private List<GMShipToCountry> shipToCountryList;

    public void init(Context context) {
        this.context = context;
        // The marketplace key sent with config requests is the app version name with its version
        // suffix stripped by GMUtilsK.
        marketplaceKey = GMUtilsK.stripVersionSuffix(GMUtilsK.getAppVersionName(context));
    }

    /**
     * Can become true without a fetch, since getMallConfig and the error path load the asset
     * config into the field.
     */
    public boolean isMallConfigLoaded() {
        return mallConfig != null;
    }

    public GMMallConfig getMallConfig() {
        if (mallConfig == null) {
            // Reading the config before anything has loaded is reported as a non-fatal and then
            // served from the bundled asset; the result is still null if that asset cannot be read
            // or parsed.
            NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA396, null, "mMallConfig is null");
            loadDefaultMallConfig();
        }

        return mallConfig;
    }

    public String getShipToCountryId() {
        if (shipToCountryId == null) {
            // Reads the saved value lazily; if nothing is saved the field stays null and the
            // preferences are read again on every call until a value is set.
            getSavedShipToCountryCode();
        }

        return shipToCountryId;
    }

    public void setCurrencyCode(String code) {
        currencyCode = code;
        // A null or empty code is kept in memory but not written, so the previously saved code
        // comes back after the process restarts.
        saveCurrencyCode(currencyCode);
    }

    public String getCurrencyCode() {
        if (currencyCode == null) {
            getSavedCurrencyCode();
        }
        return currencyCode;
    }

    /**
     * Select and save the ship to country
     * ALWAYS reload the category running the CategoryJobService
     * IbsCampaign is cleared so existing IBS calls must be refreshed.
     *
     * @param shipToCountryId ship to country id
     */
    public void selectShipToCountry(String shipToCountryId) {
        setShipToCountryId(shipToCountryId);
        Intent intent = new Intent(context, CategoryJobService.class);
        intent.putExtra("category_id", 0);
        CategoryJobService.Companion.enqueue(context, intent);
        IbsCampaignResultCache.INSTANCE.invalidate();
    }

    public void setShipToCountryId(String shipToCountryId) {
        this.shipToCountryId = shipToCountryId;
        saveShipToCountryId(shipToCountryId);
    }

    /**
     * This setter does not trigger a new request to the server. It also does not notify the listener.
     *
     * @param newConfig mallConfig for mobile domain
     */
    public void setMallConfig(GMMallConfig newConfig) {
        this.mallConfig = newConfig;
        // The country list is built first: with a null newConfig, getMallConfig inside it loads
        // the asset config into the field, and the matcher below is then built from that loaded
        // config.
        updateShipToCountries();
        initUrlTypeMatcher(this.mallConfig);
    }

    public void setMarketplace(String marketplaceId, MallConfigUpdateListener listener) {
        // The listener is replaced before the request; if a request is already pending the factory
        // ignores this call and the pending result then reaches this newest listener.
        setListener(listener);
        // Passes this instance, not the caller's listener, so the config is stored and derived
        // state rebuilt before the caller is told.
        MallConfigFactory.requestMallConfig(marketplaceId, marketplaceKey, this);
    }

    public void fetchMallConfig(MallConfigUpdateListener listener) {
        // Uses the current marketplace id from GMUtils; an empty id makes the factory skip the
        // request and no callback arrives.
        setMarketplace(GMUtils.getCurrentMarketPlaceID(), listener);
    }

    @Override
    public void onMallConfigUpdated(GMMallConfig newConfig) {
        setMallConfig(newConfig);

        if (listener != null) {
            listener.onMallConfigUpdated(newConfig);
        }
    }

    @Override
    public void onMallConfigError(GMServerError error) {
        // On a network error the bundled asset is used instead; if it parses, the caller gets
        // onMallConfigUpdated exactly as on success and never sees the error.
        mallConfig = loadMallConfigFromFile();
        if (mallConfig != null) {
            onMallConfigUpdated(mallConfig);
        } else {
            // Only when the asset also fails does the caller receive the error, and mallConfig is
            // then null.
            if (listener != null) {
                listener.onMallConfigError(error);
            }
        }
    }

    private void saveShipToCountryId(String shipToCountryId) {
        // Empty ids are not written, so an id saved earlier stays in the preferences.
        if (!TextUtils.isEmpty(shipToCountryId)) {
            SharedPreferenceManager.saveMallConfigValue(context, "ship_to_country_id", shipToCountryId);
        }
    }

    private void saveCurrencyCode(String currencyCode) {
        if (!TextUtils.isEmpty(currencyCode)) {
            SharedPreferenceManager.saveMallConfigValue(context, "selected_currency_code", currencyCode);
        }
    }

    private void loadDefaultMallConfig() {
        mallConfig = loadMallConfigFromFile();
    }

    private void getSavedCurrencyCode() {
        SharedPreferences prefs = context.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        String currencyCode = prefs.getString("selected_currency_code", null);
        // Empty saved values are ignored, leaving the field as it was.
        if (!TextUtils.isEmpty(currencyCode)) {
            this.currencyCode = currencyCode;
        }
    }

    private void getSavedShipToCountryCode() {
        SharedPreferences prefs = context.getSharedPreferences("mall_config_file", Context.MODE_PRIVATE);
        String shipToCountryId = prefs.getString("ship_to_country_id", null);
        if (!TextUtils.isEmpty(shipToCountryId)) {
            this.shipToCountryId = shipToCountryId;
        }
    }

    @Nullable
    public GMMallConfig loadMallConfigFromFile() {
        try {
            // The asset name is fixed by getSelectedMallConfigFileName; read and parse failures
            // are logged and turned into null rather than thrown.
            String mallConfigFile = GMUtils.readAssetAsString(context, getSelectedMallConfigFileName());
            return RGMUtils.parseMallConfig(new JSONObject(mallConfigFile));
        } catch (IOException | JSONException e) {
            Log.d(TAG, String.valueOf(e));
            return null;
        }
    }

    public void updateShipToCountries() {
        // Starts from the bundled country list and keeps what the current config's custom mall
        // allows; getMallConfig here may itself load the asset config.
        shipToCountryList = getMallConfig().getCustomMall().filterShipToCountries(getShipToCountriesFromFile());
    }

    public List<GMShipToCountry> getShipToCountries() {
        if (shipToCountryList == null) {
            updateShipToCountries();
        }
        return shipToCountryList;
    }

    public ShipToCountries getShipToCountriesFromFile() {
        if (shipToCountries == null) {
            shipToCountries = loadShipToCountriesFromAssets();
        }
        return shipToCountries;
    }

    @Nullable
    private ShipToCountries loadShipToCountriesFromAssets() {
        ShipToCountries result = null;

        AssetManager assets = ((Application) App.get()).getAssets();

        try (InputStream open = assets.open("json/mallconfig/countrylist.json")) {
            // Sizes the buffer from available() and reads once; a stream reporting zero bytes, or
            // a read returning nothing, leaves the result null.
            byte[] buffer = new byte[open.available()];
            if (open.read(buffer) > 0) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(buffer);
                Gson gson = new Gson();
                result = gson.fromJson(json, ShipToCountries.class);
            }
        } catch (IOException e) {
            Log.d(TAG, String.valueOf(e));
        }

        return result;
    }

    @NonNull
    public String getCountryName(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        for (GMShipToCountry country : getShipToCountries()) {
            // Ids compare ignoring case, so "us" finds a country stored as "US"; an empty id or no
            // match gives an empty string, never null.
            if (id.equalsIgnoreCase(country.getCountryId())) {
                return country.getCountry();
            }
        }
        return "";
    }

    /**
     * Constructs the filename of the config to be loaded
     *
     * @return MallConfig filename
     */

    @NonNull
    public String getSelectedMallConfigFileName() {
        // Return global marketplace config file name
        return "json/mallconfig/gs.json";
    }

    private void setListener(MallConfigUpdateListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public URLTypeMatcher getUrlTypeMatcher() {
        if (urlTypeMatcher == null) {
            // Built lazily from getMallConfig, so this may trigger the asset fallback.
            initUrlTypeMatcher(getMallConfig());
        }
        return urlTypeMatcher;
    }

    public void initUrlTypeMatcher(GMMallConfig mallConfig) {
        urlTypeMatcher = new URLTypeMatcher(mallConfig);
    }

    public boolean isCurrencyOrCountryMissing() {
        // Either getter may read the preferences first; true if either value is still null or
        // empty after that.
        return TextUtils.isEmpty(getCurrencyCode()) || TextUtils.isEmpty(getShipToCountryId());
    }

    public String getCartTabUrl() {
        // Goes through getMallConfig, so an unloaded config falls back to the asset.
        return getMallConfig().getCartUrl();
    }

}
