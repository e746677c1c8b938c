/*
 * Exposes the start screen as a stored composable that calls StartScreen with false.
 */
package com.draledor.mobile.vt.screens.start

import androidx.compose.runtime.Composable

object StartScreenComposables {

    internal val startScreen: @Composable () -> Unit = {
        StartScreen(false)
    }
}
