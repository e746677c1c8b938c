/*
 * Static factory that forwards the executor, Moshi, request headers, token manager and API config
 * to NetworkModule.retrofitApiProvider and returns the RetrofitApiProvider it builds.
 */
package com.draledor.mobile.vt.data;

import com.draledor.mobile.vt.data.network.RequestHeaders;
import com.draledor.mobile.vt.data.network.TokenManager;

import java.util.concurrent.ExecutorService;

import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;

/**
 * Provides the {@link RetrofitApiProvider} from {@link NetworkModule}.
 */

public final class RetrofitApiProviderFactory {
    /**
     * The arguments go to NetworkModule.retrofitApiProvider in the same order as they are declared
     * here, so any reordering has to be done in both places.
     */
    public static RetrofitApiProvider provideRetrofitApi(
            NetworkModule instance,
            ExecutorService backgroundExecutorService,
            Moshi moshi,
            RequestHeaders requestHeaders,
            TokenManager tokenManager,
            ApiConfig apiConfig) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns
        // null, so callers never get a null provider.
        return Preconditions.checkNotNullFromProvides(
                instance.retrofitApiProvider(
                        backgroundExecutorService, moshi, requestHeaders, tokenManager, apiConfig));
    }
}
