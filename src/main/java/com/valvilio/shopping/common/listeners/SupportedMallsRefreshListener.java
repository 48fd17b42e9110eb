package com.valvilio.shopping.common.listeners;

import com.valvilio.shopping.common.network.GMServerError;

import jp.co.valvilio.api.globalmall.model.GMSupportedMalls;

/**
 * Callback for the outcome of one supported-malls request. On error it gets the malls loaded
 * before, or null when none were.
 */
public interface SupportedMallsRefreshListener {

    void onSupportedMallsLoaded(GMSupportedMalls supportedMalls);

    void onSupportedMallsRefreshError(GMServerError error, GMSupportedMalls supportedMalls);
}
