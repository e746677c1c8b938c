/*
 * Wraps a Cicerone router for the vehicle details screen. back exits the current screen, and
 * toDamagesPreview pushes the shared factory's damage preview screen in rent mode for the given
 * vehicle.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import com.github.terrakok.cicerone.Router
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.navigation.Screens
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewMode

class VehicleDetailsRouter(
    private val screenFactory: Screens,
    private val router: Router
) {
    fun back() = router.exit()

    fun toDamagesPreview(rentVehicle: RentVehicle) {
        router.navigateTo(
            screenFactory.damagePreview(
                DamagePreviewMode.RENT,
                rentVehicle
            )
        )
    }
}
