/*
 * Implements the driver profile repository using a Retrofit API and local preferences. Each remote
 * call switches to the injected IO dispatcher and runs the Retrofit call synchronously. The shared
 * parser then turns the response into a RepositoryResult, mapping network types to domain types on
 * success. Any thrown error becomes RepositoryResult.Failure instead of propagating. Profiles are
 * stored in network form, so reads and writes pass through the private mappers.
 */
package com.draledor.mobile.vt.data.profile

import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.util.toRepositoryResultConvertedData
import com.draledor.mobile.vt.domain.profile.DriverProfileRepository
import com.draledor.mobile.vt.domain.profile.Profile as DomainProfile
import com.draledor.mobile.vt.domain.profile.AssignedVehicleResponse as DomainAssignedVehicleResponse
import com.draledor.mobile.vt.domain.profile.SignUpResponse as DomainSignUpResponse
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.draledor.mobile.vt.domain.signup.SignUpProfile

internal class ProfileRepositoryImpl(
    private val preferences: AppPreferences,
    private val retrofitApiProvider: RetrofitApiProvider,
    private val ioDispatcher: CoroutineDispatcher
) : DriverProfileRepository {

    /**
     * Obtained once at construction and reused by every remote call to convert responses.
     */
    private val parser = retrofitApiProvider.networkParser()

    /**
     * Custom getter, so getService is asked for the API on each access rather than cached in a
     * field.
     */
    private val profileApi: ProfileApi
        get() = retrofitApiProvider.getService(ProfileApi::class.java)

    /**
     * Field-by-field copy where only the phone field changes name (phoneNumber becomes phone);
     * toNetwork below reverses it.
     */
    private fun Profile.toDomain() = DomainProfile(
        name = name,
        phone = phoneNumber,
        email = email,
        assignedVehicle = assignedVehicle,
        isRentAllowed = isRentAllowed
    )

    private fun DomainProfile.toNetwork() = Profile(
        name = name,
        phoneNumber = phone,
        email = email,
        assignedVehicle = assignedVehicle,
        isRentAllowed = isRentAllowed
    )

    private fun AssignedVehicleResponse.toDomain() =
        DomainAssignedVehicleResponse(driverId)

    private fun SignUpResponse.toDomain() = DomainSignUpResponse(leadId)

    override suspend fun assignVehicle(vehicleId: String): RepositoryResult<DomainAssignedVehicleResponse> =
        withContext(ioDispatcher) {
            // execute() blocks, which is why it runs inside withContext on the IO dispatcher;
            // errors while sending or converting become Failure.
            try {
                profileApi.assignVehicle(AssignVehicleBody(vehicleId))
                    .execute()
                    .toRepositoryResultConvertedData(parser) { it.toDomain() }
            } catch (error: Throwable) {
                RepositoryResult.Failure(error)
            }
        }

    override fun getDriverId(): String? = preferences.getDriverId()

    override suspend fun getRemoteProfile(): RepositoryResult<DomainProfile> = withContext(ioDispatcher) {
        try {
            profileApi.getProfile()
                .execute()
                .toRepositoryResultConvertedData(parser) { it.toDomain() }
        } catch (error: Throwable) {
            RepositoryResult.Failure(error)
        }
    }

    /**
     * Null when preferences hold no profile; otherwise the stored network form is mapped to the
     * domain type.
     */
    override fun getStoredProfile(): DomainProfile? = preferences.getProfile()?.toDomain()

    override suspend fun signUp(signUpProfile: SignUpProfile): RepositoryResult<DomainSignUpResponse> =
        withContext(ioDispatcher) {
            try {
                // SignUpBody takes its values by position, so this order must match its
                // constructor; salutation is sent as its toString() text.
                profileApi.signUp(
                    SignUpBody(
                        signUpProfile.city,
                        signUpProfile.company,
                        signUpProfile.country,
                        signUpProfile.email,
                        signUpProfile.givenName,
                        signUpProfile.surname,
                        signUpProfile.phone,
                        signUpProfile.zipCode,
                        signUpProfile.salutation.toString(),
                        signUpProfile.street
                    )
                )
                    .execute()
                    .toRepositoryResultConvertedData(parser) {
                        it.toDomain()
                    }
            } catch (error: Throwable) {
                RepositoryResult.Failure(error)
            }
        }

    /**
     * Converts to the network form before saving; a null profile reaches preferences as null.
     */
    override fun storeProfile(profile: DomainProfile?) {
        preferences.setProfile(profile?.toNetwork())
    }

    /**
     * Same flow as assignVehicle but sends no body, and the reply goes through the same
     * AssignedVehicleResponse mapping.
     */
    override suspend fun unassignVehicle(): RepositoryResult<DomainAssignedVehicleResponse> =
        withContext(ioDispatcher) {
            try {
                profileApi.unassignVehicle()
                    .execute()
                    .toRepositoryResultConvertedData(parser) { it.toDomain() }
            } catch (error: Throwable) {
                RepositoryResult.Failure(error)
            }
        }
}
