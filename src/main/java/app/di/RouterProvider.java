/*
 * Static factory that derives the Router from a Cicerone through
 * NavigationModule.provideCiceroneRouter, so a Cicerone has to exist before a Router can be built;
 * null results throw.
 */
package app.di;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

import dagger.internal.Preconditions;

/**
 * Provides the {@link Router} from {@link NavigationModule#provideCiceroneRouter(Cicerone)}.
 */

public final class RouterProvider {
    public static Router provideCiceroneRouter(NavigationModule instance, Cicerone<Router> cicerone) {
        return Preconditions.checkNotNullFromProvides(instance.provideCiceroneRouter(cicerone));
    }
}
