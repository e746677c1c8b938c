/*
 * Wraps a Cicerone router: back() exits the current screen, and toVehicleList() resets the stack
 * with the vehicle list as root.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class EndRentalNavigator(
    private val screenFactory: Screens,
    private val router: Router,
) {

    fun back() {
        router.exit()
    }

    fun toVehicleList() {
        router.newRootScreen(screenFactory.rentVehicleList())
    }

}
