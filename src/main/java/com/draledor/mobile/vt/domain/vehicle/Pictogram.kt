/*
 * One vehicle view: its side, image URL and optional local image details.
 */
package com.draledor.mobile.vt.domain.vehicle

data class Pictogram(
        val projection: VehicleSide,
        val imageUrl: String,
        val imageProperties: ImageProperties?
)
