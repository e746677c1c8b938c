package com.draledor.mobile.vt.ui

import androidx.compose.runtime.Composable

object DamageReportPreviews {
    /**
     * Scoped to DamageLocationScope so it fits getDamageSymbol below.
     */
    internal val pin: @Composable DamageLocationScope.() -> Unit =
        {
            val coords = MOCK_DAMAGE.coordinates
            DamagePin(
                xFraction = coords.fractionX,
                yFraction = coords.fractionY,
            )
        }
    internal val slider: @Composable () -> Unit =
        {
            DamagePhotosBar(photos = MOCK_DAMAGE.photos)
        }
    /**
     * Reuses pin and slider; the trailing unnamed argument must keep its fourth position.
     */
    internal val pictogram: @Composable () -> Unit =
        {
            VehicleDamage(
                image = projectionImage(MOCK_DAMAGE.pictogram.imageProperties),
                getDamageSymbol = pin,
                footer = slider,
                true,
            )
        }
}
