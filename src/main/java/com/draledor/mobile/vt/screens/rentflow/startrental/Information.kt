/*
 * Resource ids for one information row: title and subtitle strings plus an icon drawable.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Information(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val iconRes: Int
)
