/*
 * Static factory that returns AppModule's IO ExecutorService, rejecting a null result through
 * Dagger's provides check.
 */
package app.di;

import java.util.concurrent.ExecutorService;

import dagger.internal.Preconditions;

/**
 * Provides the {@link ExecutorService} from {@link AppModule#executorIO()}.
 */

public final class ExecutorProvider {
    public static ExecutorService executorIO(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.executorIO());
    }
}
