/*
 * Fetches the member name and points for an access token through two Volley requests. Each request
 * is queued on the app queue with its future acting as both listeners. Both public methods block
 * on get(), so callers must run off the main thread. getMemberName copies the four name fields
 * into a GMGetNameResult, while getPointsInfo returns the points result cast to PointsGetResult.
 */
package com.valvilio.shopping.memberservice

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App

import jp.co.valvilio.api.globalmall.io.point.RGMPointsGetRequest
import jp.co.valvilio.api.globalmall.model.GMGetNameResult
import jp.co.valvilio.api.globalmall.model.PointsGetResult
import jp.co.valvilio.api.globalmall.model.point.RGMPointsGetResult
import jp.co.valvilio.api.ichiba.io.IchibaMemberNameRequest
import jp.co.valvilio.api.ichiba.model.IchibaMemberName

class MemberInfoService {

    fun getMemberName(token: String): GMGetNameResult {

        // A request failure is rethrown here, so no partial GMGetNameResult is ever returned.
        val ichibaMemberName = requestMemberName(token).get()

        val getNameResult = GMGetNameResult()
        getNameResult.firstName = ichibaMemberName.firstName
        getNameResult.lastName = ichibaMemberName.lastName
        getNameResult.firstNameKatakana = ichibaMemberName.firstNameKatakana
        getNameResult.lastNameKatakana = ichibaMemberName.lastNameKatakana

        return getNameResult
    }

    fun getPointsInfo(token: String): PointsGetResult {
        val rgmPointsGetResult = retrievePointInfo(token).get()

        // The cast throws ClassCastException if the response object is not a PointsGetResult.
        return rgmPointsGetResult as PointsGetResult
    }

    private fun retrievePointInfo(accessToken: String): RequestFuture<RGMPointsGetResult> {

        val futureMemberInfo = RequestFuture.newFuture<RGMPointsGetResult>()

        val builder = RGMPointsGetRequest.Builder(accessToken)
        builder.build(futureMemberInfo, futureMemberInfo).addToQueue(App.get().queue)

        return futureMemberInfo
    }

    /**
     * The name comes from the Ichiba member name endpoint, while points come from the RGM
     * endpoint; both use the same token.
     */
    private fun requestMemberName(accessToken: String): RequestFuture<IchibaMemberName> {

        val futureMemberInfo = RequestFuture.newFuture<IchibaMemberName>()

        val builder = IchibaMemberNameRequest.Builder(accessToken)
        builder.build(futureMemberInfo, futureMemberInfo).addToQueue(App.get().queue)

        return futureMemberInfo
    }

}
