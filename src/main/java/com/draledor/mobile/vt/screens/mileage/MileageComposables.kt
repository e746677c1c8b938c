/*
 * Holds two ready-made composable lambdas: an account icon tinted to contrast with the theme's
 * surface color, and a mileage screen built from a default ViewState and empty mileage, which can
 * be shown without a view model.
 */
package com.draledor.mobile.vt.screens.mileage

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.draledor.mobile.vt.R

object MileageComposables {

    val accountIcon = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_account),
            contentDescription = "Account",
            tint = contentColorFor(MaterialTheme.colors.surface)
        )
    }

    val mileageScreen = @Composable {
        // Every callback is empty, so taps and typing change nothing on this screen.
        MileageScreen(
            viewState = ViewState(),
            mileage = "",
            onNavigationIconClick = {},
            onMileageInputChanged = {},
            onUpdateClick = {},
            onAccountClick = {}
        )
    }
}
