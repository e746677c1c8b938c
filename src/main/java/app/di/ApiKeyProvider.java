package app.di;

import dagger.internal.Preconditions;

/**
 * Provides the application code from {@link AppModule#provideApplicationCode()}; it is the second
 * argument of RequestHeadersProvider.
 */

public final class ApiKeyProvider {
    public static String a(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationCode());
    }
}
