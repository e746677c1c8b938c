/*
 * Holds composable lambdas built from fixed sample data, for rendering sign-up UI without a view
 * model. The screen lambda shows the input step of a two-step flow with no profile, no error and
 * callbacks that do nothing. The title lambda renders one step's title, left-aligned across the
 * full width.
 */
package com.draledor.mobile.vt.screens.signup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draledor.mobile.vt.ui.TopBarTitle

internal object SignUpPreviewLambdas {
    /**
     * The profile is null here, so this sample's view data reports Next as not enabled.
     */
    internal val signUpScreen: @Composable () -> Unit = {
        SignUpScreen(
                viewData = SignUpViewData(
                        steps = 2,
                        currentStep = SignUpStep.SIGNUP_INPUT
                ),
                errorCode = null,
                onTopBarClick = {},
                isEmailFieldValid = {},
                onUpdateProfileValues = {},
                onNextClick = {},
                showEmailValidationError = {},
        )
    }

    // Content of the animated title: shows the title of the given step
    internal val stepTitle: @Composable AnimatedVisibilityScope.(Int) -> Unit = { step ->
        TopBarTitle(
                title = stringResource(id = step.toTitleRes()),
                modifier = Modifier.fillMaxWidth(),
                centered = false
        )
    }
}
