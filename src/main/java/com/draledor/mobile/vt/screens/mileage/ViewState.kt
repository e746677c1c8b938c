/*
 * Flattens MileageViewData and an optional error code into the flags the mileage screen renders.
 */
package com.draledor.mobile.vt.screens.mileage

data class ViewState(
    val updateButtonEnabled: Boolean = false,
    val continueButtonEnabled: Boolean = false,
    val showLoading: Boolean = false,
    val showMileageUpdateError: Boolean = false,
    val errorCode: String? = null,
    val inputEnabled: Boolean = false
) {

    companion object {

        fun viewStateFrom(
            viewData: MileageViewData, errorCode: String? = null
        ): ViewState {
            return ViewState(
                updateButtonEnabled = viewData.updateButtonEnabled,
                continueButtonEnabled = false,
                showLoading = viewData.showLoading,
                showMileageUpdateError = viewData.showMileageUpdateError,
                errorCode = errorCode,
                inputEnabled = viewData.inputEnabled
            )
        }
    }
}
