/*
 * Shows the last sign-up page: three texts taken from string resources, stacked from the top-left
 * with 16dp gaps, then a rounded button that spans the width. The screen keeps no state. A tap on
 * the button goes to the caller through onCloseClick, so the caller decides what closing does. A
 * preview renders the screen inside VansAndTrucksTheme.
 */
package com.draledor.mobile.vt.screens.signup.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.VTRoundedButton

/**
 * The only input besides layout is onCloseClick, which the button runs when pressed.
 */
@Composable
fun SignUpConfirm(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
) {
    // After filling all the space it is given, the column insets its content by 16dp on every
    // side.
    val paddingModifier = modifier
        .fillMaxSize()
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)

    Column(
        modifier = paddingModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            modifier = Modifier.align(Alignment.Start),
            text = stringResource(R.string.signup_scr_confirm_confirmation_title),
            style = copy
        )

        // Equal 16dp gaps separate the confirmation title, the what-is-next heading and the
        // explanation.
        Spacer(modifier = Modifier.height(16.dp))

        // This heading takes subtitle1 from MaterialTheme, while the texts before and after it use
        // the copy style from the theme package.
        Text(
            modifier = Modifier.align(Alignment.Start),
            text = stringResource(R.string.signup_scr_confirm_what_is_next_title),
            style = MaterialTheme.typography.subtitle1
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.align(Alignment.Start),
            text = stringResource(R.string.signup_scr_confirm_explanation_title),
            style = copy
        )

        // The button builds on the caller's modifier, not on a fresh one
        VTRoundedButton(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 60.dp, top = 24.dp, end = 60.dp, bottom = 24.dp),
            text = stringResource(R.string.signup_scr_confirm_button_title),
            onClick = onCloseClick
        )
    }
}

/**
 * The screen is wrapped in VansAndTrucksTheme for the preview, and an empty lambda stands in for
 * the close action, so a tap does nothing.
 */
@Preview
@Composable
fun SignUpConfirmPreview() {
    VansAndTrucksTheme {
        SignUpConfirm(onCloseClick = {})
    }
}
