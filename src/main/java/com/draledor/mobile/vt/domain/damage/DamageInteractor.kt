/*
 * Loads a vehicle's damages from the remote repository and keeps the last successful list in a
 * state flow for observers. fetchDamages returns the converted result, and fetchDamagesAsync runs
 * it in the background.
 */
package com.draledor.mobile.vt.domain.damage

import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.toInteractorResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DamageInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val damageRepository: RemoteDamageRepository
) {

    /**
     * Starts empty and keeps its previous list when a fetch fails.
     */
    private val damagesStateFlow = MutableStateFlow<List<Damage>>(emptyList())
    val damagesFlow: Flow<List<Damage>>
        get() = damagesStateFlow

    // Successful results are also published to damagesFlow.
    suspend fun fetchDamages(vehicleId: String): InteractionResult<List<Damage>> {
        val result = damageRepository.getRemoteDamages(vehicleId).toInteractorResult()
        if (result is InteractionResult.SuccessResult) {
            damagesStateFlow.value = result.data!!
        }
        return result
    }

    fun fetchDamagesAsync(vehicleId: String) {
        // A new scope is built per call and the Deferred is dropped, so the outcome shows only
        // through damagesFlow.
        CoroutineScope(dispatcher).async { fetchDamages(vehicleId) }
    }
}
