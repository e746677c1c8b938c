/*
 * Retrofit endpoint declarations for the rental service. Rentals are started and ended, and
 * rentable vehicles are listed. Vehicles can be locked, unlocked or blocked. Each method returns a
 * Call that the caller must execute or enqueue.
 */
package com.draledor.mobile.vt.data.rentvehicles;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.Call;

public interface RentVehicleApi {

    @PATCH("rental/end")
    Call<RentalResponse> endRental();

    @POST("rental/start")
    Call<RentalResponse> startRental();

    @GET("vehicle/available-for-rent")
    Call<RentVehicleListResponse> loadVehicleList();

    /**
     * The command id goes in the X-Command-Id header. Only lock also sends a body; unlock sends
     * the header alone.
     */
    @PUT("vehicle/lock")
    Call<RentalResponse> lockVehicle(@Header("X-Command-Id") String commandId, @Body VehicleLockBody vehicleLockBody);

    @PUT("vehicle/unlock")
    Call<RentalResponse> unlockVehicle(@Header("X-Command-Id") String commandId);

    @PUT("vehicle/block")
    Call<VehicleBlockResponse> blockVehicle(@Body VehicleBlockBody vehicleBlockBody);
}
