package app.di;

import dagger.internal.Preconditions;

/**
 * Provides the build type from {@link AppModule#provideBuildConfigType()}; it is the third argument
 * of RequestHeadersProvider.
 */

public final class ClientIdProvider {
    public static String a(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBuildConfigType());
    }
}
