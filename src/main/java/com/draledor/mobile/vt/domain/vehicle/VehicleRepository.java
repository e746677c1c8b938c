package com.draledor.mobile.vt.domain.vehicle;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import kotlin.coroutines.Continuation;

public interface VehicleRepository {

    Object findVehicleByLicensePlate(String licensePlate, Continuation<? super RepositoryResult<Vehicle>> continuation);

    /**
     * Mileage is an int here, unlike the String taken by RentFlowRepository.lockVehicle.
     */
    Object updateMileage(String licensePlate, int mileage, Continuation<? super RepositoryResult<Vehicle>> continuation);
}
