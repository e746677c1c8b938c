/*
 * Provides a composable used only for previews. It renders DamageDetailsScreen with MOCK_DAMAGE's
 * pictogram, a marker at the centre of the image (both fractions 0.5) and an empty PhotoIds.
 */
package com.draledor.mobile.vt.screens.damagedetails

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.ui.MOCK_DAMAGE

/**
 * previewContent is a lambda value, so the `!!` on MOCK_DAMAGE's image properties is only
 * evaluated, and can only throw, when the preview is composed.
 */
internal object DamageDetailsComposables {

    // Damage details screen filled with mock data and no-op callbacks
    internal val previewContent: @Composable () -> Unit = {
        DamageDetailsScreen(
            viewData = DamageViewData(
                imageProperties = MOCK_DAMAGE.pictogram.imageProperties!!,
                fractionX = 0.5f,
                fractionY = 0.5f,
                photoIds = PhotoIds(),
                isUnknown = false,
            ),
            onNavigationBack = {
            },
            onImageClick = {
            },
        )
    }
}
