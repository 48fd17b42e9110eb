package com.valvilio.shopping.applaunch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.common.tracking.RATService;

import jp.co.valvilio.Shopping.global.R;

/**
 * This class presents a simple user interface to retry a failed application startup.
 */
public class FailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fail_screen);
        ButterKnife.bind(this);
    }

    @OnClick
    public void retryLaunchOnClicked(View view) {

        Intent intent = new Intent(this, SplashActivity.class);
        // Retrying reruns the whole config load in SplashActivity. CLEAR_TOP drops anything stacked
        // above an existing SplashActivity, and finish() keeps Back from reopening this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {

        super.onStart();

        // This runs on every start, so the event is recorded each time the screen becomes visible
        // again.
        RATService.trackPageView(RATService.PageGroup.APP_LAUNCH, "launch_fail");
    }
}
