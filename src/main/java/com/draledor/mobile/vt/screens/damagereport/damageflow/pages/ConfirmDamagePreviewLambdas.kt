/*
 * Provides composable lambdas that render the confirm damage page with mock data, or nothing.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.domain.damagereport.DamageReportType
import com.draledor.mobile.vt.domain.damagereport.Photos
import com.draledor.mobile.vt.domain.vehicle.ImageProperties
import com.draledor.mobile.vt.screens.damagereport.damageflow.PinLocation
import com.draledor.mobile.vt.ui.getMockImageFile

object ConfirmDamagePreviewLambdas {
    /**
     * Feeds ConfirmDamage the same mock image for the projection and for all three photo types, a
     * pin at 0.5, 0.5, a false flag and no-op callbacks.
     */
    internal val confirmDamagePreview: @Composable () -> Unit = {
        ConfirmDamage(ImageProperties(getMockImageFile(), 446, 364),
            PinLocation(0.5F, 0.5F),
            Photos(mutableMapOf(DamageReportType.LICENSE_PLATE to getMockImageFile(),
                DamageReportType.DAMAGE_OVERVIEW to getMockImageFile(),
                DamageReportType.DAMAGE_DETAIL to getMockImageFile()), mutableListOf()), false, {
            }, {
            },
            {})
    }
    /**
     * Renders nothing.
     */
    internal val emptyPreview: @Composable () -> Unit = {
    }
}
