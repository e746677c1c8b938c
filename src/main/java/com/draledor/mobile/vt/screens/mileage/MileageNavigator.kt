/*
 * Wraps the Cicerone router: back exits the current screen and toProfile pushes the factory-built
 * profile screen.
 */
package com.draledor.mobile.vt.screens.mileage

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class MileageNavigator constructor(
    private val screenFactory: Screens, private val router: Router
) {

    fun back() = router.exit()

    fun toProfile() {
        router.navigateTo(screenFactory.profile())
    }
}
