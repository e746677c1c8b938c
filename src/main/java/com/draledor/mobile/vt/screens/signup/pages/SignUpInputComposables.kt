/*
 * Renders the sign-up input form only for the Compose preview, placing SignUpInput inside
 * VansAndTrucksTheme so that it shows with the theme rather than with bare defaults.
 */
package com.draledor.mobile.vt.screens.signup.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.draledor.mobile.vt.screens.signup.SignUpViewData
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

@Preview
@Composable
fun SignUpInputContent() {
    VansAndTrucksTheme {
        // A default SignUpViewData and no-op callbacks leave the previewed form inert.
        SignUpInput(
            signUpData = SignUpViewData(),
            isEmailFieldValid = {},
            onUpdateProfileValues = {},
            onNextButtonClick = {},
        )
    }
}
