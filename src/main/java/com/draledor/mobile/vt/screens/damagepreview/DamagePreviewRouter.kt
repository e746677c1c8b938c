/*
 * Turns damage preview actions into Cicerone navigation, building each destination through the
 * Screens factory. Every method except exit and toRentVehicleList pushes a screen onto the stack.
 */
package com.draledor.mobile.vt.screens.damagepreview

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.navigation.Screens

class DamagePreviewRouter(private val screenFactory: Screens, private val router: Router) {

    /**
     * Returns to the previous screen on the Cicerone stack.
     */
    fun exit() = router.exit()

    fun toConfirmConditions(isVehicleCompanyUK: Boolean) {
        router.navigateTo(screenFactory.confirmConditions(isVehicleCompanyUK))
    }

    fun toDamageDetails(damageId: String) {
        router.navigateTo(screenFactory.damageDetails(damageId))
    }

    fun toProfile() {
        router.navigateTo(screenFactory.profile())
    }

    /**
     * newRootScreen replaces the whole back stack, so pressing back afterwards does not return
     * into the abandoned flow.
     */
    fun toRentVehicleList() {
        router.newRootScreen(screenFactory.rentVehicleList())
    }

    fun toStartRental(rentVehicle: RentVehicle) {
        router.navigateTo(screenFactory.startRental(rentVehicle))
    }
}
