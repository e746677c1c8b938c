/*
 * Wraps the Cicerone router so that each destination replaces the whole navigation stack through
 * newRootScreen, using screens from the Screens factory.
 */
package com.draledor.mobile.vt

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class VehicleRouter(
    private val screenFactory: Screens,
    private val router: Router,
) {
    fun toRentVehicleList() {
        router.newRootScreen(screenFactory.rentVehicleList())
    }

    fun toStart() {
        router.newRootScreen(screenFactory.start())
    }

    fun toVehicleSearch() {
        router.newRootScreen(screenFactory.vehicleSearch())
    }
}
