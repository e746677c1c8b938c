/*
 * Static factory that passes the Cicerone into NavigationModule.provideNavigationHolder and
 * returns the TopAwareNavigatorHolder, the type MainActivity sets its navigator on while resumed;
 * a null result throws in Dagger's check.
 */
package app.di;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;
import com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder;

import dagger.internal.Preconditions;

/**
 * Provides the {@link TopAwareNavigatorHolder} from {@link NavigationModule#provideNavigationHolder(Cicerone)}.
 */

public final class NavigatorProvider {
    public static TopAwareNavigatorHolder provideNavigationHolder(NavigationModule instance, Cicerone<Router> cicerone) {
        return Preconditions.checkNotNullFromProvides(instance.provideNavigationHolder(cicerone));
    }
}
