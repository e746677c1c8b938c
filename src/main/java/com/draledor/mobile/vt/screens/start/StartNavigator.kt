/*
 * Turns start-screen actions into router commands. exit leaves the current screen, and the other
 * two methods push screens built by the Screens factory.
 */
package com.draledor.mobile.vt.screens.start

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class StartNavigator(
    private val screenFactory: Screens,
    private val router: Router
) {

    fun exit() {
        router.exit()
    }

    fun toHowToLogin() {
        router.navigateTo(screenFactory.howToLogin())
    }

    fun toSignUpForm() {
        router.navigateTo(screenFactory.signUpForm())
    }
}
