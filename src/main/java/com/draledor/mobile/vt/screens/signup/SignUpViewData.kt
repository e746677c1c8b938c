/*
 * Carries the sign-up screen state, namely the step count, the current step, the profile entered
 * so far and the progress and email-validation flags, and derives from them whether Next may be
 * pressed.
 */
package com.draledor.mobile.vt.screens.signup

import com.draledor.mobile.vt.domain.signup.SignUpProfile

data class SignUpViewData(
    val steps: Int = SignUpStep.values().size,
    val currentStep: SignUpStep = SignUpStep.SIGNUP_INPUT,

    val profile: SignUpProfile? = null,

    var progressVisible: Boolean = false,
    var isEmailValidationError: Boolean = false
) {

    /**
     * Next is enabled only when a profile exists, all nine fields are non-null and not blank, and
     * no email validation error is set; for example, a zipCode of "  " returns false.
     */
    fun nextButtonEnabled(): Boolean = when {
            profile == null -> false

            profile.givenName == null -> false
            profile.surname == null -> false
            profile.email == null -> false
            profile.phone == null -> false
            profile.company == null -> false
            profile.street == null -> false
            profile.city == null -> false
            profile.zipCode == null -> false
            profile.country == null -> false

            // The branches above returned false for any null field, so each field here is a
            // non-null String.
            profile.givenName.isBlank() -> false
            profile.surname.isBlank() -> false
            profile.email.isBlank() -> false
            profile.phone.isBlank() -> false
            profile.company.isBlank() -> false
            profile.street.isBlank() -> false
            profile.city.isBlank() -> false
            profile.zipCode.isBlank() -> false
            profile.country.isBlank() -> false
            isEmailValidationError -> false
            else -> true
        }
}
