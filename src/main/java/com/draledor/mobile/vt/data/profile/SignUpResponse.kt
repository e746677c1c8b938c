/*
 * Sign-up reply holding one optional lead identifier, null by default.
 */
package com.draledor.mobile.vt.data.profile

data class SignUpResponse(
    val leadId: String? = null,
)
