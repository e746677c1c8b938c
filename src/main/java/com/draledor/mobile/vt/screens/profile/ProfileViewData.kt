/*
 * Holds the profile screen's profile plus its loading and retry flags.
 */
package com.draledor.mobile.vt.screens.profile

import com.draledor.mobile.vt.domain.profile.Profile

data class ProfileViewData(
    val profile: Profile? = null,
    val showLoading: Boolean = false,
    val showRetry: Boolean = false
)
