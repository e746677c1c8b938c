/*
 * Static factory that hands the given executor to AppModule.dispatcherIO and returns the
 * dispatcher it builds, throwing if the module returns null.
 */
package app.di;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

/**
 * Provides the {@link CoroutineDispatcher} from {@link AppModule#dispatcherIO(Executor)}.
 */

public final class IoScopeProvider {
    public static CoroutineDispatcher dispatcherIO(AppModule instance, Executor executorIO) {
        return Preconditions.checkNotNullFromProvides(instance.dispatcherIO(executorIO));
    }
}
