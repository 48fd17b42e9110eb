/*
 * Builds a POST request that sends an access token to the GetEncryptedEasyId endpoint and turns
 * the JSON reply into an EncryptedEasyIdResult. The constructor is private, so requests come only
 * from Builder. Builder resolves the endpoint path through buildUrl and adds the token. It then
 * passes the settings and both listeners to the RaeBaseRequest base. parseString hands the raw
 * response text to parseEncryptedEasyId for Gson mapping.
 */
package jp.co.valvilio.api.globalmall.io.memberservice

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.Gson
import jp.co.valvilio.api.BaseRequest
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder
import jp.co.valvilio.api.globalmall.model.memberservice.EncryptedEasyIdResult

/**
 * <b>IdInformation/GetEncryptedEasyId</b>
 * Fetch encrypted EasyId for a given token.
 */
class EncryptedEasyIdRequest private constructor(
    settings: BaseRequest.Settings,
    listener: Response.Listener<EncryptedEasyIdResult>?,
    errorListener: Response.ErrorListener?
) : RaeBaseRequest<EncryptedEasyIdResult>(settings, listener, errorListener) {

    override fun parseString(response: String): EncryptedEasyIdResult {
        return parseEncryptedEasyId(response)
    }

    /**
     * Gson fills EncryptedEasyIdResult by matching JSON field names, using a new Gson instance on
     * each call.
     */
    fun parseEncryptedEasyId(json: String): EncryptedEasyIdResult {
        return Gson().fromJson(json, EncryptedEasyIdResult::class.java)
    }

    class Builder(private val token: String) :
            GMRequestBuilder<Builder>() {
        fun build(
            listener: Response.Listener<EncryptedEasyIdResult>?,
            errorListener: Response.ErrorListener?
        ): EncryptedEasyIdRequest {
            var url = BaseRequest.Settings(
                Request.Method.POST,
                this.buildUrl("engine/api/IdInformation/GetEncryptedEasyId/20140617")
            )
            // The token is attached under the access_token parameter name expected by the
            // endpoint.
            url.setPostParam("access_token", token)
            return EncryptedEasyIdRequest(url, listener, errorListener)
        }
    }

    companion object
}
