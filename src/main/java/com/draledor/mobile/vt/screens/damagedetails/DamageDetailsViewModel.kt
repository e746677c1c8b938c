/*
 * Drives the damage details screen. It reads the selected damage id from saved state and combines
 * the damage list with the current vehicle into one DamageViewData. It navigates back whenever
 * that data resolves to null. The flow is cold: nothing runs until the screen collects viewData,
 * and each collector triggers its own upstream collections and its own back navigation. Analytics
 * records the screen view once, when the view model is created.
 */
package com.draledor.mobile.vt.screens.damagedetails

import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damage.Damage
import com.draledor.mobile.vt.domain.damage.DamageInteractor
import com.draledor.mobile.vt.domain.damage.calculateFractionX
import com.draledor.mobile.vt.domain.damage.calculateFractionY
import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.screens.damagepreview.isUnknownDamage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class DamageDetailsViewModel(
    private val damageInteractor: DamageInteractor,
    private val vehicleInteractor: VehicleInteractor,
    private val router: DamageDetailsNavigator,
    analytics: AnalyticsTracker,
    state: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Produces the navigation arguments that end up in the SavedStateHandle read below. The
         * key must match DAMAGE_ID_KEY, or damageId will be null.
         */
        fun buildArguments(damageId: String): Array<Pair<String, Any?>> {
            return arrayOf(
                DAMAGE_ID_KEY to damageId,
            )
        }

        private const val DAMAGE_ID_KEY: String = "DAMAGE_ID_KEY"
    }

    /**
     * Read once at construction. If the argument is missing, this is null and only a damage whose
     * id is also null can match.
     */
    private val damageId: String? = state[DAMAGE_ID_KEY]

    /**
     * Turns each emitted damage list into the first damage whose id equals damageId, or null when
     * the list is empty or nothing matches.
     */
    private class SelectedDamageFlow(
        private val upstream: Flow<List<Damage>>,
        private val model: DamageDetailsViewModel,
    ) : Flow<Damage?> {

        private class SelectedDamageCollector(
            private val downstream: FlowCollector<Damage?>,
            private val model: DamageDetailsViewModel,
        ) : FlowCollector<List<Damage>> {
            /**
             * Reads model.damageId on every emission rather than capturing it, which is safe
             * because damageId is assigned before viewData is built.
             */
            override suspend fun emit(value: List<Damage>) {
                downstream.emit(
                    value
                        .firstOrNull {
                            it.id == model.damageId
                        },
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Damage?>) {
            upstream.collect(SelectedDamageCollector(collector, model))
        }
    }

    /**
     * Must stay declared after damageId, because property initializers run in order and the flow's
     * collector reads damageId.
     */
    val viewData: Flow<DamageViewData?> = buildViewDataFlow()

    init {
        analytics.trackEvent(
            ScreenEvent(
                name = R.string.event_screen_damage_details,
            ),
        )
    }

    private fun buildViewDataFlow(): Flow<DamageViewData?> {
        // combine emits nothing until both the selected damage flow and the vehicle flow have
        // produced at least one value. After that, it recomputes on each new value from either
        // flow.
        return combine(
            damageInteractor
                .damagesFlow
                .let { SelectedDamageFlow(it, this) },
            vehicleInteractor.getCurrentVehicleFlow(),
        ) { selectedDamage, vehicle ->
            val imageProperties = vehicle
                ?.pictograms?.find { it.projection == selectedDamage?.projection }
                ?.imageProperties
            // This is the only branch with a real position. It throws if either fraction is null;
            // a damage without photos shows none.
            if (selectedDamage != null && imageProperties != null) {
                DamageViewData(
                    imageProperties = imageProperties,
                    fractionX = selectedDamage.calculateFractionX(imageProperties)!!,
                    fractionY = selectedDamage.calculateFractionY(imageProperties)!!,
                    photoIds = selectedDamage.photos ?: PhotoIds(),
                    isUnknown = selectedDamage.isUnknownDamage(),
                )
            } else if (selectedDamage != null && selectedDamage.photos?.mandatory?.isNotEmpty() == true) {
                // This branch is reached only when imageProperties is null (the first branch
                // failed while selectedDamage is non-null), so the data carries no picture and a
                // zero position. It is shown only because mandatory photos exist.
                DamageViewData(
                    imageProperties = imageProperties,
                    fractionX = 0f,
                    fractionY = 0f,
                    photoIds = selectedDamage.photos!!,
                    isUnknown = selectedDamage.isUnknownDamage(),
                )
            } else if (selectedDamage != null && selectedDamage.photos?.additional?.isNotEmpty() == true) {
                // This branch is the same fallback, taken when there are no mandatory photos but
                // at least one additional photo.
                DamageViewData(
                    imageProperties = imageProperties,
                    fractionX = 0f,
                    fractionY = 0f,
                    photoIds = selectedDamage.photos!!,
                    isUnknown = selectedDamage.isUnknownDamage(),
                )
            } else {
                // This null covers a damage id with no match, and a match with neither a pictogram
                // nor any photos. Both cause the back navigation below.
                null
            }
        }
            .distinctUntilChanged()
            .onEach {
                // distinctUntilChanged drops consecutive equal values, so repeated null results
                // trigger router.back() only once per switch to null. A null first value also
                // triggers it.
                if (it == null) {
                    router.back()
                }
            }
    }

    fun onBackClicked() {
        router.back()
    }

    /**
     * Passes the image straight to the navigator without checking it; the screen decides what
     * value to send.
     */
    fun openImage(image: Any?) {
        router.openImage(image)
    }
}
