package com.draledor.mobile.vt.data;

import com.draledor.mobile.vt.data.network.TokenManager;
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor;

/**
 * Provides the {@link TokenManager} from {@link NetworkModule}.
 */

public final class TokensManagerProvider implements i8.a_2 {
    public static TokenManager provideTokensManager(
            NetworkModule instance,
            y7.a_2<RetrofitApiProvider2> retrofitApiProvider,
            y7.a_2<AuthenticationInteractor> authenticationInteractor) {
        // Both dependencies are handed on in the wrapped form they came in, not as instances.
        return h8.e_2.d(instance.tokensManager(retrofitApiProvider, authenticationInteractor));
    }
}
