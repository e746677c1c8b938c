/*
 * Declares one factory method per app destination, and each returns a Screen for a Cicerone router
 * to navigate to. ScreensImpl builds the fragments, so callers depend only on this contract and
 * the arguments each destination needs.
 */
package com.draledor.mobile.vt.navigation

import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.screens.damagepreview.DamagePreviewMode
import java.util.Date

interface Screens {
    fun scanner(): Screen
    /**
     * ScreensImpl accepts either a java.io.File or a String here, and any other value fails when
     * the screen's fragment is created.
     */
    fun imagePreview(imageUrl: Any?): Screen
    fun confirmConditions(isCountryUK: Boolean): Screen
    fun vehicleMenu(vehicleId: String,
                    latestMileage: String,
                    licensePlate: String,
                    assignedDriver: String?): Screen

    fun mileage(vehicleId: String,
                latestMileage: String): Screen

    fun damageDetails(damageId: String): Screen

    fun damageReportPreview(): Screen

    /**
     * rentVehicle defaults to null, and that null is passed straight through to
     * DamagePreviewFragment.newInstance.
     */
    fun damagePreview(source: DamagePreviewMode, rentVehicle: RentVehicle? = null): Screen

    fun addDamageFlow(initialDamage: Boolean): Screen

    fun unlockVehicle(rental: Rental, rentVehicle: RentVehicle): Screen

    fun endRental(rental: Rental, rentVehicle: RentVehicle): Screen

    fun signUpForm(): Screen

    fun start(): Screen

    fun profile(): Screen

    fun howToLogin() : Screen

    fun vehicleSearch() : Screen

    fun rentVehicleList() : Screen

    fun rentVehicleDetails(vehicle: RentVehicle, returnDate: Date): Screen

    fun startRental(rentVehicle: RentVehicle) : Screen
}
