/*
 * Release build behaviour. configureTracking installs a tracker built with the false flag and a
 * Google Analytics tracker configured from R.xml.analytics, then starts Crashlytics through
 * Fabric. Login token and user id accessors are no-ops that return null. The debug view is hidden,
 * and the campaign badge and update check are left untouched.
 */
package com.valvilio.shopping.applaunch.buildstrategy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.tracking.TrackingHelper;

import io.fabric.sdk.android.Fabric;

import jp.co.valvilio.Shopping.global.R;

public class GMProductionBuildStrategy extends GMBuildStrategy {

    @Override
    public final TrackingHelper createTracker(Context context) {
        return new TrackingHelper(context, false);
    }

    @Override
    public final void configureTracking(Context context) {
        /* Rakuten app tracking */
        App.get().setTracker(createTracker(context));

        /* GA tracking */
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // The Analytics tracker settings come from the XML resource, not from code.
        Tracker googleAnalyticsTracker = analytics.newTracker(R.xml.analytics);
        App.get().setGoogleAnalyticsTracker(googleAnalyticsTracker);

        /* Crashlytics */
        if (!Fabric.isInitialized()) {
            // The isInitialized guard keeps repeated configureTracking calls from initializing
            // Fabric a second time.
            Fabric.with(context, new Crashlytics());
        }
    }

    @Override
    public final void setupDebugView(View debugOptionsView) {
        // Callers may pass null when a screen has no debug panel.
        if (null != debugOptionsView) {
            debugOptionsView.setVisibility(View.GONE);
        }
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
    public final void checkForUpdates(Activity myAct) {
    }

    /**
     * The badge keeps whatever visibility and image its layout already gives it.
     */
    @Override
    public final void setCampaignImage(ImageView campaignBadge, View.OnClickListener itemClickListener) {}
}
