/*
 * Sends an encrypted easy id request with the access token, then blocks the calling thread on the
 * Volley future until the result arrives. For that reason it must not be called on the main
 * thread. getEasyId returns only the result's easyId field.
 */
package com.valvilio.shopping.memberservice

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App

import jp.co.valvilio.api.globalmall.io.memberservice.EncryptedEasyIdRequest
import jp.co.valvilio.api.globalmall.model.memberservice.EncryptedEasyIdResult

class EncryptedEasyIDService {

    fun getEasyId(token: String): String? =
        fetchEncryptedEasyId(token)?.easyId


    fun fetchEncryptedEasyId(token: String): EncryptedEasyIdResult? {

        val futureTokenResult = RequestFuture.newFuture<EncryptedEasyIdResult>()

        val builder = EncryptedEasyIdRequest.Builder(token)
        builder.build(futureTokenResult, futureTokenResult).addToQueue(App.get().queue)

        // get() has no timeout, and a failed request is rethrown here as an exception.
        return futureTokenResult.get()

    }

}
