/*
 * Builds a search suggestion request for one keyword in the background and adds it to the app's
 * request queue. The adapter given at construction is passed to the request builder. The suggest
 * URL comes from the mall config for the device language. Unless the default suggest locale is
 * used, its {keyword_locale} placeholder is filled with a short code chosen from that language.
 * The task returns true once the request is queued, and false if it was cancelled first or if any
 * step throws.
 */
package com.valvilio.shopping.search;

import android.os.AsyncTask;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.searchsuggestions.SearchSuggestAdapter;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.search.GMSearchSuggestRequest;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

class SuggestTask extends AsyncTask<String, Void, Boolean> {

    private SearchSuggestAdapter adapter;

    public SuggestTask(SearchSuggestAdapter adapter2) {
        adapter = adapter2;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchSuggestions(params);
    }

    private Boolean fetchSuggestions(String... params) {
        try {
            // Cancellation is checked once, after the 1 ms sleep. An interrupt during the sleep
            // throws and is caught, which yields false.
            Thread.sleep(1);
            if (isCancelled())
                return false;

            SearchSuggestAdapter adapter2 = adapter;
            String suffix = params[0].toString().toString();
            String uri = "";
            GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
            final String locale = RGMUtils.getDeviceLanguage();
            if (GMUtils.useDefaultSuggestLocale()) {
                // Use the suggest URL from config as is
                uri = config.getSupportedLanguage(locale);
            } else {
                // Examples: "zh_TW" gives "tw"; "ko_KR" or "ko" gives "ko"; "zh_CN" or "zh" gives
                // "cn". Any other locale, including "zh_HK", falls through to "en".
                switch (locale) {
                    case "ko_KR":
                    case "ko":
                        uri = config.getSupportedLanguage(locale).replace("{keyword_locale}", "ko");
                        break;
                    case "zh_TW":
                        uri = config.getSupportedLanguage(locale).replace("{keyword_locale}", "tw");
                        break;
                    case "zh_CN":
                    case "zh":
                        uri = config.getSupportedLanguage(locale).replace("{keyword_locale}", "cn");
                        break;
                    case "en_GB":
                    case "en":
                    case "en_US":
                    default:
                        uri = config.getSupportedLanguage(locale).replace("{keyword_locale}", "en");
                        break;
                }
            }

            GMSearchSuggestRequest request = new GMSearchSuggestRequest
                                                    .Builder(suffix, uri)
                                                    .build(adapter2, adapter2);
            App.get().getQueue().add(request);
            return true;

        } catch (Exception e) {
            return false;
        }
    }
}
