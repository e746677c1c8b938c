/*
 * Builds the networking stack: a Moshi parser with Kotlin reflection support, OkHttp clients whose
 * DNS lookups run on a shared executor under a timeout, and the RetrofitApiProvider that creates
 * clients from a factory. Every client tags each network attempt with a fresh correlation id, and
 * the authenticated variant also adds auth and header interceptors. The token manager receives
 * lazy handles, so it and the API provider can depend on each other.
 */
package com.draledor.mobile.vt.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.draledor.mobile.vt.data.authentication.AuthTokenManager
import com.draledor.mobile.vt.data.network.AuthenticationInterceptor
import com.draledor.mobile.vt.data.network.HeaderInterceptor
import com.draledor.mobile.vt.data.network.RequestHeaders
import com.draledor.mobile.vt.data.network.TokenManager
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import dagger.Lazy

class NetworkModule {

    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    // Runs the system lookup on the executor so a slow resolution is abandoned after the timeout.
    private class TimeoutDns constructor(
        private val executorService: ExecutorService,
        private val timeout: Long,
        private val unit: TimeUnit
    ) : Dns {

        // A lookup failure inside the task is unwrapped and rethrown, while a timeout or
        // interruption returns an empty list instead. In both cases the task is cancelled with
        // interruption, which has no effect if it has already finished.
        override fun lookup(hostname: String): List<InetAddress> {
            val resultFuture = executorService.submit(Callable { Dns.SYSTEM.lookup(hostname) })

            return try {
                resultFuture.get(timeout, unit)
            } catch (e: ExecutionException) {
                throw (e.cause ?: e)
            } catch (e: Throwable) {
                listOf<InetAddress>()
            } finally {
                resultFuture.cancel(true)
            }
        }
    }

    private fun createCorrelationIdHeaderInterceptor(): Interceptor {
        // As a network interceptor it runs for each attempt on the wire, so retries and redirects
        // each get their own UUID.
        return Interceptor { chain ->
            var requestBuilder = chain.request()
                .newBuilder()
            requestBuilder.header("X-Correlation-Id", UUID.randomUUID().toString())
            return@Interceptor chain.proceed(requestBuilder.build())
        }
    }

    private fun createHttpClient(
        withInterceptors: Boolean,
        headersProvider: RequestHeaders,
        tokensManager: TokenManager,
        service: ExecutorService
    ): OkHttpClient {
        // Timeouts are 20 s to connect and 140 s per read, plus 15 s for DNS through the default
        // in dnsWithTimeOut.
        val builder = OkHttpClient.Builder()
            .dns(dnsWithTimeOut(service))
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(140L, TimeUnit.SECONDS)

        if (withInterceptors) {
            // Application interceptors run in the order they are added, so
            // AuthenticationInterceptor sees the request before HeaderInterceptor does.
            builder
                .addInterceptor(
                    AuthenticationInterceptor(
                    headersProvider,
                    tokensManager)
                )
                .addInterceptor(
                    HeaderInterceptor(headersProvider)
                )
        }
        builder
            .addNetworkInterceptor(
                createCorrelationIdHeaderInterceptor()
            )
        return builder.build()
    }

    private fun dnsWithTimeOut(
        service: ExecutorService,
        timeout: Long = 15,
        unit: TimeUnit = TimeUnit.SECONDS
    ) = TimeoutDns(service, timeout, unit)

    fun retrofitApiProvider(
        executorService: ExecutorService,
        parser: Moshi,
        headersProvider: RequestHeaders,
        tokensManager: TokenManager,
        environmentHolder: ApiConfig
    ): RetrofitApiProvider {
        // This is passed as a factory: each invocation by RetrofitApiProvider builds a new
        // OkHttpClient, always with the interceptors.
        val httpClientProvider = {
            createHttpClient(true, headersProvider, tokensManager, executorService)
        }
        return RetrofitApiProvider(executorService, environmentHolder, parser, httpClientProvider)
    }

    fun tokensManager(
        apiProvider: Lazy<RetrofitApiProvider>,
        authenticationInteractor: Lazy<AuthenticationInteractor>
    ): TokenManager {
        return AuthTokenManager(apiProvider, authenticationInteractor)
    }
}
