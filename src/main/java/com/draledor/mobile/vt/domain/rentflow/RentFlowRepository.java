package com.draledor.mobile.vt.domain.rentflow;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import kotlin.coroutines.Continuation;

public interface RentFlowRepository {

    Object startRental(Continuation<? super RepositoryResult<RentalStart>> continuation);

    Object endRental(Continuation<? super RepositoryResult<RentalEnd>> continuation);

    Object loadVehicleList(Continuation<? super RepositoryResult<RentVehicleList>> continuation);

    /**
     * This takes a licence plate, while RentVehicleApi.unlockVehicle takes a command id header.
     */
    Object unlockVehicle(String licensePlate, Continuation<? super RepositoryResult<VehicleUnlock>> continuation);

    /**
     * Mileage is a String here, whereas VehicleRepository.updateMileage takes an int.
     */
    Object lockVehicle(String commandId, String mileage, Continuation<? super RepositoryResult<VehicleLock>> continuation);

    Object blockVehicle(String vehicleId, Continuation<? super RepositoryResult<VehicleBlock>> continuation);
}
