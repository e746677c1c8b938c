/*
 * Wires Cicerone navigation, where one Cicerone instance supplies both the Router that issues
 * commands and the navigator holder wrapped in TopAwareNavigatorHolder. provideCicerone creates a
 * new instance on each call, so callers pass the same one to both providers.
 */
package app.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens
import com.draledor.mobile.vt.navigation.ScreensImpl
import com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder

class NavigationModule {

    fun provideCicerone(): Cicerone<Router> = Cicerone.create()

    fun provideCiceroneRouter(cicerone: Cicerone<Router>): Router = cicerone.router

    fun provideNavigationHolder(cicerone: Cicerone<Router>): TopAwareNavigatorHolder = TopAwareNavigatorHolder(cicerone.getNavigatorHolder())

    fun provideScreenFactory(): Screens = ScreensImpl()
}
