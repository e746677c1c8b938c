package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.PREVIEW_VEHICLE

/**
 * Holds screen content that runs without a fragment or view model.
 */
object VehicleDetailsComposables {

    // Screen with a sample vehicle and a no-op confirm action, for previews
    internal val previewContent: @Composable () -> Unit = {
        VehicleDetailScreen(
            viewData = ViewData(rentVehicle = PREVIEW_VEHICLE),
            onVehicleConfirmClick = {}
        )
    }
}
