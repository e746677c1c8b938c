/*
 * Holds the mileage form's state: input is locked while loading, and update also needs a
 * non-blank, all-digit mileage.
 */
package com.draledor.mobile.vt.screens.mileage

import android.text.TextUtils

data class MileageViewData(
    val vehicleId: String = "",
    val mileage: String = "",
    val showLoading: Boolean = false,
    val showMileageUpdateError: Boolean = false
) {
    val inputEnabled
    get() = !showLoading

    val updateButtonEnabled
        get() = TextUtils.isDigitsOnly(mileage) && mileage.isNotBlank() && !showLoading
}
