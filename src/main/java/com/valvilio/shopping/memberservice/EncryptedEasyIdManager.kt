/*
 * Caches the encrypted easy id for the process and passes it to a callback from a GlobalScope
 * coroutine, so the callback runs off the main thread. A network fetch happens only when the user
 * is signed in, the token is non-empty and nothing is cached yet. Otherwise the current cached
 * value, possibly null, is passed on.
 */
package com.valvilio.shopping.memberservice

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

/**
 * Manages single request to easyid at app session
 */
object EncryptedEasyIdManager : AnkoLogger {
    var encryptedEasyId: String? = null

    fun getEncryptedEasyId(accessToken: String?, callBack: ((String?) -> Unit)) {

        GlobalScope.launch {
            if (GMTokenManager.INSTANCE.isSignedIn) {
                accessToken.let {
                    if (!it.isNullOrEmpty()) {
                        encryptedEasyId.let { cachedEasyId ->
                            if (cachedEasyId.isNullOrEmpty()) {
                                // If the fetch throws, the earlier null or empty cache value is
                                // kept, so the next call tries again.
                                encryptedEasyId = try {
                                    fetchEasyId(it)
                                } catch (e: Exception) {
                                    cachedEasyId
                                }
                                callBack.invoke(encryptedEasyId)
                            } else {
                                callBack.invoke(cachedEasyId)
                            }
                        }
                    } else {
                        callBack.invoke(encryptedEasyId)
                    }
                }
            } else {
                callBack.invoke(encryptedEasyId)
            }
        }
    }

    private fun fetchEasyId(accessToken: String): String? =
        EncryptedEasyIDService().getEasyId(accessToken)


    /**
     * After clearing, the next signed-in call that has a token fetches the id again.
     */
    fun clearEncryptedEasyId() {
        encryptedEasyId = null
    }

}
