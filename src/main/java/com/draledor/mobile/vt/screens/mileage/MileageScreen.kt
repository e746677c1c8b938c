/*
 * Renders a stateless screen for entering a vehicle's mileage. The caller owns both the mileage
 * text and the ViewState, and every user action leaves through a callback. Typed text goes out
 * through onMileageInputChanged and returns as mileage. The save button and the keyboard's Done
 * key both hide the keyboard and pass that text to onUpdateClick. ViewState flags control whether
 * the input is enabled, the button's spinner and enabled state, and the inline error, while a
 * non-null errorCode appears as a snackbar.
 */
package com.draledor.mobile.vt.screens.mileage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TextInputField
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.util.ErrorMessageProvider
import java.util.Locale

/**
 * The opt-in is required because LocalSoftwareKeyboardController is marked as an experimental
 * Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MileageScreen(
    viewState: ViewState,
    mileage: String = "",
    onMileageInputChanged: (String) -> Unit = {},
    onNavigationIconClick: () -> Unit = {},
    onUpdateClick: (mileage: String) -> Unit = {},
    onAccountClick: () -> Unit = {},
    vehicleId: String? = null
) {
    // state for showing SnackBar with an error message
    val scaffoldState = rememberScaffoldState()
    // The controller can be null when no software keyboard is available, which is why it is hidden
    // with a safe call below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // mileage is a remember key, so the lambda is rebuilt whenever the text changes. Without that
    // key, save and Done would keep sending the text captured at first composition, for example ""
    // instead of "1200".
    val onUpdateButtonClick = remember(keyboardController, onUpdateClick, mileage) {
        {
            keyboardController?.hide()
            onUpdateClick(mileage)
        }
    }
    // Screen-level errors are reported through the snackbar, separately from the inline update
    // error further down.
    if (viewState.errorCode != null) {
        val context = LocalContext.current
        // The message is resolved during composition because LocalContext can only be read there,
        // not inside the coroutine.
        val message = ErrorMessageProvider.getErrorMessage(context, viewState.errorCode)
        // The key is the current time, which differs on each recomposition. The effect therefore
        // restarts and shows the snackbar again whenever the screen recomposes while errorCode
        // stays non-null.
        LaunchedEffect(key1 = System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(R.string.vehicle_mileage_scr_title),
                actions = {
                    IconButton(onClick = onAccountClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_nav_menu_24),
                            contentDescription = null
                        )
                    }
                },
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationIconClick)
                }
            )
        }
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pressing Done on the numeric keyboard runs the same hide-and-submit path as the save
            // button.
            TextInputField(
                value = mileage,
                modifier = Modifier.fillMaxWidth(),
                hint = stringResource(R.string.vehicle_mileage_scr_hint).uppercase(Locale.getDefault()),
                textStyle = MaterialTheme.typography.body1,
                onValueChange = onMileageInputChanged,
                enabled = viewState.inputEnabled,
                keyboardOptions = KeyboardOptions
                    .Default
                    .copy(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Number
                    ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onUpdateButtonClick()
                    }
                )
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.vehicle_mileage_scr_subtitle),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier.align(Alignment.Start)
            )
            // weight(1f) gives this box all leftover column height, which pushes the save button
            // to the bottom padding.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The red message needs both a non-blank vehicleId and the showMileageUpdateError
                // flag. With the default null vehicleId, it never appears.
                if (!vehicleId.isNullOrBlank() && viewState.showMileageUpdateError) {
                    Text(
                        text = stringResource(R.string.vehicle_mileage_scr_update_error_message),
                        style = MaterialTheme.typography.body1,
                        color = Color.Red,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
            // The spinner and the enabled state come from separate ViewState flags, so the caller
            // must disable the button itself during loading if repeat taps should be blocked.
            VTButtonWithProgress(
                showProgress = viewState.showLoading,
                text = stringResource(R.string.vehicle_mileage_scr_action_save),
                onClick = onUpdateButtonClick,
                enabled = viewState.updateButtonEnabled
            )
        }
    }
}

@Preview
@Composable
fun MileageScreenPreview() {
    VansAndTrucksTheme {
        // The preview uses a default ViewState and the no-op default callbacks, so its controls
        // trigger nothing.
        MileageScreen(viewState = ViewState())
    }
}
