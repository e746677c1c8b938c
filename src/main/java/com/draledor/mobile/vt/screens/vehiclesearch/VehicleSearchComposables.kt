/*
 * Composable lambdas that render the vehicle search screen, the vehicle details block and two
 * icons with fixed inputs. Each one needs a composition and a MaterialTheme around it to resolve
 * colors and drawables.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.draledor.mobile.vt.R

/**
 * Renders the full screen with an empty plate, no-op callbacks, a default ViewsState and no
 * vehicle details.
 */
private val previewVehicleSearch: @Composable () -> Unit = {
  VehicleSearchScreen(
    licensePlate = "",
    onSearchClick = {},
    onScanBarcodeClicked = {},
    onVehicleConfirmClicked = {},
    onLicensePlateInputChanged = {},
    onAccountClick = {},
    viewsState = ViewsState(),
    vehicleDetails = null
  )
}

/**
 * Passes plain text for both labels and null as the third argument.
 */
private val previewVehicleDetails: @Composable () -> Unit = {
  VehicleDetails("License plate", "description", null)
}

/**
 * contentColorFor(surface) tints the icon with the theme's content color for surface backgrounds.
 */
private val previewNormalIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.ic_account),
    contentDescription = "Account",
    tint = contentColorFor(MaterialTheme.colors.surface)
  )
}

private val previewScannerIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.ic_qr_code_24),
    contentDescription = "Scanner",
    tint = contentColorFor(MaterialTheme.colors.surface)
  )
}
