/*
 * Base class for the per-build behaviour of the app. It covers tracker creation and tracking
 * setup, login token and user id storage, update checks, the campaign badge and the debug options
 * view. Subclasses supply each abstract method, and the dev and QA ones wire the debug view
 * through the shared bindDebugPanel. The static applyApiEnvironment turns the API option currently
 * held by APIOptionManager into the global APIEnvConfig.isStaging flag.
 */
package com.valvilio.shopping.applaunch.buildstrategy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvilio.shopping.Config;
import com.valvilio.shopping.R;
import com.valvilio.shopping.appsettings.WebContentsDialog;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.APIOption;
import jp.co.valvilio.api.globalmall.APIOptionManager;
import jp.co.valvilio.sdtd.push.PushManager;

public abstract class GMBuildStrategy {
    /**
     * isStaging becomes true only for STG. PRO and PRO_TEST both leave it false, so PRO_TEST
     * differs from PRO only where other code reads the option itself.
     */
    public static synchronized void applyApiEnvironment() {
        APIOption selectedEnvironment = APIOptionManager.INSTNACE.getAPIOption();

        APIEnvConfig.isStaging = selectedEnvironment == APIOption.STG;
    }

    /**
     * Among the shown subclasses, dev and QA pass true to the TrackingHelper constructor and
     * production passes false.
     */
    public abstract TrackingHelper createTracker(Context context);

    public abstract void checkForUpdates(Activity myAct);

    public abstract void setCampaignImage(ImageView campaignBadge, View.OnClickListener itemClickListener);

    /**
     * Only the dev subclass stores and reads these values, through LoginUtils. QA and production
     * return null and drop the setters' arguments.
     */
    public abstract String getLoginToken(Context context);

    public abstract void setLoginToken(String token, Context context);

    public abstract String getUserId(Context context);

    public abstract void setUserId(String userId, Context context);

    /**
     * Each shown subclass starts by installing createTracker's result as the app tracker, then
     * adds its own extras.
     */
    public abstract void configureTracking(Context context);

    /**
     * Dev and QA delegate to bindDebugPanel, while production hides the view if it is non-null.
     */
    public abstract void setupDebugView(View debugOptionsView);

    /**
     * Shows the action bar's top-right image with the given click (the old user migration
     * screen's open-in-browser).
     */
    public void setupTopRightImage(ImageView topRightImage, View.OnClickListener onClickListener) {
        topRightImage.setOnClickListener(onClickListener);
        topRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * The view's context is cast to FragmentActivity when the info item is clicked, so the panel
     * must be inflated inside a FragmentActivity or that click throws ClassCastException.
     */
    final void bindDebugPanel(View debugOptionsView) {
        final Context context = debugOptionsView.getContext();

        View showDialog = debugOptionsView.findViewById(R.id.web_contents_info);
        showDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebContentsDialog.show(((FragmentActivity) context).getSupportFragmentManager());
            }
        });

        View displayUrl = debugOptionsView.findViewById(R.id.display_url);
        displayUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input field is read at click time, so whatever text is current is used.
                // Empty text does nothing. Otherwise the mall's URL type matcher classifies the
                // parsed URI, and ActivityLauncher opens it according to that type.
                ClearableEditText urlView = (ClearableEditText) debugOptionsView.findViewById(R.id.web_url_input);
                if (!TextUtils.isEmpty(urlView.getText())) {
                    Uri uri = Uri.parse(urlView.getText().toString());
                    URLTypeMatcher.URLType urlType = MallConfigManager.INSTANCE.getUrlTypeMatcher().matchUrl(uri.toString());
                    ActivityLauncher.open(context, urlType, uri.toString());
                }
            }
        });

        debugOptionsView.setVisibility(View.VISIBLE);

        /*
         * Setup API Options
         */
        final APIOption selectedEnvironment = APIOptionManager.INSTNACE.getAPIOption();
        // Each radio button is tagged with its APIOption so code reading a checked button can
        // recover the option. The button matching the stored option is then checked.
        RadioGroup apiRadioGroup = (RadioGroup) debugOptionsView.findViewById(R.id.api_radio_group);
        bindApiOption(debugOptionsView, APIOption.STG);
        bindApiOption(debugOptionsView, APIOption.PRO);
        bindApiOption(debugOptionsView, APIOption.PRO_TEST);
        apiRadioGroup.check(getApiRadioId(selectedEnvironment));

        // The switch shows and writes the static Config.isTestProductIncluded directly, so a
        // toggle affects every later reader in this process.
        SwitchCompat testProduct = (SwitchCompat) debugOptionsView.findViewById(R.id.is_test_product_included);
        testProduct.setChecked(Config.isTestProductIncluded);
        testProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Config.isTestProductIncluded = isChecked;
            }
        });

        /*
         * Setup PNP Token
         */
        final String token = PushManager.instance.getGCMRegistrationId();
        // The token is read once when the panel is bound. Tapping copies that captured value, not
        // a freshly fetched one.
        TextView tokenView = (TextView) debugOptionsView.findViewById(R.id.pnp_token);
        tokenView.setText(token);
        tokenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GMUtils.copyToClipboard(v.getContext(), token);
            }
        });
    }

    private static void bindApiOption(View optionsContainer, APIOption apiOption) {
        // The option's radio id comes from getApiRadioId, so a new option needs a case there as
        // well as a call here.
        RadioButton radioButton = (RadioButton) optionsContainer.findViewById(getApiRadioId(apiOption));
        radioButton.setTag(apiOption);
    }

    private static int getApiRadioId(APIOption option) {
        // Any option without a case falls to the PRO radio button, so it shows as PRO in the
        // panel.
        switch (option) {
            case PRO:
                return R.id.radio_use_pro;
            case STG:
                return R.id.radio_use_staging;
            case PRO_TEST:
                return R.id.radio_use_pro_test;
            default:
                return R.id.radio_use_pro;
        }
    }
}
