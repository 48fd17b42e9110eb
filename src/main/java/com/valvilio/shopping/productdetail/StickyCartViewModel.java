/*
 * ViewModel that holds observable state for the sticky cart bar: the wishlist display state, the
 * latest network response and whether a progress dialog should show. Each LiveData is created by
 * its getter on first access and returned unchanged afterwards. Callers must therefore go through
 * the getters, and observers added early see values posted later.
 */
package com.valvilio.shopping.productdetail;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.valvilio.shopping.common.ViewModelNetworkResponse;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;

import java.util.ArrayList;

public class StickyCartViewModel extends ViewModel {
    private MutableLiveData<StickyCartLayout.WishlistDisplayAvailability> currentWishListStatus;
    private MutableLiveData<ViewModelNetworkResponse> networkResponse;
    private MutableLiveData<Boolean> progressDialog;

    /**
     * Package-visible and starts empty; no accessor exists, so classes in this package use it
     * directly.
     */
    ArrayList<String> stickyItems = new ArrayList<>();

    public MutableLiveData<StickyCartLayout.WishlistDisplayAvailability> getCurrentWishListStatus() {
        if (currentWishListStatus == null) {
            currentWishListStatus = new MutableLiveData<>();
        }
        return currentWishListStatus;
    }

    public MutableLiveData<ViewModelNetworkResponse> getNetworkResponse() {
        if (networkResponse == null) {
            networkResponse = new MutableLiveData<>();
        }
        return networkResponse;
    }

    public MutableLiveData<Boolean> getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MutableLiveData<>();
        }
        return progressDialog;
    }

}
