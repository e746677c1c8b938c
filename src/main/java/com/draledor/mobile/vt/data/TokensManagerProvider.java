/*
 * Supplies the TokenManager by passing NetworkModule.tokensManager lazy handles to the API
 * provider and the authentication interactor, then rejecting a null result through
 * checkNotNullFromProvides.
 */
package com.draledor.mobile.vt.data;

import com.draledor.mobile.vt.data.network.TokenManager;
import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor;
import dagger.Lazy;
import dagger.internal.Preconditions;

/**
 * Provides the {@link TokenManager} from {@link NetworkModule}.
 */

public final class TokensManagerProvider {
    public static TokenManager provideTokensManager(
            NetworkModule instance,
            Lazy<RetrofitApiProvider> retrofitApiProvider,
            Lazy<AuthenticationInteractor> authenticationInteractor) {
        // The dagger.Lazy handles build nothing here; each builds its value only when get is first
        // called on it.
        return Preconditions.checkNotNullFromProvides(instance.tokensManager(retrofitApiProvider, authenticationInteractor));
    }
}
