/*
 * Renders the photo description page for previews with a drawable, placeholder texts, no progress
 * shown and a no-op photo callback.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import androidx.compose.runtime.Composable
import com.draledor.mobile.vt.R

object PhotoDescriptionPreviewLambdas {
    internal val photoDescriptionPreview: @Composable () -> Unit = {
        PhotoDescription(
            iconRes = R.drawable.photo_flow_1,
            title = "Page title",
            description = "Page descriptio",
            showProgress = false,
            onTakePhotoClick = {}
        )
    }
}
