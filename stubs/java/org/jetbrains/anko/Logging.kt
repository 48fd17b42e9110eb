/*
 * Stand-in for Anko's logging (Anko is not served): only the members the project calls, under the
 * names they are called by.
 */
package org.jetbrains.anko

import android.util.Log

/** Gives a class a log tag: its simple name. */
interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23).ifEmpty { "Anko" }
}

/** Logs the message at info level. */
fun AnkoLogger.info(message: () -> Any?) {
    if (Log.isLoggable(loggerTag, Log.INFO)) {
        Log.i(loggerTag, message()?.toString() ?: "null")
    }
}

/** Logs the message at error level. */
fun AnkoLogger.error(message: Any?, thr: Throwable? = null) {
    Log.e(loggerTag, message?.toString() ?: "null", thr)
}
