package com.draledor.mobile.vt.screens.vehiclesearch

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.navigation.Screens

class VehicleSearchNavigator(
  private val screenFactory: Screens,
  private val router: Router,
) {
  /**
   * assignedDriver may be null and is passed to the vehicle menu screen unchanged.
   */
  fun toVehicleMenuScreen(vehicleId: String, latestMileage: String, licensePlate: String, assignedDriver: String?) {
    router.navigateTo(screenFactory.vehicleMenu(vehicleId, latestMileage, licensePlate, assignedDriver))
  }

  fun toProfile() {
    router.navigateTo(screenFactory.profile())
  }

  fun toScanner() {
    router.navigateTo(screenFactory.scanner())
  }
}
