/*
 * Wraps a Cicerone router so the vehicle list can close itself, open vehicle details on top of the
 * stack, or restart the flow at the unlock or end-rental screen.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.navigation.Screens
import java.util.Date

class VehicleListNavigator(private val screenFactory: Screens, private val router: Router) {
    fun back() {
        router.exit()
    }

    fun navigateToEndRental(rental: Rental, vehicle: RentVehicle) {
        // newRootScreen replaces the whole back stack, so going back from end rental cannot return
        // to this list.
        router.newRootScreen(screenFactory.endRental(rental = rental, rentVehicle = vehicle))
    }

    fun navigateToVehicleDetails(vehicle: RentVehicle, returnDate: Date) {
        // navigateTo pushes onto the stack, so back returns to the list.
        router.navigateTo(screenFactory.rentVehicleDetails(vehicle = vehicle, returnDate = returnDate))
    }

    fun navigateToVehicleUnlock(rental: Rental, vehicle: RentVehicle) {
        router.newRootScreen(screenFactory.unlockVehicle(rental = rental, rentVehicle = vehicle))
    }
}
