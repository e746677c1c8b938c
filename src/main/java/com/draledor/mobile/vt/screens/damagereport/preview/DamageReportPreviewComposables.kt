/*
 * Holds composable lambdas for previewing the damage report screen: a delete icon, and the screen
 * itself fed with no-op callbacks and fixed data.
 */
package com.draledor.mobile.vt.screens.damagereport.preview

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.ui.MOCK_DAMAGE

internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Delete"
    )
}

/**
 * Shows a single mock damage already in its deleting state with no error, so the look of an
 * in-progress deletion can be checked.
 */
internal val damageReportPreviewContent: @Composable () -> Unit = {
    DamageReportPreview(
        onNavigationIconClick = { },
        onSubmitClick = { },
        onLogAdditionalDamageClick = { },
        onDeleteClick = {},
        onImageClick = {},
        damagesPreviewData = ViewData(
            damages = listOf(
                DamageViewData(
                    damage = MOCK_DAMAGE,
                    isBeingDeleted = true
                )
            )
        ),
        errorCode = null
    )
}
