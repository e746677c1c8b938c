/*
 * Holds the state the damage flow screen renders: the current step, the step count, and optional
 * photos, vehicle, chosen pictogram and pin.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import com.draledor.mobile.vt.domain.damagereport.Photos
import com.draledor.mobile.vt.domain.vehicle.Pictogram
import com.draledor.mobile.vt.domain.vehicle.Vehicle

data class DamageFlowViewData(
    val totalSteps: Int = FlowStep.values().size,
    val currentStep: FlowStep,
    val photos: Photos? = null,
    val vehicle: Vehicle? = null,
    val selectedProjection: Pictogram? = null,
    val pinLocation: PinLocation? = null
)
