/*
 * Lists the marketplaces other than the current one and opens user migration for the one tapped.
 * onCreateView binds the list, registers this fragment as the MallConfigManager's supported-malls
 * listener and starts the fetch. Results come back through onSupportedMallsLoaded, or through
 * onSupportedMallsRefreshError with possible fallback data. The filtered array is shared by the
 * adapter and the click handler, so a position maps to the same mall in both. onDestroyView
 * unregisters the fragment only if it is still the registered listener.
 */
package com.valvilio.shopping.appsettings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.listeners.SupportedMallsRefreshListener;
import com.valvilio.shopping.common.mall.MallConfigFactory;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.usermigration.UserMigrationActivity;

import java.util.Iterator;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMMall;
import jp.co.valvilio.api.globalmall.model.GMSupportedMalls;

public class OtherMarketplaceFragment extends Fragment
        implements AdapterView.OnItemClickListener, SupportedMallsRefreshListener {

    @BindView(android.R.id.list)
    ListView mLocalListView;

    private OtherMarketplaceAdapter adapter;
    /**
     * Set only when a non-empty list loads; onItemClick indexes it by list position.
     */
    private GMMall[] malls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketplace_select_screen_more,
                container, false);
        ButterKnife.bind(this, view);

        MallConfigManager manager = MallConfigManager.INSTANCE;
        // The listener is set before the fetch starts so a result arriving at any point finds this
        // fragment.
        manager.supportedMallsRefreshListener = this;
        // Starts the supported-malls fetch with a fixed string argument and the manager as the
        // receiver of its result.
        MallConfigFactory.fetchSupportedMalls("10.14.1", manager);

        return view;
    }

    @Override
    public void onDestroyView() {
        MallConfigManager manager = MallConfigManager.INSTANCE;
        // A newer fragment may have replaced the registration, and this check leaves that one in
        // place.
        if (manager.supportedMallsRefreshListener == this) {
            manager.supportedMallsRefreshListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Receives the available marketplaces and displays all but the current one.
     *
     * @param gmSupportedMalls - Malls available for purchase.
     */
    @Override
    public final void onSupportedMallsLoaded(GMSupportedMalls gmSupportedMalls) {
        // A null payload or an empty mall list changes nothing, and the list keeps its previous
        // adapter.
        if (gmSupportedMalls != null) {
            List<GMMall> mallList = gmSupportedMalls.getMalls();
            if (!mallList.isEmpty()) {
                String currentMallId = GMUtils.getCurrentMarketPlaceID();

                if (!mallList.isEmpty()) {
                    // Matching entries are removed in place from the payload's own list. With
                    // current id "tw" and ids [tw, gs], the list becomes [gs].
                    Iterator iterator = mallList.iterator();
                    while (iterator.hasNext()) {
                        if (((GMMall) iterator.next()).getId().equals(currentMallId)) {
                            iterator.remove();
                        }
                    }
                    // The array keeps the list's order, so adapter positions follow the payload
                    // order.
                    GMMall[] gmMalls = mallList.toArray(new GMMall[mallList.size()]);
                    malls = gmMalls;
                } else {
                    malls = null;
                }
                FragmentActivity activity = getActivity();
                // The adapter is rebuilt only while attached to an activity. Otherwise the
                // previous adapter, possibly null, is set again.
                if (malls != null && activity != null) {
                    adapter = new OtherMarketplaceAdapter(activity, malls);
                }
                mLocalListView.setAdapter(adapter);
                mLocalListView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public final void onSupportedMallsRefreshError(GMServerError gmServerError, GMSupportedMalls gmSupportedMalls) {
        // Even on a server error, a payload with a non-empty revision number is shown as if it had
        // loaded normally.
        if (gmSupportedMalls != null && !TextUtils.isEmpty(gmSupportedMalls.getRevisionNo())) {
            onSupportedMallsLoaded(gmSupportedMalls);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same array the adapter was built from, so the tapped row and
        // the mall id agree.
        UserMigrationActivity.start(getActivity(),  malls[position].getId());
    }
}
