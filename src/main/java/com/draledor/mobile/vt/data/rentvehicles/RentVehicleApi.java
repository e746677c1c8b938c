package com.draledor.mobile.vt.data.rentvehicles;

import b9.a_2;
import b9.f_2;
import b9.i_2;
import b9.n;
import b9.o_2;
import b9.p_2;
import retrofit2.Call;

/**
 * Paths have no leading slash, so Retrofit resolves them against the configured base URL.
 */
public interface RentVehicleApi {

    @n("rental/end")
    Call<RentalResponse> endRental();

    @o_2("rental/start")
    Call<RentalResponse> startRental();

    @f_2("vehicle/available-for-rent")
    Call<RentVehicleListResponse> loadVehicleList();

    /**
     * Lock and unlock send a command id header; block sends only a body.
     */
    @p_2("vehicle/lock")
    Call<RentalResponse> lockVehicle(@i_2("X-Command-Id") String commandId, @a_2 VehicleLockBody vehicleLockBody);

    @p_2("vehicle/unlock")
    Call<RentalResponse> unlockVehicle(@i_2("X-Command-Id") String commandId);

    @p_2("vehicle/block")
    Call<VehicleBlockResponse> blockVehicle(@a_2 VehicleBlockBody vehicleBlockBody);
}
