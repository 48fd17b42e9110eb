/*
 * Loads the member's name and point balance through MemberInfoService and publishes each outcome
 * on LiveData, with separate streams for results and server errors. Each fetch cancels the earlier
 * job of the same kind first, so only the latest request of that kind can still post. Points are
 * turned into display text by formatPoints, which uses the mall configuration's currency setting.
 */
package com.valvilio.shopping.appsettings

import androidx.lifecycle.MutableLiveData

import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.memberservice.MemberInfoService

import java.math.BigDecimal

import jp.co.valvilio.api.globalmall.model.GMGetNameResult
import jp.co.valvilio.api.globalmall.model.GMMallConfig

import kotlinx.coroutines.Job

class UserViewModel(
    private val memberInfoService: MemberInfoService
) : BaseViewModel() {

    /**
     * Values are set with postValue, which can be called from any thread and hands the value to
     * observers on the main thread.
     */
    var userNameResult: MutableLiveData<GMGetNameResult> = MutableLiveData()
    var getUserNameResultError: MutableLiveData<GMServerError> = MutableLiveData()

    var pointString: MutableLiveData<String> = MutableLiveData()
    var getPointInfoResultError: MutableLiveData<GMServerError> = MutableLiveData()
    var getPointInfoSuccess: MutableLiveData<Boolean> = MutableLiveData()

    var fetchNameInfoJob: Job? = null
    var fetchPointInfoJob: Job? = null

    fun fetchUserInfo(token: String) {
        fetchNameInfoJob?.cancel()
        fetchNameInfoJob = createAsyncRequest().performRequest(
            block = {
                memberInfoService.getMemberName(token)
            },
            onSuccess = { getNameResult ->
                userNameResult.postValue(
                    getNameResult
                )
            },
            onError = { gmServerError ->
                getUserNameResultError.postValue(
                    gmServerError
                )
            })
    }

    fun fetchPointInfo(token: String) {
        // Cancelling first keeps an older, slower points request from posting after a newer one.
        fetchPointInfoJob?.cancel()
        // On success the flag is posted before the text, so an observer of getPointInfoSuccess can
        // fire before pointString holds the new value.
        fetchPointInfoJob = createAsyncRequest().performRequest(
            block = {
                memberInfoService.getPointsInfo(token)
            },
            onSuccess = { pointInfo ->
                getPointInfoSuccess.postValue(true)
                val points = pointInfo.points
                pointString.postValue(formatPoints(points, MallConfigManager.INSTANCE.mallConfig))
            },
            onError = { gmServerError ->
                getPointInfoResultError.postValue(
                    gmServerError
                )
            })
    }

    /**
     * Format the points to its currency equivalent
     *
     * @param points   The points to be formatted
     * @param mallConfig Mall configuration which will provide the currency
     * @return The points in string format with its currency
     */
    private fun formatPoints(points: BigDecimal, mallConfig: GMMallConfig): String {

        // Starts as the mall config's currency. It is replaced only when a ship-to country code is
        // set and the config supports the currency code held by MallConfigManager; a null lookup
        // keeps the default.
        var fractionalDigits = mallConfig.currency
        val shipToCountryCode = CustomConfig.getShipToCountryCode()
        if (shipToCountryCode.isNotEmpty()) {
            mallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.currencyCode)?.let { it ->
                fractionalDigits = it
            }
        }

        val pointsFormatted = GMUtils.formatPointAmount(
            points.toDouble(),
            fractionalDigits
        )

        // The returned text always ends with one space after the formatted amount.
        return "$pointsFormatted "
    }

}
