package jp.co.valvilio.api.globalmall.model.advertisting

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error

/**
 * class to help get advertisingId.
 */
object AdvertisingIdManager : AnkoLogger {

    /**
     * Cached advertising Id.
     */
    private var advertisingId: String? = null

    /**
     * Job Object that will be responsible to run a background task
     * to fetch advertisingId, to allow cancelling it on subsequent calls of #fetchAdvertisingId
     */
    private var advertisingIdJob: Job? = null

    /**
     * function to call the google advertising id API
     * and save it in advertisingId.
     * @param context: the context to call API to the Google play
     * we use to get advertisingId.
     * @param callBack: callback function to be called after fetching completion.
     * **/
    @JvmStatic
    fun fetchAdvertisingId(context: Context, callBack: (advertisingId: String?) -> Unit) {
        // A cached id is returned at once on the caller's thread. Otherwise the callback runs
        // later on a background thread.
        if (!advertisingId.isNullOrEmpty()) {
            callBack(advertisingId)
        } else {
            // If there is a running job, try and cancel it.
            advertisingIdJob?.cancel()

            advertisingIdJob = GlobalScope.launch {
                try {
                    // This blocking call ignores cancellation, so a job cancelled by a later call
                    // may still invoke its own callback.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // Only a non-empty id is reused. A null or empty id triggers a new fetch on
                    // the next call.
                    advertisingId = adInfo?.id
                    callBack(advertisingId)
                } catch (exception: Exception) {
                    when (exception) {
                        is IOException,
                        is IllegalStateException,
                        is GooglePlayServicesNotAvailableException,
                        is GooglePlayServicesRepairableException -> {
                            error("exception error : $exception")
                            // Known I/O and Play services failures report an empty string and
                            // cache nothing. Any other exception is rethrown from the coroutine.
                            callBack("")
                        }

                        else -> throw exception
                    }
                }
            }
        }
    }
}
