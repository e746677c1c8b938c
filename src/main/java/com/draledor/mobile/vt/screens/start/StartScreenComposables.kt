package com.draledor.mobile.vt.screens.start

import androidx.compose.runtime.Composable

object StartScreenComposables {

    /**
     * Shows StartScreen with false as its only argument.
     */
    internal val lambda_1: @Composable () -> Unit = {
        StartScreen(false)
    }
}
