/*
 * Fills in the Accept-Language, User-Agent and Content-Type headers before each request is sent,
 * running the chain through the shared exception wrapper.
 */
package com.draledor.mobile.vt.data.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
        private val headersProvider: RequestHeaders,
        private val unhandledExceptionlistener: UnhandledExceptionHandler? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = handleUnexpectedExceptions(
            block = {
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                        .setHeaderIfMissing(request, headersProvider.acceptLanguage)
                        .setHeaderIfMissing(request, headersProvider.userAgent)
                        .setHeaderIfMissing(request, headersProvider.contentType)
                chain.proceed(requestBuilder.build())
            },
            handler = unhandledExceptionlistener
    )

}
