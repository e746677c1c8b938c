/*
 * Declares Retrofit endpoints for the driver: assigning a vehicle from a body, unassigning one
 * with no body, fetching the profile and posting a sign-up form. Each one returns a Call.
 */
package com.draledor.mobile.vt.data.profile;

import retrofit2.http.PATCH;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Provides the Profile API methods.
 */

public interface ProfileApi {

    @PATCH("driver/vehicle/assign")
    Call<AssignedVehicleResponse> assignVehicle(@retrofit2.http.Body AssignVehicleBody vehicle);

    @PATCH("driver/vehicle/unassign")
    Call<AssignedVehicleResponse> unassignVehicle();

    @retrofit2.http.GET("driver/profile")
    Call<Profile> getProfile();

    @POST("leadform/send")
    Call<SignUpResponse> signUp(@retrofit2.http.Body SignUpBody signUpBody);
}
