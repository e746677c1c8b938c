/*
 * Sign-up result carrying an optional lead id, null by default.
 */
package com.draledor.mobile.vt.domain.profile

data class SignUpResponse(
    val leadId: String? = null,
)
