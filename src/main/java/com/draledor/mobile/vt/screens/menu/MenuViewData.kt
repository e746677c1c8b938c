package com.draledor.mobile.vt.screens.menu

/**
 * ViewData for Menu Screen
 * @param vehicleId id of the vehicle associated with vehicle tracker
 * @param latestMileage latest mileage of the vehicle
 * @param licensePlate license plate of the vehicle
 * @param assignedDriver name of the driver associated with this vehicle
 * @param isDamagesEnabled true if damage report option should be enabled else false
 * @param isMileageEnabled true if validate mileage option should be enabled else false
 * @param isUnfinishedCasesEnabled true if unfinished cases option should be enabled else false
 * @param showLoading true if loading indicator should be shown else false
 * @param assignmentState flag indicating assignment status of this vehicle
 */
data class MenuViewData(
    val vehicleId: String = "",
    val latestMileage: String = "",
    val licensePlate: String = "",
    val assignedDriver: String? = null,
    val isDamagesEnabled: Boolean = true,
    val isMileageEnabled: Boolean = true,
    val isUnfinishedCasesEnabled: Boolean = false,
    val showLoading: Boolean = false,
    val assignmentState: AssignmentStatus = AssignmentStatus.UNASSIGNED,
    val errorCode: String? = null,
)
