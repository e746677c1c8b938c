package com.draledor.mobile.vt.data.profile;

import b9.n;
import b9.o_2;

import retrofit2.Call;

/**
 * Provides the Profile API methods.
 */

public interface ProfileApi {

    @n("driver/vehicle/assign")
    Call<AssignedVehicleResponse> assignVehicle(@b9.a_2 AssignVehicleBody vehicle);

    @n("driver/vehicle/unassign")
    Call<AssignedVehicleResponse> unassignVehicle();

    @b9.f_2("driver/profile")
    Call<ProfileResponse> getProfile();

    @o_2("leadform/send")
    Call<SignUpResponse> signUp(@b9.a_2 SignUpBody signUpBody);
}
