package com.draledor.mobile.vt.ui

import androidx.compose.runtime.Composable

/**
 * Both buttons are shown disabled, with a click handler that does nothing.
 */
object ButtonComposables {
    val lambda1: @Composable () -> Unit = {
        VTOutlineButton("Title", {}, enabled = false)
    }

    val lambda2: @Composable () -> Unit = {
        VTRoundedButton(title = "TITLE", onClick = {}, enabled = false)
    }
}
