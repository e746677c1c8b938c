/*
 * Adds a bearer token to each outgoing request and, on a 401 response, refreshes the tokens once
 * and replays the request. Concurrent 401s share one refresh through a class-wide lock, and
 * threads that arrive later reuse the tokens stored by the first. Any exception other than
 * IOException is reported to the optional handler and rethrown as an IOException.
 */
package com.draledor.mobile.vt.data.network

import com.draledor.mobile.vt.domain.authentication.Tokens
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor(
    private val headersProvider: RequestHeaders,
    private val tokensManager: TokenManager,
    private val unhandledExceptionListener: UnhandledExceptionHandler? = null
) : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response = handleUnexpectedExceptions(
        {
            val requestBuilder = chain.request().newBuilder()
            val currentTokens = tokensManager.tokens
            setAuthHeader(requestBuilder, currentTokens)

            val authorizedRequest = requestBuilder.build()
            val response = chain.proceed(authorizedRequest)

            // A retry is attempted only for a 401 that was sent with tokens and did not come from
            // the refresh endpoint; for example, a 401 from "driver/refresh-token" is returned as
            // is, so a failed refresh cannot loop.
            val needToFetchNewToken = response.code == 401 && !authorizedRequest.url.encodedPath.contains("driver/refresh-token") && currentTokens != null
            if (!needToFetchNewToken) return@handleUnexpectedExceptions response

            synchronized(AuthenticationInterceptor::class.java) {
                val newTokens = tokensManager.tokens
                // If another thread has already replaced the tokens while this one waited for the
                // lock, no second refresh is made.
                if (currentTokens == newTokens) {
                    fetchNewTokens(currentTokens.refreshToken)
                }
            }

            val newTokens = tokensManager.tokens
            // If the tokens were cleared or left unchanged, the original 401 response is returned
            // to the caller.
            if (newTokens == null || currentTokens == newTokens) return@handleUnexpectedExceptions response
            // The first response is dropped before the request is sent again, so its body is
            // closed here; a returned one keeps it for the caller.
            response.body?.close()

            setAuthHeader(requestBuilder, newTokens)
            return@handleUnexpectedExceptions chain.proceed(requestBuilder.build())
        },
        unhandledExceptionListener
    )

    /**
     * When the tokens are null, no Authorization header is set.
     */
    internal fun setAuthHeader(requestBuilder: Request.Builder, tokens: Tokens?) {
        tokens?.let {
            requestBuilder.setHeader(headersProvider.authorization(it.accessToken))
        }
    }

    /**
     * This blocks the OkHttp thread until the suspending refresh ends, and wraps any failure in an
     * IOException so that OkHttp treats it as a network error.
     */
    internal fun fetchNewTokens(refreshToken: String) {
        runBlocking {
            try {
                tokensManager.refreshTokens(refreshToken)
            } catch (t: Throwable) {
                throw IOException(t)
            }
        }
    }
}
