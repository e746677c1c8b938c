/*
 * Static factory that hands the Context to AppModule.provideVersionName and returns the version
 * string; of the header values, only this one needs a Context.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Provides the version name from {@link AppModule#provideVersionName(Context)}; it
 * is the fourth argument of RequestHeadersProvider.
 */

public final class VersionNameProvider {
    public static String provideVersionName(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionName(context));
    }
}
