/*
 * Developer build behaviour: a tracker built with the true flag, login token and user id persisted
 * through LoginUtils, the campaign badge shown, and the full debug panel bound. configureTracking
 * installs the tracker and additionally enables WebView content debugging when the running app is
 * flagged debuggable. checkForUpdates does nothing.
 */
package com.valvilio.shopping.applaunch.buildstrategy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.memberservice.LoginUtils;

import jp.co.valvilio.Shopping.global.R;

public class GMDevBuildStrategy extends GMBuildStrategy {

    @Override
    public final TrackingHelper createTracker(Context context) {
        return new TrackingHelper(context, true);
    }

    @Override
    public final String getLoginToken(Context context) {
        return LoginUtils.getLoginToken(context);
    }

    @Override
    public final void setLoginToken(String token, Context context) {
        LoginUtils.setLoginToken(token, context);
    }

    @Override
    public final String getUserId(Context context) {
        return LoginUtils.getUserId(context);
    }

    @Override
    public final void setUserId(String userId, Context context) {
        LoginUtils.setUserId(userId, context);
    }

    @Override
    public final void configureTracking(Context context) {
        App.get().setTracker(createTracker(context));
        // setWebContentsDebuggingEnabled needs API 19 (KITKAT). The flags test limits it to
        // installs whose ApplicationInfo carries FLAG_DEBUGGABLE, so an API 21 device with a
        // non-debuggable package skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public final void setCampaignImage(ImageView campaignBadge, View.OnClickListener itemClickListener) {
        // The badge is made visible, given the shipping campaign icon and wired to the caller's
        // listener.
        campaignBadge.setVisibility(View.VISIBLE);
        campaignBadge.setImageResource(R.drawable.icon_shipping_campaign);
        campaignBadge.setOnClickListener(itemClickListener);
    }

    @Override
    public final void setupDebugView(View debugOptionsView) {
        bindDebugPanel(debugOptionsView);
    }

    @Override
    public final void checkForUpdates(Activity myAct) {
    }
}
