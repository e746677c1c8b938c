/*
 * Shows the rented vehicle with a button to end the rental, and supplies the bottom-sheet content
 * for the outcome. EndRentalScreen keeps only scaffold and scroll state. Vehicle, rental, error
 * reason and progress flag come in, and taps leave through onCompleteClick and onBackClick. An
 * error reason becomes a snackbar message through ErrorMessageProvider. BottomSheetContent is a
 * separate entry point driven by loading, error and success flags, and builds its cards from the
 * shared SheetCard and SheetMessage helpers.
 */
package com.draledor.mobile.vt.screens.rentflow.endrental

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButton
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.theme.captionBig
import com.draledor.mobile.vt.theme.captionMedium
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.vansAndTrucksTypography
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.screens.rentflow.unlock.getDateFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelTypeFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelLevelFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getTransmissionFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getAirConditionFormatted

/**
 * End-rental screen for the rented vehicle, laid out like the unlock screen: image, plate, name,
 * four feature columns and, when known, the return time, with the end button fixed in the bottom
 * bar.
 */
@Composable
fun EndRentalScreen(
    rentVehicle: RentVehicle,
    rental: Rental?,
    onCompleteClick: () -> Unit,
    onBackClick: () -> Unit = {},
    errorReason: String? = null,
    isProgress: Boolean = false,
) {
    // Remembered so the snackbar host survives recomposition; the same state is handed to the
    // Scaffold below, whose host shows the message.
    val scaffoldState = rememberScaffoldState()

    // As on the unlock screen, a non-null reason shows the message in a snackbar.
    if (errorReason != null) {
        // The message is resolved during composition because LocalContext can only be read there,
        // not inside the effect.
        val errorMessage = ErrorMessageProvider.getErrorMessage(LocalContext.current, errorReason)

        // The key is the current time, so each composition with a non-null errorReason gets a new
        // key. The running effect is then cancelled, and a new one shows the snackbar again.
        LaunchedEffect(key1 = System.currentTimeMillis(), block = {
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        })
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.rent_flow_end_rental_title),
                navigationIcon = {
                    NavigationUpIcon(onClick = onBackClick)
                },
            )
        },
        bottomBar = {
            Card(backgroundColor = Color.White, elevation = 1.dp) {
                // Placed in the bottom bar, so it stays in view while the details scroll. enabled
                // is fixed to true, independent of isProgress.
                VTButtonWithProgress(
                    showProgress = isProgress,
                    text = stringResource(id = R.string.rent_flow_end_rental_cta_title),
                    onClick = { onCompleteClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 32.dp),
                    enabled = true,
                )
            }
        },
        scaffoldState = scaffoldState
    ) {
        // verticalScroll lets the details grow taller than the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
        ) {
            // A null or empty imageUrl falls back to the placeholder, as on the unlock screen.
            val url = if (!rentVehicle.imageUrl.isNullOrEmpty()) rentVehicle.imageUrl else R.drawable.ico_car_placeholder
            // rememberImagePainter takes either the URL string or the drawable id chosen above;
            // crossfade fades the image in once it loads.
            val painter = rememberImagePainter(data = url) {
                crossfade(true)
            }
            // Fixed at 158 dp tall; ContentScale.Fit scales the whole image into that box without
            // cropping.
            Image(
                painter = painter,
                contentDescription = "vehicleImage",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(158.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )

            // uppercase() is locale-invariant in Kotlin, so the plate is capitalised the same way
            // whatever the app language. maxLines 1 keeps it on one line.
            Text(
                text = rentVehicle.licensePlate.uppercase(),
                style = captionBig,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = rentVehicle.name,
                style = copy,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Each FeatureColumn takes weight 1f, so the four columns split the full width
            // equally.
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The order is fuel type, fuel level, transmission, air condition. Each formatter
                // turns the raw vehicle value into the display text under its icon.
                FeatureColumn(R.drawable.ic_drop_24, getFuelTypeFormatted(rentVehicle.fuelType))
                FeatureColumn(R.drawable.ic_fueltype_24, getFuelLevelFormatted(rentVehicle.fuelLevel))
                FeatureColumn(R.drawable.ic_transmission_24, getTransmissionFormatted(rentVehicle.transmission))
                FeatureColumn(R.drawable.ic_aircondition_24, getAirConditionFormatted(rentVehicle.airCondition))
            }

            // The return block is shown only when the rental carries a return time.
            rental?.returnData?.dateTime?.let { dateTime ->
                Spacer(modifier = Modifier.height(20.dp))
                // Same divider colour as the closing divider below, so both rules match.
                Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.rent_flow_vehicle_details_return_until_title),
                    style = captionMedium,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // getDateFormatted turns the return time into its display text, kept to one line.
                Text(
                    text = getDateFormatted(dateTime),
                    style = copy,
                    maxLines = 1,
                )
            }

            // The spacer and closing divider are drawn whether or not a return block was shown.
            Spacer(modifier = Modifier.height(16.dp))
            Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
            // Room to scroll the last divider clear of the bottom bar.
            Spacer(modifier = Modifier.height(132.dp))
        }
    }
}

/**
 * One of the four equal-width feature columns: icon above its text.
 */
@Composable
private fun RowScope.FeatureColumn(icon: Int, text: String) {
    // Declared on RowScope because weight(1f) is only available inside a Row.
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // wrapContentSize keeps the icon at its own size inside the column.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "featureImage",
            contentScale = ContentScale.Fit,
            modifier = Modifier.wrapContentSize()
        )
        // Two lines at most, so a long value cannot make one column much taller than the others.
        Text(
            text = text,
            style = copy,
            maxLines = 2,
        )
    }
}

/**
 * Bottom sheet body for ending the rental: a progress card while locking and ending, an error card
 * with close and try-again actions, and a success card whose button goes on to the next step.
 */
@Composable
fun BottomSheetContent(
    loading: Boolean,
    error: Boolean,
    success: Boolean,
    confirmAction: () -> Unit,
    retryAction: () -> Unit,
    nextStepHandler: () -> Unit
) {
    // The three flags are checked independently rather than with else. If a caller sets more than
    // one, their cards are composed one after another.
    if (loading) {
        SheetCard {
            // fillMaxSize makes the column use all the space the card allows. The progress
            // indicator is centred horizontally while both texts stay start-aligned.
            Column(
                modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
            ) {
                Text(
                    text = stringResource(R.string.rent_flow_end_rental_dialog_title),
                    modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 32.dp),
                    textAlign = TextAlign.Start,
                    style = vansAndTrucksTypography.h6
                )
                // The 48 dp indicator sits between title and subtitle; the 32 dp paddings on the
                // two texts space it from both.
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp).align(Alignment.CenterHorizontally)
                )
                Text(
                    text = stringResource(R.string.rent_flow_end_rental_dialog_subtitle),
                    modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 0.dp),
                    textAlign = TextAlign.Start,
                    style = copy
                )
            }
        }
    }
    if (error) {
        SheetCard {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The full-width spacer fills the rest of the row, so the close button sits at the
                // start with nothing beside it.
                Row() {
                    // Closing only hides the sheet and never triggers a retry.
                    IconButton(
                        onClick = confirmAction,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_navigation_close),
                                contentDescription = "closeIcon"
                            )
                        })
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                    )
                }
                // The attention illustration with the error title and body; the try-again button
                // follows below.
                SheetMessage(
                    R.drawable.ic_illustration_attention,
                    R.string.rent_flow_end_rental_dialog_error_title,
                    R.string.rent_flow_end_rental_dialog_error_subtitle
                )
                // Hides the sheet before retrying, as on the unlock sheet.
                VTButton(
                    text = stringResource(id = R.string.default_action_try_again),
                    onClick = {
                        confirmAction()
                        retryAction()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                )
            }
        }
    }
    // No close button here: the only action is the button that calls nextStepHandler.
    if (success) {
        SheetCard {
            Column(
                modifier = Modifier.fillMaxSize().padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
            ) {
                SheetMessage(
                    R.drawable.damage_location_icon_status_ok,
                    R.string.rent_flow_end_rental_dialog_success_title,
                    R.string.rent_flow_end_rental_dialog_success_subtitle
                )
                // Padded like the error card's button, so the buttons in both cards have the same
                // width.
                VTButton(
                    text = stringResource(id = R.string.rent_flow_end_rental_dialog_success_cta_title),
                    onClick = nextStepHandler,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                )
            }
        }
    }
}

/**
 * Wraps each sheet state in a card with 16 dp side margins and 8 dp rounded corners;
 * wrapContentHeight lets the card be as tall as its content.
 */
@Composable
private fun SheetCard(content: @Composable () -> Unit) {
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
        content = content
    )
}

/**
 * Illustration, centred title and body text of the error and success cards.
 */
@Composable
private fun SheetMessage(illustration: Int, title: Int, subtitle: Int) {
    // The 16 dp side padding matches the 16 dp padding on the action buttons that follow, so text
    // and buttons line up.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
    ) {
        // A fixed 96 dp square, centred; Fit scales the illustration into it without cropping.
        Image(
            painter = painterResource(id = illustration),
            contentDescription = "",
            modifier = Modifier
                .height(96.dp)
                .width(96.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(12.dp))
        // The title is centred while the subtitle below is start-aligned.
        Text(
            text = stringResource(id = title),
            style = vansAndTrucksTypography.h6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            style = copy,
            textAlign = TextAlign.Start
        )
        // Leaves 16 dp before the action button the card places next.
        Spacer(Modifier.height(16.dp))
    }
}
