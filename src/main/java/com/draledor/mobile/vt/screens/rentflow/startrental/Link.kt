/*
 * Pairs a string resource title with a URL for the start rental link list.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import androidx.annotation.StringRes

data class Link(
    @StringRes val titleRes: Int,
    val url: String,
)
