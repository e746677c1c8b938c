package com.draledor.mobile.vt.data;

import com.draledor.mobile.vt.data.network.RequestHeaders;
import com.draledor.mobile.vt.data.network.TokenManager;

import java.util.concurrent.ExecutorService;

import w7.s_2;

/**
 * Provides the {@link RetrofitApiProvider2} from {@link NetworkModule}.
 */

public final class RetrofitApiProvider implements i8.a_2 {
    /**
     * The arguments go to NetworkModule.retrofitApiProvider in the same order as they are declared
     * here, so any reordering has to be done in both places.
     */
    public static RetrofitApiProvider2 provideRetrofitApi(
            NetworkModule instance,
            ExecutorService backgroundExecutorService,
            s_2 moshi,
            RequestHeaders requestHeaders,
            TokenManager tokenManager,
            ApiConfig apiConfig) {
        return h8.e_2.d(
                instance.retrofitApiProvider(
                        backgroundExecutorService, moshi, requestHeaders, tokenManager, apiConfig));
    }
}
