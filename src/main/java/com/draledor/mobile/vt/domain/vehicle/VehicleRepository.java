package com.draledor.mobile.vt.domain.vehicle;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import kotlin.coroutines.Continuation;

public interface VehicleRepository {

    Object findVehicleByLicensePlate(String licensePlate, Continuation<? super RepositoryResult<Vehicle>> continuation);

    /**
     * Takes the vehicle id, not its licence plate, and the mileage as an int.
     */
    Object updateMileage(String vehicleId, int mileage, Continuation<? super RepositoryResult<Vehicle>> continuation);
}
