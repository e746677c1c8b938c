/*
 * Turns menu actions into Cicerone Router calls. back leaves the current screen; the other methods
 * push a screen built by the Screens factory.
 */
package com.draledor.mobile.vt.screens.menu

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewMode

class MenuNavigator(private val screenFactory: Screens, private val router: Router) {
    fun back() {
        router.exit()
    }

    fun openDamages() {
        router.navigateTo(screenFactory.damagePreview(DamagePreviewMode.DEFAULT))
    }

    /**
     * Both values pass unchanged to the mileage screen.
     */
    fun openMileage(vehicleId: String, latestMileage: String) {
        router.navigateTo(screenFactory.mileage(vehicleId, latestMileage))
    }

    fun openUnfinishedCases() {
        // no-op
    }

    fun toProfile() {
        router.navigateTo(screenFactory.profile())
    }
}
