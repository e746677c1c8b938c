/*
 * Renders the detail page for one rental vehicle inside a Scaffold. The page shows its image,
 * plate, name, four feature columns, a mileage choice, an optional return date and the price, with
 * the confirm button fixed in the bottom bar. Everything shown is read from ViewData, and
 * rentVehicle must be non-null. The selected mileage is kept only in this composable's remembered
 * state, seeded from viewData.mileageOption. A non-null errorCode is turned into a message and
 * shown through the scaffold's snackbar host, and two composable extensions format a Date and a
 * mileage Int for display.
 */
package com.draledor.mobile.vt.screens.rentflow.vehicledetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.PREVIEW_VEHICLE
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getAirConditionFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelLevelFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getFuelTypeFormatted
import com.draledor.mobile.vt.screens.rentflow.vehiclelist.getTransmissionFormatted
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.captionBig
import com.draledor.mobile.vt.theme.captionMedium
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.footnote
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.LocalizedDateFormatter
import java.util.Date

/**
 * Only onVehicleConfirmClick is required; the default ViewData() is usable only if it carries a
 * rentVehicle, because the body asserts one is present, and the confirm callback receives no
 * arguments.
 */
@Composable
fun VehicleDetailScreen(
    viewData: ViewData = ViewData(),
    onNavigationIconClick: () -> Unit = {},
    onVehicleConfirmClick: () -> Unit,
    errorCode: String? = null
) {
    // The non-null assertion throws during composition when rentVehicle is null, so every caller
    // must provide a vehicle, as the preview does.
    val vehicle = viewData.rentVehicle!!
    val showLoading = viewData.showProgress

    // remember has no key, so viewData.mileageOption is read only on first composition; a later
    // ViewData with a different mileageOption does not reset the user's choice.
    var mileageOption by remember { mutableStateOf(viewData.mileageOption) }

    // Rebuilt on each recomposition; if viewData.mileageOption is neither 100 nor 300, no radio
    // button starts selected.
    val mileageOptions = mutableListOf(100, 300)

    val scaffoldState = rememberScaffoldState()

    // The snackbar branch runs only while errorCode is non-null; the message is resolved against
    // the current context.
    if (errorCode != null) {
        val context = LocalContext.current

        val errorMessage = ErrorMessageProvider.getErrorMessage(context, errorCode)

        // The key is the current time, so each time this body recomposes with a non-null errorCode
        // the effect restarts, cancelling a showing snackbar and showing the message again.
        LaunchedEffect(System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(id = R.string.rent_flow_vehicle_details_title),
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationIconClick)
                },
                isWhite = false
            )
        },
        bottomBar = {
            Card(backgroundColor = Color.White, elevation = 1.dp) {
                // Progress display follows viewData.showProgress; the click is forwarded as is, so
                // the locally chosen mileage is not passed along here.
                VTButtonWithProgress(showProgress = showLoading,
                    text = stringResource(id = R.string.rent_flow_vehicle_details_confirm_selection_title),
                    onClick = { onVehicleConfirmClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 32.dp))


            }
        }) {

        // The Scaffold's inner padding is not applied to this Column, so the trailing spacer is
        // what keeps the last rows from ending up under the bottom bar.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
        )
        {
            // Coil loads vehicle.imageUrl; a null or empty URL falls back to the placeholder
            // drawable, and crossfade animates the swap once loading finishes.
            Image(
                painter = rememberImagePainter(
                    data = if (vehicle.imageUrl.isNullOrEmpty()) R.drawable.ico_car_placeholder else vehicle.imageUrl,
                    builder = { crossfade(true) }
                ),
                contentDescription = "vehicleImage",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(158.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit
            )

            // The plate is uppercased for display and clipped to one line.
            Text(
                text = vehicle.licensePlate.uppercase(),
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                maxLines = 1,
                style = captionBig
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = vehicle.name,
                maxLines = 2,
                style = copy,
            )



            Spacer(Modifier.height(32.dp))

            // Each of the four columns has weight 1f, so each gets a quarter of the row width
            // regardless of text length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // Each feature column pairs an icon with text from a vehiclelist formatting
                // helper; text wraps to at most two lines.
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = R.drawable.ic_drop_24), "featureImage", modifier = Modifier.wrapContentSize(), contentScale = ContentScale.Fit)
                    Text(text = getFuelTypeFormatted(vehicle.fuelType), maxLines = 2, style = copy)
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = R.drawable.ic_fueltype_24), "featureImage", modifier = Modifier.wrapContentSize(), contentScale = ContentScale.Fit)
                    Text(text = getFuelLevelFormatted(vehicle.fuelLevel), maxLines = 2, style = copy)
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = R.drawable.ic_transmission_24), "featureImage", modifier = Modifier.wrapContentSize(), contentScale = ContentScale.Fit)
                    Text(text = getTransmissionFormatted(vehicle.transmission), maxLines = 2, style = copy)
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = R.drawable.ic_aircondition_24), "featureImage", modifier = Modifier.wrapContentSize(), contentScale = ContentScale.Fit)
                    Text(text = getAirConditionFormatted(vehicle.airCondition), maxLines = 2, style = copy)
                }
            }


            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.rent_flow_vehicle_details_choose_mileage_title),
                modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
                maxLines = 1,
                style = captionMedium
            )

            Spacer(Modifier.height(8.dp))

            Box {
                Column(
                    Modifier.fillMaxWidth()
                ) {
                    // A divider is drawn above the first row and after every row, so two options
                    // produce three dividers.
                    mileageOptions.forEachIndexed { index, item ->

                        if (index == 0) {
                            Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))
                        }

                        Row {
                            // Both buttons compare against the same state, so clicking one writes
                            // item into mileageOption and the recomposition deselects the other.
                            RadioButton(
                                selected = mileageOption == item,
                                onClick = {
                                    mileageOption = item
                                },
                                enabled = true,
                                colors = RadioButtonDefaults.colors(selectedColor = Color.Black)
                            )


                            Text(
                                text = item.getFormattedMileageOption(),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 8.dp),
                                style = footnote
                            )
                        }
                        Divider(color = colorResource(id = R.color.white_theme_backgroundvariant))

                    }
                }
            }

            // The whole return-date block, spacer included, is skipped when returnDate is null.
            viewData.returnDate?.let { date ->

                Spacer(Modifier.height(8.dp))

                Text(
                    text = stringResource(id = R.string.rent_flow_vehicle_details_return_until_title),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    maxLines = 1,
                    style = captionMedium
                )

                // Formatted through getDateFormatted, which uses LocalizedDateFormatter's
                // localized date-time output.
                Text(
                    text = date.getDateFormatted(),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    maxLines = 1,
                    style = copy
                )

            }


            Spacer(Modifier.height(48.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(id = R.string.rent_flow_vehicle_details_price_total_title),
                    modifier = Modifier.weight(1F),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = captionMedium
                )
                // Sharing the row with weight 1f each, the label takes the left half and this
                // column right-aligns the price and tax note in the right half.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F),
                    horizontalAlignment = Alignment.End
                ) {
                    // A null price is passed as 0f, so the format string in the resource receives
                    // a float either way and the total reads as zero rather than failing.
                    Text(
                        text = stringResource(
                            id = R.string.rent_flow_vehicle_details_price_value_title,
                            vehicle.price ?: 0f
                        ),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = captionMedium
                    )

                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(id = R.string.rent_flow_vehicle_details_price_tax_included_title),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = copy
                    )
                }
            }

            // Extra space at the end lets the price row scroll up past the area the bottom bar
            // covers.
            Spacer(Modifier.height(132.dp))

        }


    }

}


/**
 * Preview only: it supplies PREVIEW_VEHICLE so the non-null assertion holds, and leaves errorCode
 * null so no snackbar is launched.
 */
@Preview(showBackground = true)
@Composable
fun VehicleDetailScreenPreview() {
    VansAndTrucksTheme {
        VehicleDetailScreen(viewData = ViewData(rentVehicle = PREVIEW_VEHICLE), onVehicleConfirmClick = {})
    }
}

@Composable
fun Date.getDateFormatted() = LocalizedDateFormatter.getDisplayLocalizedDateTime(this)

/**
 * Uses the Int as the format argument of the mileage string resource, so 300 is substituted into
 * it; it needs composition because stringResource reads the current context.
 */
@Composable
fun Int.getFormattedMileageOption() =
    stringResource(id = R.string.rent_flow_vehicle_details_mileage_km, this)
