package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Despite the name, provides the version name from {@link AppModule#provideVersionName(Context)}; it
 * is the fourth argument of RequestHeadersProvider.
 */

public final class BaseUrlProvider {
    public static String a(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionName(context));
    }
}
