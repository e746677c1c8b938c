/*
 * Carries one damage's display data: optional image properties, x and y position fractions, photo
 * ids and an unknown flag.
 */
package com.draledor.mobile.vt.screens.damagedetails

import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.domain.vehicle.ImageProperties

data class DamageViewData(
    val imageProperties: ImageProperties?,
    val fractionX: Float,
    val fractionY: Float,
    val photoIds: PhotoIds,
    val isUnknown: Boolean
)
