/*
 * Driver profile access. A remote profile is fetched, and a local copy is stored and read
 * synchronously alongside the driver id. A new driver can sign up, and a vehicle can be assigned
 * or unassigned. Remote operations suspend and deliver a RepositoryResult through the
 * Continuation.
 */
package com.draledor.mobile.vt.domain.profile;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import kotlin.coroutines.Continuation;
import com.draledor.mobile.vt.domain.signup.SignUpProfile;

public interface DriverProfileRepository {

    Object getRemoteProfile(Continuation<? super RepositoryResult<Profile>> continuation);

    String getDriverId();

    Profile getStoredProfile();

    void storeProfile(Profile profile);

    Object signUp(SignUpProfile signUpProfile, Continuation<? super RepositoryResult<SignUpResponse>> continuation);

    Object assignVehicle(String vehicleId, Continuation<? super RepositoryResult<AssignedVehicleResponse>> continuation);

    /**
     * Unlike assignVehicle, this takes no vehicle id.
     */
    Object unassignVehicle(Continuation<? super RepositoryResult<AssignedVehicleResponse>> continuation);
}
