/*
 * Extension functions place a damage on a side image: DamageGrid turns the segment into absolute
 * coordinates from the image size, and the fractions divide those by the same size.
 */
package com.draledor.mobile.vt.domain.damage

import com.draledor.mobile.vt.domain.vehicle.ImageProperties

/**
 * A null segmentNumber gives 0f; otherwise segmentX must be set.
 */
fun Damage.calculateAbsoluteX(projectionProperties: ImageProperties): Float? =
    segmentNumber?.let { it ->
        DamageGrid.calculateAbsoluteX(it, segmentX!!, projectionProperties.width)
    } ?: 0f

fun Damage.calculateAbsoluteY(projectionProperties: ImageProperties): Float? =
    segmentNumber?.let { it ->
        DamageGrid.calculateAbsoluteY(it, segmentY!!, projectionProperties.height)
    } ?: 0f

/**
 * For example, an absolute value of 150 on width 600 gives 0.25.
 */
fun Damage.calculateFractionX(projectionProperties: ImageProperties): Float? =
    calculateAbsoluteX(projectionProperties)?.let { it / projectionProperties.width } ?: 0f

fun Damage.calculateFractionY(projectionProperties: ImageProperties): Float? =
    calculateAbsoluteY(projectionProperties)?.let { it / projectionProperties.height } ?: 0f
