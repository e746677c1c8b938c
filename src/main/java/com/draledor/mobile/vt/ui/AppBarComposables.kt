package com.draledor.mobile.vt.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable

object AppBarComposables {
    /**
     * contentColorFor(surface) gives colors.onSurface, so the tint does not follow the surrounding
     * content color.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = "",
            tint = contentColorFor(MaterialTheme.colors.surface)
        )
    }
    /**
     * Empty RowScope lambdas place nothing in their row.
     */
    val lambda2: @Composable RowScope.() -> Unit = {}
    val lambda3: @Composable RowScope.() -> Unit = {}

}
