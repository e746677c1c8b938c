/*
 * Drives the damage preview screen. It reads the entry mode and an optional rent vehicle from the
 * saved state, joins the current vehicle with its damages, and turns each damage into a position
 * given as fractions of its side image. The result is exposed as LiveData. Button handlers read
 * the latest viewData value and hand off to DamagePreviewRouter. Since asLiveData collects only
 * while observed, these handlers act only after viewData has emitted. buildArguments must supply
 * the same keys that the constructor reads back from SavedStateHandle.
 */
package com.draledor.mobile.vt.screens.damagepreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damage.Damage
import com.draledor.mobile.vt.domain.damage.DamageInteractor
import com.draledor.mobile.vt.domain.damage.calculateAbsoluteX
import com.draledor.mobile.vt.domain.damage.calculateAbsoluteY
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.utils.zip
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import com.draledor.mobile.vt.util.ConsumableEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class DamagePreviewViewModel(
    private val damageInteractor: DamageInteractor,
    private val vehicleInteractor: VehicleInteractor,
    private val router: DamagePreviewRouter,
    private val analytics: AnalyticsTracker,
    private val state: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val DAMAGES_FLOW_SOURCE_KEY = "DAMAGES_FLOW_SOURCE_KEY"
        private const val VEHICLE_KEY = "VEHICLE_KEY"

        /**
         * Builds the key-value pairs that are later read back from SavedStateHandle. rentVehicle
         * may be null here, because it is only read back in RENT mode.
         */
        fun buildArguments(source: DamagePreviewMode, rentVehicle: RentVehicle?): Array<Pair<String, Any?>> = arrayOf(
            DAMAGES_FLOW_SOURCE_KEY to source,
            VEHICLE_KEY to rentVehicle
        )
    }

    /**
     * Null when no mode was stored. In that case neither the add damage button nor the confirm
     * button is shown, and no rent vehicle is read.
     */
    private val source: DamagePreviewMode? = state[DAMAGES_FLOW_SOURCE_KEY]
    /**
     * Combined into the view data flow, so any new value re-emits ViewData with an updated
     * showAddDamageProgress.
     */
    private val progressStateFlow = MutableStateFlow(false)

    var errorState = MutableLiveData<ConsumableEvent<String>>()
    /**
     * Must be declared after progressStateFlow, because constructViewDataFlow reads that property
     * while this initializer runs.
     */
    var viewData: LiveData<ViewData> = constructViewDataFlow().asLiveData()

    init {
        analytics.trackEvent(ScreenEvent(R.string.event_screen_damage_preview))
    }

    fun cancelRentFlow() = router.toRentVehicleList()

    fun onAccountClick() = router.toProfile()

    fun onConfirmDamagesClicked() {
        // Does nothing until viewData holds a value with a rent vehicle, and that happens only in
        // RENT mode.
        viewData.value?.rentVehicle?.let(router::toStartRental)
    }

    fun onDamageClicked(damage: ViewDamage) =
        router.toDamageDetails(damage.damageId)

    fun onNavigationBackClick() = router.exit()

    fun onReportDamageClicked() {
        analytics.trackEvent(ScreenEvent(R.string.event_action_report_new_damage))
        router.toConfirmConditions(isVehicleCompanyUk())
    }

    /**
     * Joins the current vehicle flow with the damages flow and drops results whose vehicle is
     * null. This means the combine in constructViewDataFlow always receives a vehicle.
     */
    private fun constructVehicleDamagesFlow() =
        zip(
            vehicleInteractor.getCurrentVehicleFlow(),
            damageInteractor.damagesFlow
        ) { vehicle, damages ->
            if (vehicle == null) null else vehicle to damages
        }.filterNotNull()

    private fun isVehicleCompanyUk(): Boolean {
        // The left side is null while viewData has no value, and it is compared against
        // DamagePreviewUtils.VEHICLE_COMPANY_UK.
        return viewData.value?.vehicle?.vehicleCompany == DamagePreviewUtils.VEHICLE_COMPANY_UK
    }

    /* Data conversion */

    private fun List<Damage>.toViewDamage(vehicle: Vehicle): List<ViewDamage> =
        fold(mutableListOf()) { acc, damage ->
            val viewDamage: ViewDamage? = if (damage.isUnknownDamage()) {
                // Unknown damages have no spot on a side image, so they sit at 0,0. They fall back
                // to VehicleSide.UNKNOWN when their projection is null.
                ViewDamage(
                    damageId = damage.id,
                    fractionX = 0.0f,
                    fractionY = 0.0f,
                    projection = damage.projection ?: VehicleSide.UNKNOWN
                )
            } else {
                // Precondition: a damage that is not unknown must have a projection, otherwise the
                // !! throws. The vehicle lookup returns that side's image properties.
                val imageProperties = vehicle[damage.projection!!]?.imageProperties

                if (imageProperties != null) {
                    // Absolute coordinates become fractions of the image size. For example, x 150
                    // on an image 300 wide gives fractionX 0.5. The !! requires both calculations
                    // to return a value whenever image properties exist.
                    val absoluteX = damage.calculateAbsoluteX(imageProperties)!!
                    val absoluteY = damage.calculateAbsoluteY(imageProperties)!!
                    ViewDamage(
                        damageId = damage.id,
                        fractionX = absoluteX / imageProperties.width,
                        fractionY = absoluteY / imageProperties.height,
                        projection = damage.projection!!
                    )
                } else { // skips the damage in case imageProperties are not set
                    null
                }
            }
            // Adds only non-null results, so the output keeps input order but can be shorter than
            // the input.
            viewDamage?.also(acc::add)
            acc
        }

    private fun constructViewDataFlow() =
        combine(constructVehicleDamagesFlow(), progressStateFlow) { pair, showProgress ->
            val vehicle = pair.first
            // The add and confirm buttons never show together: DEFAULT shows add and RENT shows
            // confirm. The rent vehicle is read from saved state only in RENT mode, and a null
            // damage list becomes an empty one.
            ViewData(
                vehicle = vehicle,
                damages = pair.second?.toViewDamage(vehicle) ?: emptyList(),
                showAddDamageProgress = showProgress,
                showAddDamageButton = source == DamagePreviewMode.DEFAULT,
                showConfirmDamagesButton = source == DamagePreviewMode.RENT,
                rentVehicle = if (source == DamagePreviewMode.RENT) state[VEHICLE_KEY] else null
            )
        }
}
