/*
 * Callback for a fragment's request: reports success, or failure along with the server error,
 * passing the fragment itself.
 */
package com.valvilio.shopping.appsettings;

import androidx.fragment.app.Fragment;

import com.valvilio.shopping.common.network.GMServerError;

public interface FragmentRequestHandler {
    void onRequestSucceeded(Fragment requestHandler);

    void onRequestFailed(Fragment requestHandler, GMServerError errorMessage);
}
