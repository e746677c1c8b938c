/*
 * Draws the vehicle search screen entirely from hoisted state: the caller passes in the typed
 * plate, the found vehicle and a ViewsState of flags, and gets every user action back through
 * callbacks. The only things kept here are the scaffold and keyboard handles. Typing goes out
 * through onLicensePlateInputChanged and shows up only once the caller passes a new licensePlate
 * back. The Done key and the search button both run one confirm step, which hides the keyboard and
 * hands the current plate to onSearchClick. A present vehicle is drawn by VehicleDetails above a
 * confirm button, and error and missing-permission states show as snackbars.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.TextInputField
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import java.util.Locale

/**
 * Each key's value is the same text as its own name, and as const vals they must stay compile-time
 * String literals.
 */
const val SCAN_RESULT = "SCAN_RESULT"
const val SCAN_RESULT_KEY = "SCAN_RESULT_KEY"
const val AUTO_SEARCH_AFTER_SCAN = "AUTO_SEARCH_AFTER_SCAN"

/**
 * IDE preview with a filled plate, no vehicle and a default ViewsState, with every callback a
 * no-op, so it shows only the input field, the search button and whatever the default flags switch
 * on.
 */
@Composable
@Preview
fun VehicleSearchScreenPreview() {
    VansAndTrucksTheme {
        VehicleSearchScreen(
            licensePlate = "HH 123 45",
            onLicensePlateInputChanged = {},
            onSearchClick = {},
            onVehicleConfirmClicked = {},
            onScanBarcodeClicked = {},
            onAccountClick = {},
            viewsState = ViewsState(),
            vehicleDetails = null
        )
    }
}

/**
 * Stateless: each recomposition draws exactly what licensePlate, viewsState and vehicleDetails
 * say, and nothing is stored between calls. The opt-in covers LocalSoftwareKeyboardController,
 * which is read below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VehicleSearchScreen(
    licensePlate: String,
    onLicensePlateInputChanged: (String) -> Unit,
    onSearchClick: (String) -> Unit,
    onVehicleConfirmClicked: () -> Unit,
    onScanBarcodeClicked: () -> Unit,
    onAccountClick: () -> Unit,
    viewsState: ViewsState,
    vehicleDetails: Vehicle?
) {
    // Remembered so that the snackbar host the effects below post to is the same one the Scaffold
    // renders; a new state on every recomposition would lose a snackbar that is still showing.
    val scaffoldState = rememberScaffoldState()
    // Null when no software keyboard controller is provided; the hide call below is then skipped
    // and the search still runs.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Shared by the keyboard Done action and the search button, so both paths hide the keyboard
    // before searching. It sends the licensePlate of the current composition, not a value read
    // later.
    val onInputConfirmed: () -> Unit = {
        keyboardController?.hide()
        onSearchClick.invoke(licensePlate)
    }

    // Only whether errorCode is set matters here, because every code shows the same default error
    // text.
    if (viewsState.errorCode != null) {
        // stringResource is composable and cannot run inside the effect's coroutine, so the
        // message is resolved here and captured.
        val errorMessage = stringResource(id = R.string.default_error_description)
        // A new key on every composition shows the snackbar again each time.
        LaunchedEffect(key1 = System.currentTimeMillis()) {
            // showSnackbar suspends until its snackbar is dismissed or times out, and the host
            // shows one at a time, so repeated launches wait their turn.
            scaffoldState.snackbarHostState.showSnackbar(
                message = errorMessage
            )
        }
    }
    // Checked independently of errorCode, so an error and the permission notice can both be queued
    // in the same pass.
    if (viewsState.showPermissionMissing) {
        val errorMessage = stringResource(id = R.string.default_enable_permission_camera)
        // Same per-composition key as the error snackbar, so the permission message is queued
        // again on every recomposition while showPermissionMissing stays true.
        LaunchedEffect(key1 = System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(
                message = errorMessage
            )
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(id = R.string.search_vehicle_scr_title),
                navigationIcon = {
                    IconButton(
                        onClick = onAccountClick,
                        content = {
                            Icon(painter = painterResource(id = R.drawable.ic_account), contentDescription = "")
                        })
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 26.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Controlled field: it shows licensePlate and only reports edits, so typed text
                // appears after the caller feeds the new value back in. The hint is upper-cased
                // with the device locale. The trailing camera icon starts a scan through
                // onScanBarcodeClicked and does not search.
                TextInputField(
                    value = licensePlate,
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(id = R.string.search_vehicle_scr_license_plate_input_hint).uppercase(Locale.getDefault()),
                    textStyle = MaterialTheme.typography.body1,
                    onValueChange = onLicensePlateInputChanged,
                    enabled = viewsState.inputEnabled,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { onInputConfirmed.invoke() }),
                    trailingIcon = {
                        IconButton(
                            onClick = onScanBarcodeClicked,
                            content = {
                                Icon(painter = painterResource(id = R.drawable.ic_camera), contentDescription = "Scan barcode")
                            }
                        )
                    }
                )
                // The weight takes all height left between the input field and the search button,
                // which keeps the search button pinned to the bottom.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Details and the not-found text are checked separately, so both can be drawn
                    // at once. The details sit at the top and the text at the centre of the same
                    // Box.
                    if (vehicleDetails != null) {
                        // The weighted VehicleDetails comes first, then the confirm button between
                        // two 12 dp spacers. Unweighted children are measured first, so when the
                        // Box is short the image area gives up height before the button does.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Weighted so the vehicle block grows into the space left above the
                            // confirm button and spacers.
                            VehicleDetails(
                                licensePlate = vehicleDetails.licensePlate,
                                description = vehicleDetails.name,
                                imageUrl = vehicleDetails.imageUrl,
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // Progress and enabled come from separate ViewsState flags and are not
                            // derived from each other here, so the caller decides whether the
                            // button can be pressed while its spinner shows.
                            VTButtonWithProgress(
                                showProgress = viewsState.showConfirmProgress,
                                text = stringResource(id = R.string.search_vehicle_scr_confirm_and_continue_action),
                                onClick = {
                                    onVehicleConfirmClicked()
                                },
                                enabled = viewsState.confirmButtonEnabled
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                    if (viewsState.showVehicleNotFound) {
                        // BoxScope.align centres only this text and overrides the Box's TopStart
                        // alignment for it.
                        Text(
                            text = stringResource(id = R.string.search_vehicle_scr_vehicle_not_found_error),
                            modifier = Modifier.align(Alignment.Center),
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
                // Drawn below the weighted Box in every state, so searching stays possible while
                // vehicle details are shown.
                VTButtonWithProgress(
                    showProgress = viewsState.showSearchProgress,
                    text = stringResource(id = R.string.search_vehicle_scr_search_action),
                    onClick = {
                        onInputConfirmed()
                    },
                    enabled = viewsState.searchButtonEnabled
                )
            }
        }
    )
}

/**
 * Draws a vehicle as a flexible image area above its upper-cased plate and description; for
 * example "hh 123 45" is drawn as "HH 123 45" under the device locale. The caller's modifier comes
 * first in the chain, so the weight(1f) passed from VehicleSearchScreen sizes this whole column.
 */
@Composable
fun VehicleDetails(
    licensePlate: String,
    description: String,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes whatever height the two text lines and spacers leave inside VehicleDetails. With
        // no imageUrl the Box stays empty but still keeps that space.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Without a URL nothing is loaded and no spinner is drawn.
            if (imageUrl != null) {
                val imageLoader = LocalImageLoader.current
                // The painter is remembered per imageUrl through Coil. The loader from
                // LocalImageLoader lets the surrounding composition supply its own loader.
                val painter = rememberImagePainter(
                    data = imageUrl,
                    imageLoader = imageLoader,
                    builder = {
                        crossfade(true)
                    },
                )
                // Image's default Fit scaling keeps the picture's aspect ratio within the Box's
                // width and remaining height.
                Image(
                    painter = painter,
                    contentDescription = "Vehicle picture",
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minWidth = 0.dp, minHeight = 0.dp),
                )
                // The spinner is a second child of the centred Box, so it is drawn over the image
                // area while loading. Success, error and empty states add nothing here.
                when (painter.state) {
                    is ImagePainter.State.Loading -> {
                        // Shown only while the painter reports Loading. The state is read during
                        // composition, so a change of state redraws this part.
                        CircularProgressIndicator()
                    }
                    else -> {}
                }
            }
        }
        // The plate uses MaterialTheme's h5 and the description uses body2, so both follow
        // whatever typography the enclosing theme supplies.
        Text(
            text = licensePlate.uppercase(Locale.getDefault()),
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.height(2.dp))
        // copy keeps body2's size and weight but swaps its color for black at alpha 0.5, so a
        // content color from the theme does not apply.
        Text(
            text = description.uppercase(Locale.getDefault()),
            style = MaterialTheme.typography.body2.copy(color = Color.Black.copy(alpha = 0.5f))
        )
        // Leaves 20 dp between the description and what follows, which here is the confirm
        // button's own 12 dp spacer, for 32 dp in total.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * A null imageUrl previews the empty image Box with no loader and no network access.
 */
@Composable
@Preview
fun VehicleDetailsPreview() {
    VansAndTrucksTheme {
        VehicleDetails(
            licensePlate = "HH 123 56",
            description = "Fiat Talento van",
            imageUrl = null
        )
    }
}
