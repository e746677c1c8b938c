/*
 * Holds one damage entry where remote id, coordinates and pictogram default to null, and photos
 * can be replaced after construction.
 */
package com.draledor.mobile.vt.domain.damagereport

import com.draledor.mobile.vt.domain.vehicle.Pictogram

data class DamageData(
    val damageCaseId: String,
    val damageRemoteId: String? = null,
    val coordinates: Coordinates? = null,
    val pictogram: Pictogram? = null,
    var photos: Photos = Photos()
)
