/*
 * Static factory that reads the application code from the given AppModule and passes it through
 * Dagger's null check, which throws on null.
 */
package app.di;

import dagger.internal.Preconditions;

/**
 * Provides the application code from {@link AppModule#provideApplicationCode()}; it is the second
 * argument of RequestHeadersProvider.
 */

public final class ApplicationCodeProvider {
    public static String provideApplicationCode(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationCode());
    }
}
