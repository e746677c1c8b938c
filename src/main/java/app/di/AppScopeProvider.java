/*
 * Static factory that asks the given AppModule for its main dispatcher; Dagger's
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

/**
 * Provides the {@link CoroutineDispatcher} from {@link AppModule#dispatcherMain()}.
 */

public final class AppScopeProvider {
    public static CoroutineDispatcher dispatcherMain(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.dispatcherMain());
    }
}
