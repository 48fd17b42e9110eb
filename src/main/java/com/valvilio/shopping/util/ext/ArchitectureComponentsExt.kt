/*
 * Kotlin-friendly LiveData observation: observe adapts a plain function to an Observer, and
 * observeOnce forwards only the first value before detaching.
 */
package com.valvilio.shopping.util.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) = this.observe(owner, object : Observer<T> {
    override fun onChanged(o: T) {
        observer.invoke(o)
    }
})

/**
 * Observes the LiveData and removes the observer after the first change.
 */
@Suppress("unused")
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // This removes the wrapper, not the caller's observer, because the wrapper is what was
            // registered.
            removeObserver(this)
        }
    })
}
