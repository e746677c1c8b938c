package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.ui.DamageLocationScope

object DamageLocationPreviewLambdas {
    /**
     * Empty scope content, so the preview shows DamageLocation alone.
     */
    internal val lambda1: @Composable DamageLocationScope.() -> Unit = {
    }
    /**
     * Not loading; back and location callbacks do nothing.
     */
    internal val lambda2: @Composable () -> Unit = {
        DamageLocation(
            buttonEnabled = false,
            onConfirmButtonClick = {},
            onLocationClicked = { _, _ -> },
            pins = lambda1
        )
    }
}
