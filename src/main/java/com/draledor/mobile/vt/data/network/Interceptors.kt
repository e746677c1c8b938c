/*
 * Provides extension helpers for interceptors: an exception wrapper that keeps OkHttp's
 * IOException contract, and header setters based on HeaderItem.
 */
package com.draledor.mobile.vt.data.network

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Convenience functions for handling interceptor errors and setting headers
 */

fun Interceptor.handleUnexpectedExceptions(
        block: Interceptor.() -> Response,
        handler: UnhandledExceptionHandler? = null
): Response = try {
    block()
} catch (t: Throwable) {
    // An IOException passes through unchanged; any other throwable is logged, sent to the optional
    // handler, and then wrapped in an IOException.
    when (t) {
        is IOException -> throw t
        else -> {
            Log.e("Interceptors", "unhandled network error: $t")
            handler?.onUnhandledException(t)
        }
    }
    throw IOException(t)
}

fun Request.Builder.setHeader(
        headerItem: HeaderItem
) = header(headerItem.key, headerItem.value)

fun Request.Builder.setHeaderIfMissing(
        originalRequest: Request,
        headerItem: HeaderItem
): Request.Builder {
    // A null header value means the key is absent, and only then is the value set.
    return if (originalRequest.header(headerItem.key) == null) {
        header(headerItem.key, headerItem.value)
    } else {
        this
    }
}
