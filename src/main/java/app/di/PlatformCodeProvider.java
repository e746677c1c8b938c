/*
 * Static factory that returns AppModule's platform code string unchanged, once Dagger's null check
 * has passed; a null value from the module throws.
 */
package app.di;

import dagger.internal.Preconditions;

/**
 * Provides the platform code (API level) from {@link AppModule#providePlatformCode()}; it is the
 * first argument of RequestHeadersProvider.
 */

public final class PlatformCodeProvider {
    public static String providePlatformCode(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePlatformCode());
    }
}
