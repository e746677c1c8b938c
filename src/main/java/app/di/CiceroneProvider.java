/*
 * Static factory for the Cicerone<Router> that RouterProvider and NavigatorProvider take as input;
 * a null from NavigationModule throws in Dagger's check.
 */
package app.di;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

import dagger.internal.Preconditions;

/**
 * Provides the {@link Cicerone} from {@link NavigationModule#provideCicerone()}.
 */

public final class CiceroneProvider {
    public static Cicerone<Router> provideCicerone(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCicerone());
    }
}
