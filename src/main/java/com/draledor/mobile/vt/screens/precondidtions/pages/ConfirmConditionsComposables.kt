/*
 * Holds a parameterless composable that draws ConfirmConditionsScreen with no-op click callbacks,
 * no progress indicator and the non-UK layout.
 */
package com.draledor.mobile.vt.screens.precondidtions.pages

import androidx.compose.runtime.Composable

object ConfirmConditionsComposables {

    internal val confirmConditionsLambda: @Composable () -> Unit = {
        ConfirmConditionsScreen(
            onNoConditionsMetClick = {},
            onConditionsMetClick = {},
            showAddReportProgress = false,
            isCountryUK = false
        )
    }
}
