/*
 * Holds a pin position as a pair of x and y fractions.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

data class PinLocation(
    val fractionX: Float,
    val fractionY: Float
)
