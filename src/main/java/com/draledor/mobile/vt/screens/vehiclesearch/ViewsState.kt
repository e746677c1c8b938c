/*
 * Flattens a ViewData, an optional error code and a permission flag into plain booleans for the
 * views, so the computed ViewData getters become stored fields here.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

/**
 * Enabled and visibility states of the views, built from a ViewData
 */
data class ViewsState(
    val searchButtonEnabled: Boolean = false,
    val confirmButtonEnabled: Boolean = false,
    val showSearchProgress: Boolean = false,
    val showConfirmProgress: Boolean = false,
    val showVehicleNotFound: Boolean = false,
    val errorCode: String? = null,
    val showPermissionMissing: Boolean = false,
    val inputEnabled: Boolean = false
){
    companion object{
        /**
         * errorCode defaults to null but showPermissionMissing has no default; inputEnabled takes
         * licenseInputEnabled, so it is false while a search runs.
         */
        fun viewsStateFrom(viewData: ViewData, errorCode: String? = null, showPermissionMissing: Boolean) = ViewsState(
            viewData.searchButtonEnabled,
            viewData.confirmButtonEnabled,
            viewData.showSearchProgress,
            viewData.showConfirmProgress,
            viewData.showVehicleNotFound,
            errorCode,
            showPermissionMissing,
            viewData.licenseInputEnabled
        )
    }
}
