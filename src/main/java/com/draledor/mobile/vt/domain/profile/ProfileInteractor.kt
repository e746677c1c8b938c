/*
 * Keeps the driver's profile in a state flow seeded from the stored copy, and routes remote
 * profile fetches, sign-up and vehicle assignment through the repository. Each suspend operation
 * reads its flow's current value, marks it loading, then converts the repository reply with
 * toInteractorResult, passing the previous data along. Successful profile changes are written to
 * the repository's store before the flow is updated, so storage and the flow stay in step. When
 * authentication reports Unauthenticated, the stored profile is cleared and the flow emits a
 * success holding null.
 */
package com.draledor.mobile.vt.domain.profile

import com.draledor.mobile.vt.domain.authentication.AuthenticationInteractor
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.repository.toInteractorResult
import com.draledor.mobile.vt.domain.utils.collectInScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import com.draledor.mobile.vt.domain.signup.SignUpProfile

class ProfileInteractor(
    private val profileRepository: DriverProfileRepository,
    authenticationInteractor: AuthenticationInteractor,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Starts as a success holding a SignUpResponse with no lead id.
     */
    private val signUpFlow = MutableStateFlow<InteractionResult<SignUpResponse>>(InteractionResult.SuccessResult(
        SignUpResponse()))

    /**
     * Read from storage at construction, so collectors first see the cached profile, which may be
     * null, before any fetch.
     */
    private val _profileFlow =
        MutableStateFlow<InteractionResult<Profile?>>(
            InteractionResult.SuccessResult(
                profileRepository.getStoredProfile(),
            ),
        )

    /**
     * Seeded from the stored profile's assignedVehicle value.
     */
    private val assignedVehicleFlow =
        MutableStateFlow<InteractionResult<AssignedVehicleResponse>>(
            InteractionResult.SuccessResult(
                AssignedVehicleResponse(profileRepository.getStoredProfile()?.assignedVehicle),
            ),
        )

    init {
        // This starts during construction, so the flows above must already be initialised, which
        // their declaration order ensures.
        authenticationInteractor
            .authenticatedStateFlow()
            .collectInScope(mainDispatcher, ::onAuthStateUpdate)
    }

    val profileFlow: Flow<InteractionResult<Profile?>>
        get() = _profileFlow

    fun onAuthStateUpdate(state: AuthenticationState) {
        // Only logout acts here; other states leave the cached profile untouched.
        if (state is AuthenticationState.Unauthenticated) {
            profileRepository.storeProfile(null)
            _profileFlow.value = InteractionResult.SuccessResult(null)
        }
    }

    suspend fun assignVehicle(
        vehicleId: String,
        licencePlate: String,
    ): InteractionResult<AssignedVehicleResponse> {
        // Snapshot taken before the remote call; on success the new profile is copied from it.
        val profileResult = _profileFlow.value
        val assignVehicleResult = assignedVehicleFlow.value
        assignedVehicleFlow.value = assignVehicleResult.toLoading()
        val newState = profileRepository.assignVehicle(vehicleId).toInteractorResult(assignVehicleResult.data)
        if (newState is InteractionResult.SuccessResult) {
            // With no cached profile this is null, and null is then stored and emitted.
            val newProfile = profileResult.data?.copy(assignedVehicle = licencePlate)
            profileRepository.storeProfile(newProfile)
            _profileFlow.value = InteractionResult.SuccessResult(newProfile)
        }
        return newState
    }

    suspend fun fetchProfile(): Profile? {
        val profileResult = _profileFlow.value
        _profileFlow.value = profileResult.toLoading()

        // On failure nothing is stored, but the flow still receives the failed state, and the
        // caller gets whatever data that state carries.
        return profileRepository.getRemoteProfile().toInteractorResult(profileResult.data).let { newState ->
            if (newState is InteractionResult.SuccessResult) {
                profileRepository.storeProfile(newState.data)
            }
            _profileFlow.value = newState
            newState.data
        }
    }

    /**
     * Reads storage rather than the flow, so it reflects the last stored profile.
     */
    fun getAssignedVehicle(): String? = profileRepository.getStoredProfile()?.assignedVehicle

    suspend fun signUp(signUpProfile: SignUpProfile): InteractionResult<SignUpResponse> {
        val signUpResult = signUpFlow.value
        signUpFlow.value = signUpResult.toLoading()
        return profileRepository.signUp(signUpProfile).toInteractorResult(signUpResult.data)
    }

    suspend fun unassignVehicle(): InteractionResult<AssignedVehicleResponse> {
        val profileResult = _profileFlow.value
        val unassignVehicleResult = assignedVehicleFlow.value
        assignedVehicleFlow.value = unassignVehicleResult.toLoading()
        val newState = profileRepository.unassignVehicle().toInteractorResult(unassignVehicleResult.data)
        if (newState is InteractionResult.SuccessResult) {
            // Mirrors assignVehicle, but clears the plate instead of setting it.
            val newProfile = profileResult.data?.copy(assignedVehicle = null)
            profileRepository.storeProfile(newProfile)
            _profileFlow.value = InteractionResult.SuccessResult(newProfile)
        }
        return newState
    }
}
