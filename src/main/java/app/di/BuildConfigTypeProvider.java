/*
 * Static factory that returns the module's build type string; a null from AppModule fails Dagger's
 * null check with an exception instead of being passed on.
 */
package app.di;

import dagger.internal.Preconditions;

/**
 * Provides the build type from {@link AppModule#provideBuildConfigType()}; it is the third argument
 * of RequestHeadersProvider.
 */

public final class BuildConfigTypeProvider {
    public static String provideBuildConfigType(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBuildConfigType());
    }
}
