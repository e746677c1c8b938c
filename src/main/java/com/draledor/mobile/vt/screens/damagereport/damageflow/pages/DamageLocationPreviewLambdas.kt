/*
 * Renders the damage location page for previews with its confirm button disabled and no-op
 * callbacks.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.ui.DamageLocationScope

object DamageLocationPreviewLambdas {
    /**
     * Empty pin content, so the page draws no pins.
     */
    internal val noPins: @Composable DamageLocationScope.() -> Unit = {
    }
    internal val damageLocationPreview: @Composable () -> Unit = {
        DamageLocation(
            buttonEnabled = false,
            onConfirmButtonClick = {},
            onLocationClicked = { _, _ -> },
            pins = noPins
        )
    }
}
