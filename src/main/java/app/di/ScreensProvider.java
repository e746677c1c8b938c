/*
 * Static factory that returns NavigationModule's Screens instance; it takes no other input, and a
 * null from the module throws in Dagger's check.
 */
package app.di;

import com.draledor.mobile.vt.navigation.Screens;

import dagger.internal.Preconditions;

/**
 * Provides the {@link Screens} from {@link NavigationModule#provideScreenFactory()}.
 */

public final class ScreensProvider {
    public static Screens provideScreenFactory(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideScreenFactory());
    }
}
