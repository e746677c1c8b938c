package com.draledor.mobile.vt.util

/**
 * This wrapper around data is meant to enable use exclusively on data intended to be consumed only once.
 */
open class ConsumableEvent<T>(val data: T, var handled: Boolean = false) {
    /**
     * Returns data on the first call only and null afterwards; null data also looks handled.
     */
    open fun handle(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            data
        }
    }

    /**
     * Same as [handle] but return value irrelevant (i.e. for observers)
     */
    fun handleIgnoringData(): Boolean = handle() != null
}
