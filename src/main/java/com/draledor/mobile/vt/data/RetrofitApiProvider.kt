/*
 * Hands out Retrofit service implementations that share one OkHttpClient and one Retrofit, built
 * from the current ApiConfig base URL, Moshi and the callback executor. getService builds the
 * client and Retrofit on first need and caches each service by its interface class; clearCache
 * drops all three, so the next call rebuilds them from scratch.
 */
package com.draledor.mobile.vt.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.Executor

/**
 * Builds one Retrofit instance lazily and caches one service per interface class until clearCache
 * is called.
 */
class RetrofitApiProvider(
    private val executor: Executor,
    private val environmentHolder: ApiConfig,
    private val moshi: Moshi,
    private val clientProvider: () -> OkHttpClient
) {
    /**
     * After clearCache this is created again through clientProvider, so the new environment gets a
     * fresh client.
     */
    private var httpClient: OkHttpClient? = null

    private var retrofit: Retrofit? = null
    private val services: MutableMap<Class<*>, Any?> = hashMapOf()

    /**
     * Only getService calls this, and it holds the lock, so at most one client is created between
     * two clearCache calls.
     */
    private fun ensureHttpClient(): OkHttpClient {
        if (httpClient == null) {
            httpClient = clientProvider()
        }
        return httpClient!!
    }

    /**
     * The holder is updated before the cache is cleared, so the next getService builds with the
     * new base URL.
     */
    fun applyNewEnvironment(environment: Environment) {
        environmentHolder.environment = environment
        clearCache()
    }

    /**
     * Clears the cache of the API providers and HTTP clients. This should be called if the environment
     * changes.
     */
    @Synchronized
    fun clearCache() {
        retrofit = null
        httpClient = null
        services.clear()
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(clazz: Class<T>): T {
        // A missing or null entry means the class has had no service since the last clearCache, so
        // one is created.
        val cache = services[clazz]

        return if (cache == null) {
            // The base URL is read only when Retrofit is built. Environment changes take effect
            // only after clearCache.
            val retrofit = retrofit ?: Retrofit.Builder()
                .client(ensureHttpClient())
                .callbackExecutor(executor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(networkParser()))
                .baseUrl(environmentHolder.getBaseUrl())
                .build()
                .also { retrofit = it }

            val creation = retrofit.create(clazz)
            // Later calls for the same class return this same instance.
            services[clazz] = creation
            return creation
        } else {
            // The unchecked cast holds because each entry was created by retrofit.create for its
            // own class key.
            cache as T
        }
    }

    /**
     * Returns the Moshi given to the constructor, the same one the Moshi converter factory uses.
     */
    fun networkParser() = moshi
}
