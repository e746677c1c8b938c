/*
 * Shows the vehicle chosen for rental before it is unlocked, plus the bottom-sheet body used while
 * an unlock runs or after it fails. VehicleUnlockScreen reads everything from ViewData:
 * rentVehicle supplies the image, plate, name and four feature texts, and the optional rental
 * supplies the return time. Feature texts go through the same formatters that the vehicle list
 * uses, and dates go through getDateFormatted. BottomSheetContent depends only on its two flags
 * and two callbacks, so whoever hosts the sheet decides when it appears and what a retry does.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButton
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.captionBig
import com.draledor.mobile.vt.theme.captionMedium
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.vansAndTrucksTypography
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.LocalizedDateFormatter
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelTypeFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelLevelFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getTransmissionFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getAirConditionFormatted

import java.util.Date

/**
 * Unlock screen for the chosen vehicle: image, plate, name, four feature columns, mileage and,
 * when known, the return time, with the unlock button fixed in the bottom bar.
 */
@Composable
fun VehicleUnlockScreen(
    viewData: ViewData = ViewData(),
    onNavigationIconClick: () -> Unit = {},
    onVehicleUnlockClick: () -> Unit,
    errorCode: String? = null,
) {
    // Throws if viewData has no rentVehicle, so callers must always pass one; every vehicle field
    // below is read without further null checks.
    val vehicleData = viewData.rentVehicle!!
    // Read once per composition and used only by the bottom bar button; the scrolling details
    // never show progress themselves.
    val showProgress = viewData.showProgress
    // Remembered across recompositions so the error effect below and the Scaffold share one
    // snackbar host.
    val scaffoldState = rememberScaffoldState()

    // The message is resolved from the error code on each composition that has an error; with a
    // null code no snackbar is shown.
    if (errorCode != null) {
        // Resolved with the composition's context. The resulting string is captured by the effect
        // below at the moment it launches.
        val errorMessage = ErrorMessageProvider.getErrorMessage(LocalContext.current, errorCode)

        // Keyed on the current time so the snackbar is shown on every recomposition with an error
        LaunchedEffect(key1 = System.currentTimeMillis(), block = {
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        })
    }

    // The unlock button sits in bottomBar, so it stays fixed while the details column scrolls. It
    // has 32dp of padding on every side inside a white card with 1dp elevation.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.rent_flow_vehicle_unlock_title),
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationIconClick)
                },
            )
        },
        bottomBar = {
            Card(backgroundColor = Color.White, elevation = 1.dp) {
                // Progress is driven only by viewData.showProgress; every click is passed to
                // onVehicleUnlockClick.
                VTButtonWithProgress(
                    showProgress = showProgress,
                    text = stringResource(id = R.string.rent_flow_vehicle_unlock_cta_title),
                    onClick = { onVehicleUnlockClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 32.dp),
                    enabled = true,
                )
            }
        },
        scaffoldState = scaffoldState
    ) {
        // Scrollable so the details stay reachable on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
        ) {
            // Coil accepts either a URL string or a drawable resource id, so url is one or the
            // other; a null or empty imageUrl falls back to the placeholder.
            val url = if (!vehicleData.imageUrl.isNullOrEmpty()) vehicleData.imageUrl else R.drawable.ico_car_placeholder
            // Fades the image in once loaded instead of swapping it abruptly.
            val painter = rememberImagePainter(data = url) {
                crossfade(true)
            }
            // Fit scales the picture to lie within the full width and a fixed 158dp height while
            // keeping its aspect ratio. Unless the ratio matches exactly, space is left on one
            // axis rather than the picture being cropped.
            Image(
                painter = painter,
                contentDescription = "vehicleImage",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(158.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )

            // Shown in upper case on one line; longer plates are cut off rather than wrapped.
            Text(
                text = vehicleData.licensePlate.uppercase(),
                style = captionBig,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            )
            // Section spacing runs 16dp from the plate to the name, then 32dp from the name to the
            // feature row.
            Spacer(modifier = Modifier.height(16.dp))
            // Vehicle name may wrap to a second line; anything longer is cut off.
            Text(
                text = vehicleData.name,
                style = copy,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Feature columns are ordered fuel type, fuel level, transmission and air condition,
            // with the icon and text centred in each quarter.
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Each of the four feature columns has weight 1f, so each takes a quarter of the
                // row width whatever its text length.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Icons keep their drawable size through wrapContentSize and Fit, so only the
                    // text below each icon changes a column's height.
                    Image(
                        painter = painterResource(id = R.drawable.ic_drop_24),
                        contentDescription = "featureImage",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.wrapContentSize()
                    )
                    // The feature texts come from the same formatter functions the vehicle list
                    // calls, so a given value reads the same on both screens. Each text may wrap
                    // to two lines within its quarter.
                    Text(
                        text = getFuelTypeFormatted(vehicleData.fuelType),
                        style = copy,
                        maxLines = 2,
                    )
                }

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fueltype_24),
                        contentDescription = "featureImage",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.wrapContentSize()
                    )
                    Text(
                        text = getFuelLevelFormatted(vehicleData.fuelLevel),
                        style = copy,
                        maxLines = 2,
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_transmission_24),
                        contentDescription = "featureImage",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.wrapContentSize()
                    )
                    Text(
                        text = getTransmissionFormatted(vehicleData.transmission),
                        style = copy,
                        maxLines = 2,
                    )
                }

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_aircondition_24),
                        contentDescription = "featureImage",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.wrapContentSize()
                    )
                    Text(
                        text = getAirConditionFormatted(vehicleData.airCondition),
                        style = copy,
                        maxLines = 2,
                    )
                }
            }
            // The feature row is followed by 20dp and a divider. Each section then has 8dp above
            // its title and 8dp between the title and its value.
            Spacer(modifier = Modifier.height(20.dp))
            // The same divider colour separates every section below.
            Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
            Spacer(modifier = Modifier.height(8.dp))
            // Section titles use captionMedium and their values use copy, each limited to one
            // line.
            Text(
                text = stringResource(R.string.rent_flow_vehicle_unlock_chosen_mileage_title),
                style = captionMedium,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "100 km",
                style = copy,
                maxLines = 1,
            )

            // The whole return block, including its divider, is shown only when rental, returnData
            // and dateTime are all non-null; otherwise the mileage section is followed directly by
            // the closing divider.
            viewData.rental?.returnData?.dateTime?.let { dateTime ->
                Spacer(modifier = Modifier.height(16.dp))
                Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.rent_flow_vehicle_details_return_until_title),
                    style = captionMedium,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // getDateFormatted is composable, so the return time is formatted during
                // composition from the Date in returnData.
                Text(
                    text = getDateFormatted(dateTime),
                    style = copy,
                    maxLines = 1,
                )
            }

            // This closing divider is always drawn, whether or not the return block above
            // appeared.
            Spacer(modifier = Modifier.height(16.dp))
            Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
            // Extra bottom space so the last divider can be scrolled clear of the bottom bar,
            // because this column ignores the padding that Scaffold passes to its content.
            Spacer(modifier = Modifier.height(132.dp))
        }
    }
}

/**
 * With showProgress false only the error card renders, and both callbacks do nothing.
 */
@Preview
@Composable
fun VehicleUnlockScreenPreview() {
    // The theme wrapper lets vansAndTrucksTypography and the copy style inside the sheet resolve
    // as they do in the app.
    VansAndTrucksTheme {
        // Previews the error sheet with showError set, not VehicleUnlockScreen, which would need a
        // viewData carrying a rentVehicle.
        BottomSheetContent(
            showProgress = false,
            showError = true,
            hideBottomSheet = {},
            retryAction = {}
        )
    }
}

/**
 * Date display goes through LocalizedDateFormatter so the return time follows the app's localized
 * format.
 */
@Composable
fun getDateFormatted(date: Date): String = LocalizedDateFormatter.getDisplayLocalizedDateTime(date)

/**
 * Bottom sheet body for the unlock flow: an empty card while in progress and an error card with
 * close and try-again actions.
 */
@Composable
fun BottomSheetContent(
    showProgress: Boolean,
    showError: Boolean,
    hideBottomSheet: () -> Unit,
    retryAction: () -> Unit
) {
    // The two flags are checked separately, so with both true the progress card and the error card
    // are stacked.
    if (showProgress) {
        // Both cards share one shape: inset 16dp on each side, 8dp rounded corners, and height
        // wrapped to the content.
        Card(
            Modifier
                .wrapContentHeight()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp,
                ),
            shape = RoundedCornerShape(8.dp),
        ) {
            // The card body comes entirely from UnlockComposableLambdas.progressContent; this
            // function only adds the card around it.
            UnlockComposableLambdas.progressContent()
        }
    }
    // From top to bottom, the error card holds a close row, then the illustration with its title
    // and explanation, then the try-again button.
    if (showError) {
        Card(
            Modifier
                .wrapContentHeight()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp,
                ),
            shape = RoundedCornerShape(8.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The top row holds only the close button. The spacer after it takes the remaining
                // width at a height of 24dp.
                Row() {
                    // Closing only hides the sheet and never triggers a retry.
                    IconButton(
                        onClick = hideBottomSheet,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_navigation_close),
                                contentDescription = "closeIcon"
                            )
                        })

                    // Fills the rest of the row so the close icon stays at the start.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                    )
                }

                // The illustration and texts are inset a further 16dp inside the card. The 96dp
                // square illustration is centred, while the explanation below is aligned to the
                // start.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_illustration_attention),
                        contentDescription = "",
                        modifier = Modifier
                            .height(96.dp)
                            .width(96.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(Modifier.height(12.dp))
                    // The title uses h6 from vansAndTrucksTypography and is centred. Its 8dp top
                    // padding after the 12dp spacer puts it 20dp below the illustration.
                    Text(
                        text = stringResource(id = R.string.rent_flow_vehicle_unlock_dialog_error_title),
                        style = vansAndTrucksTypography.h6,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                        textAlign = TextAlign.Center,
                    )
                    // The explanation uses the copy style and, unlike the title, starts at the
                    // column's start edge.
                    Text(
                        text = stringResource(id = R.string.rent_flow_vehicle_unlock_dialog_error_subtitle),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                        style = copy,
                        textAlign = TextAlign.Start
                    )
                    // This 16dp gap separates the explanation from the try-again button.
                    Spacer(Modifier.height(16.dp))
                }

                // Hides the sheet before retrying, so the retry always starts with the sheet
                // closed.
                VTButton(
                    text = stringResource(id = R.string.default_action_try_again),
                    onClick = {
                        hideBottomSheet()
                        retryAction()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                )
            }
        }
    }
}
