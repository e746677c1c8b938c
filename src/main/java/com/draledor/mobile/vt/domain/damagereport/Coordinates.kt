/*
 * Immutable value pairing three segment integers with two float fractions.
 */
package com.draledor.mobile.vt.domain.damagereport

data class Coordinates(
    val segmentX: Int,
    val segmentY: Int,
    val segmentNumber: Int,
    val fractionX: Float,
    val fractionY: Float
)
