package com.valvilio.shopping.memberservice.globalprofile;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.tracking.RegistrationStep1bTask;
import com.valvilio.shopping.common.tracking.TrackingHelper;

import jp.co.valvilio.Shopping.global.R;

/**
 * Screen for the extra profile details step. Both cancel paths, the menu item and the back key,
 * finish with result code 1, so the caller sees them as the same outcome.
 */
public class RegisterGlobalProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_global_profile);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.register_global_profile, menu);

        // The item id comes from com.valvilio.shopping.R while the menu is inflated from the app's
        // own R. If they don't match, findItem returns null and setTitle throws.
        MenuItem item = menu.findItem(com.valvilio.shopping.R.id.action_cancel);
        SpannableString redCancelString =
            new SpannableString(this.getString(R.string.action_global_profile_cancel));
        // The span runs from 0 to the full length, so the whole cancel label is drawn red.
        redCancelString.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)),
            0,
            redCancelString.length(),
            0);
        item.setTitle(redCancelString);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.valvilio.shopping.R.id.action_cancel) {
            GMUtils.hideSoftKeyboard(this, getCurrentFocus());
            // Uses the same code 1 as onBackPressed, so the caller can't tell the two exits apart.
            this.setResult(1);
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackingHelper tracker = App.get().getTracker();
        // page tracking runs on the tracker's executor
        tracker.executor.submit(new RegistrationStep1bTask(tracker));
        RATService ratService = RATService.INSTANCE;
        RATService.trackPageView(RATService.PageGroup.MEMBER_SERVICE, "id-registration_register-additional-info");
    }

    /**
     * The sign-in token that started this step is no longer accepted: the step ends as a cancel
     * (result code 1), and the caller signs in again.
     */
    public void onAuthError() {
        setResult(1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set before super, because the default back handling finishes the activity and the result
        // must already be in place.
        setResult(1);
        super.onBackPressed();
    }
}
