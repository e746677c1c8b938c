package com.draledor.mobile.vt.domain.rentflow;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import kotlin.coroutines.Continuation;

public interface RentFlowRepository {

    Object startRental(Continuation<? super RepositoryResult<RentalStart>> continuation);

    Object endRental(Continuation<? super RepositoryResult<RentalEnd>> continuation);

    Object loadVehicleList(Continuation<? super RepositoryResult<RentVehicleList>> continuation);

    /**
     * Takes only the command id, which RentVehicleApi.unlockVehicle sends as a header.
     */
    Object unlockVehicle(String commandId, Continuation<? super RepositoryResult<VehicleUnlock>> continuation);

    /**
     * The command id goes out as a header and the vehicle id in the body.
     */
    Object lockVehicle(String commandId, String vehicleId, Continuation<? super RepositoryResult<VehicleLock>> continuation);

    Object blockVehicle(String vehicleId, Continuation<? super RepositoryResult<VehicleBlock>> continuation);
}
