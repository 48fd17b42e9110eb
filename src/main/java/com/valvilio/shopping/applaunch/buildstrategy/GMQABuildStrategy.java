/*
 * QA build behaviour. It uses a tracker built with the true flag, starts Crashlytics through
 * Fabric and registers HockeyApp update checks with a per-mall app id. It also binds the debug
 * panel and shows the campaign badge. Login token and user id are not stored, and the getters
 * return null.
 */
package com.valvilio.shopping.applaunch.buildstrategy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.tracking.TrackingHelper;

import io.fabric.sdk.android.Fabric;

import jp.co.valvilio.Shopping.global.R;

import net.hockeyapp.android.UpdateManager;

public class GMQABuildStrategy extends GMBuildStrategy {

    @Override
    public final TrackingHelper createTracker(Context context) {
        return new TrackingHelper(context, true);
    }

    @Override
    public final String getLoginToken(Context context) {
        return null;
    }

    @Override
    public final void setLoginToken(String token, Context context) {
    }

    @Override
    public final String getUserId(Context context) {
        return null;
    }

    @Override
    public final void setUserId(String userId, Context context) {
    }

    @Override
    public final void configureTracking(Context context) {
        App.get().setTracker(createTracker(context));
        // The Fabric guard lets configureTracking run more than once without a second Crashlytics
        // initialization.
        if (!Fabric.isInitialized()) {
            Fabric.with(context, new Crashlytics());
        }
    }

    @Override
    public final void checkForUpdates(Activity myAct) {
        // When GMUtils reports the Japan mall, the JP app id string is registered; any other mall
        // gets the SG one.
        String appId = (GMUtils.isJapanMall() ? "YOUR_HOCKEYAPP_JP_APP_ID" : "YOUR_HOCKEYAPP_SG_APP_ID");
        UpdateManager.register(myAct, appId);
    }

    @Override
    public final void setupDebugView(View debugOptionsView) {
        bindDebugPanel(debugOptionsView);
    }

    @Override
    public final void setCampaignImage(ImageView campaignBadge, View.OnClickListener itemClickListener) {
        campaignBadge.setVisibility(View.VISIBLE);
        campaignBadge.setImageResource(R.drawable.icon_shipping_campaign);
        campaignBadge.setOnClickListener(itemClickListener);
    }
}
