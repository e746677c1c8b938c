/*
 * Wraps the Cicerone router for the unlock screen: back exits the current screen, while ending a
 * rental replaces the whole stack with the end-rental screen.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.navigation.Screens

class RentUnlockNavigator(
    private val screenFactory: Screens,
    private val router: Router
) {

    fun back() = router.exit()

    fun toEndRental(rental: Rental, rentVehicle: RentVehicle) {
        router.newRootScreen(screenFactory.endRental(rental, rentVehicle))
    }

}
