/*
 * Retrofit endpoints that look up a vehicle by licence plate, sent as a query parameter, and patch
 * its mileage.
 */
package com.draledor.mobile.vt.data.vehicle;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;
import retrofit2.Call;

public interface VehicleApi {

    @GET("vehicle")
    Call<VehicleResponse> findVehicleByLicensePlate(@Query("licensePlate") String licensePlate);

    @PATCH("vehicle/mileage")
    Call<VehicleResponse> updateMileage(@Body MileageUpdate mileageUpdate);
}
