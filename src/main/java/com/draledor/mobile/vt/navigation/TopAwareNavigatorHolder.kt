/*
 * Wraps a NavigatorHolder, forwarding registration and removal while remembering the last
 * navigator set. isOnTop can then compare a screen key with that navigator's top stack entry.
 */
package com.draledor.mobile.vt.navigation

import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder

class TopAwareNavigatorHolder(
    private var navigatorHolder: NavigatorHolder
) : NavigatorHolder {

    private var currentNavigator: VtNavigator? = null

    fun isOnTop(screenKey: String) = currentNavigator?.lastScreenKey() == screenKey

    override fun removeNavigator() {
        navigatorHolder.removeNavigator()
    }

    override fun setNavigator(navigator: Navigator) {
        // Any Navigator that is not a VtNavigator fails this cast before the wrapped holder is
        // updated.
        currentNavigator = navigator as VtNavigator
        navigatorHolder.setNavigator(navigator)
    }
}
