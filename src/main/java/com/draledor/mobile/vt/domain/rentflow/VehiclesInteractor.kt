/*
 * Exposes rent-flow actions (blocking a vehicle, starting or ending a rental, listing vehicles,
 * locking and unlocking) to callers as InteractionResult values. Each method is a single suspend
 * call that passes its arguments unchanged to the matching repository method and converts the
 * reply with toInteractorResult. The class keeps no state of its own, so the order of these calls
 * is left to callers and the repository.
 */
package com.draledor.mobile.vt.domain.rentflow

import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.toInteractorResult

class VehiclesInteractor constructor(private val rentVehiclesRepository: RentFlowRepository) {

    /**
     * A null vehicleId is passed through unchecked.
     */
    suspend fun blockVehicle(vehicleId: String?): InteractionResult<VehicleBlock> {
        return rentVehiclesRepository.blockVehicle(vehicleId).toInteractorResult()
    }

    /**
     * Takes no arguments, so the repository alone determines which rental ends.
     */
    suspend fun endRental(): InteractionResult<RentalEnd> {
        return rentVehiclesRepository.endRental().toInteractorResult()
    }

    suspend fun loadVehicleList(): InteractionResult<RentVehicleList> {
        return rentVehiclesRepository.loadVehicleList().toInteractorResult()
    }

    /**
     * Null commandId or vehicleId is passed on as-is, so the repository decides how missing ids are
     * handled.
     */
    suspend fun lockVehicle(commandId: String?, vehicleId: String?): InteractionResult<VehicleLock> {
        return rentVehiclesRepository.lockVehicle(commandId, vehicleId).toInteractorResult()
    }

    suspend fun startRental(): InteractionResult<RentalStart> {
        return rentVehiclesRepository.startRental().toInteractorResult()
    }

    /**
     * Unlike lockVehicle, only a commandId is sent and no vehicleId.
     */
    suspend fun unlockVehicle(commandId: String?): InteractionResult<VehicleUnlock> {
        return rentVehiclesRepository.unlockVehicle(commandId).toInteractorResult()
    }
}
