/*
 * Renders the damage part selection page for previews, passing a vehicle built from empty strings,
 * null, zeros and an empty list.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.domain.vehicle.Vehicle

object SelectDamagePartPreviewLambdas {
    internal val selectDamagePartPreview: @Composable () -> Unit = {
        val vehicle = Vehicle("", "", "", null, 0, emptyList(), vehicleCompany = 0)
        SelectDamagePartPage(onProjectionClick = {}, vehicle = vehicle)
    }
}
