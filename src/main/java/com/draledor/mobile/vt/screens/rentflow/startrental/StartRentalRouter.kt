/*
 * Wraps the Cicerone router with the two exits from the start rental screen: back leaves it, and
 * unlock replaces the whole stack.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.navigation.Screens

class StartRentalRouter(
    private val screenFactory: Screens,
    private val router: Router
) {

    fun back() {
        router.exit()
    }

    /**
     * newRootScreen clears the back stack, so back from the unlock screen cannot return here.
     */
    fun toUnlockRentVehicle(rental: Rental, rentalVehicle: RentVehicle) {
        router.newRootScreen(screenFactory.unlockVehicle(rental, rentalVehicle))
    }

}
