package jp.co.valvilio.sdtd.ping

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

/**
 * The app's Ping: initialize2 hands it the application, the app sets the client and a listener,
 * and start sends a ping whose answer goes to the listener.
 */
@SuppressLint("StaticFieldLeak") // The application context only.
object PingManager {
    private const val TAG = "PingManager"
    private var context: Context? = null
    private var debug = false
    private var pingClient: PingClient? = null
    private var pingListener: PingClient.PingListener? = null

    /**
     * This manager, once initialize2 has run.
     */
    @JvmStatic
    val instance: PingManager
        get() {
            checkNotNull(context) { "PingManager.initialize2 has not run" }
            return this
        }

    @JvmStatic
    fun initialize2(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun setDebug(enabled: Boolean) {
        debug = enabled
    }

    fun setPingClient(client: PingClient) {
        pingClient = client
    }

    fun setPingListener(listener: PingClient.PingListener?) {
        pingListener = listener
    }

    /**
     * Sends a ping if a client is set; without one nothing happens.
     */
    fun start() {
        val client = pingClient
        if (client == null) {
            log("No PingClient set")
            return
        }
        client.ping { response -> pingListener?.onSuccess(response) }
    }

    private fun log(message: String) {
        if (debug) Log.d(TAG, message)
    }
}
