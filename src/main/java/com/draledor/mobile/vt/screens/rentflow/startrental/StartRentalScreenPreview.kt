/*
 * Renders the start rental screen in the IDE preview with empty lists and no-op clicks, leaving
 * errorCode and showLoading at their defaults.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

@Preview
@Composable
private fun StartRentalScreenEmptyPreview() {
    VansAndTrucksTheme {
        StartRentalScreen(
            informationList = emptyList(),
            linksList = emptyList(),
            onStartRentalClick = {},
            onNavigationIconClick = {},
        )
    }
}
