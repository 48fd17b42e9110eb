/*
 * Callback pair through which a mall config request reports either the loaded config or a server
 * error.
 */
package com.valvilio.shopping.common.listeners;

import com.valvilio.shopping.common.network.GMServerError;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

public interface MallConfigUpdateListener {

    void onMallConfigUpdated(GMMallConfig mallConfig);

    void onMallConfigError(GMServerError error);
}
