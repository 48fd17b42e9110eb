/*
 * Shows the list of other marketplaces by hosting one OtherMarketplaceFragment under a class-name
 * tag. The bottom bar is toggled when the layout has one. A tracking task is submitted on every
 * onStart.
 */
package com.valvilio.shopping.appsettings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.OtherMarketplacesTask;
import com.valvilio.shopping.common.tracking.TrackingHelper;

import jp.co.valvilio.Shopping.global.R;

public class OtherMarketplaceActivity extends BaseSplitActionBarActivity {
    /**
     * Also used as the fragment tag, so the restore lookup finds what an earlier add stored.
     */
    private static final String TAG = OtherMarketplaceActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_marketplace);

        // The bottom bar is shown when the layout provides one and the app allows it.
        if (null != bottomBar) {
            this.bottomBar.setVisibility(GMUtils.shouldShowBottomBar() ? View.VISIBLE : View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OtherMarketplaceFragment otherMarketplaceFragment = (OtherMarketplaceFragment)
                fragmentManager.findFragmentByTag(TAG);

        // After recreation the manager already holds the restored fragment, so it is only shown.
        // Adding again would stack a second copy in content_frame.
        if (otherMarketplaceFragment == null) {
            fragmentTransaction.add(com.valvilio.shopping.R.id.content_frame, new OtherMarketplaceFragment(), TAG);
        } else {
            fragmentTransaction.show(otherMarketplaceFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackingHelper tracker = App.get().getTracker();
        // onStart runs on each return to the foreground, so this task is submitted once per start,
        // not once per creation.
        tracker.executor.submit(new OtherMarketplacesTask(tracker));
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.more_other_marketplace);
    }

}
