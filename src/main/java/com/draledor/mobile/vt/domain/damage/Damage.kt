/*
 * One damage record: a required id, with an optional grid segment position, vehicle side and
 * photos, each defaulting to null.
 */
package com.draledor.mobile.vt.domain.damage

import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.domain.vehicle.VehicleSide

data class Damage(
    val id: String,
    val segmentX: Int? = null,
    val segmentY: Int? = null,
    val segmentNumber: Int? = null,
    val projection: VehicleSide? = null,
    val photos: PhotoIds? = null,
)
