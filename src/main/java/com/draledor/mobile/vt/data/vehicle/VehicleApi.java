package com.draledor.mobile.vt.data.vehicle;

import b9.a_2;
import b9.f_2;
import b9.n;
import b9.t_2;
import retrofit2.Call;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL.
 */
public interface VehicleApi {

    @f_2("vehicle")
    Call<VehicleResponse> findVehicleByLicensePlate(@t_2("licensePlate") String licensePlate);

    @n("vehicle/mileage")
    Call<VehicleResponse> updateMileage(@a_2 MileageUpdate mileageUpdate);
}
