package com.draledor.mobile.vt.data;

import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;

/**
 * Provides the {@link Moshi} from {@link NetworkModule#provideMoshi()}.
 */

public final class MoshiProvider {
    public static Moshi provideMoshi(NetworkModule instance) {
        // Passes along whatever NetworkModule.provideMoshi returns.
        return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
    }
}
