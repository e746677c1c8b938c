/*
 * Renders the rent-flow list of vehicles: a scaffold with a title bar, a grey header with the
 * vehicle count, and a pull-to-refresh list of cards, one per RentVehicle. VehicleListScreen keeps
 * no data of its own. The caller passes the vehicles, the loading and refreshing flags and an
 * optional error code, and gets taps back through onVehicleSelectedClick and pulls through
 * onRefresh. Each card is built by VehicleListItem, whose feature texts come from the format
 * helpers at the end, which turn nullable fuel, transmission and air-condition values into display
 * strings. A present error code is turned into a message and shown in a snackbar.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.rentflow.RentFuelType
import com.draledor.mobile.vt.domain.rentflow.RentTransmissionType
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.theme.captionBig
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.footnote
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.util.ErrorMessageProvider

/**
 * The two equal-weight spacers split the free height, which centres the indicator vertically. This
 * must be called inside a Column, since weight comes from ColumnScope.
 */
@Composable
fun ColumnScope.Progress() {
    Spacer(
        Modifier.weight(1f)
    )
    // Drawn at a fixed 80 dp and centred across the column's width, between the two flexible
    // spacers.
    CircularProgressIndicator(
        Modifier
            .size(80.dp)
            .align(Alignment.CenterHorizontally)
    )
    Spacer(
        Modifier.weight(1f)
    )
}

/**
 * Draws one vehicle as a card: an upper row with the picture, plate and name, and a lower row of
 * four feature columns. The whole card is a single click target that hands back the same
 * RentVehicle it was drawn from, so the caller decides what selecting means.
 */
@Composable
fun VehicleListItem(
    vehicle: RentVehicle, onVehicleSelectedClick: (RentVehicle) -> Unit
) {
    // The clip uses the card's corner radius, so the click ripple stays inside the rounded
    // corners.
    Card(
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .clickable {
                onVehicleSelectedClick(vehicle)
            }
    ) {

        // The same 16 dp inset on every side holds for both rows of the card.
        Column(
            Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
        ) {
            // Upper row: the picture sits in a fixed 110 by 64 dp slot and is scaled to fit
            // without cropping, so the text column beside it starts at the same place on every
            // card, whatever the source picture's size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or empty URL falls back to the bundled placeholder drawable. Coil is then
                // given a resource id instead of a string.
                Image(
                    painter = rememberImagePainter(
                        data = if (!vehicle.imageUrl.isNullOrEmpty()) vehicle.imageUrl
                        else R.drawable.ico_car_placeholder,
                        builder = {
                            crossfade(true)
                        }
                    ),
                    contentDescription = "vehicleImage",
                    modifier = Modifier
                        .width(110.dp)
                        .height(64.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Fit
                )
                // Row measures the picture first, so fillMaxWidth here takes only the width that
                // is left beside it.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                ) {
                    // The plate is upper-cased for display only and cut to one line.
                    Text(
                        text = vehicle.licensePlate.uppercase(),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 16.dp
                        ),
                        maxLines = 1,
                        style = captionBig
                    )
                    // Long names wrap onto a second line; anything past two lines is not drawn.
                    Text(
                        text = vehicle.name,
                        maxLines = 2,
                        style = copy
                    )
                }
            }
            // Four columns of equal weight split the row width evenly, whatever their label
            // lengths.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Fuel type column: DIESEL shows its label and any other value shows "-". Each
                // feature column draws its icon at the icon's own size and centres its text, up to
                // two lines, under it.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_drop_24),
                        contentDescription = "featureImage",
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = getFuelTypeFormatted(vehicle.fuelType),
                        maxLines = 2,
                        style = copy
                    )
                }
                // Fuel level column: the level in eighths is shown as a percentage, for example 4
                // gives 4 / 8 * 100 = "50.0%".
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_fueltype_24),
                        contentDescription = "featureImage",
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = getFuelLevelFormatted(vehicle.fuelLevel),
                        maxLines = 2,
                        style = copy
                    )
                }
                // Transmission column: MANUAL shows the manual label, and every other value, null
                // included, shows the automatic one.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_transmission_24),
                        contentDescription = "featureImage",
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = getTransmissionFormatted(vehicle.transmission),
                        maxLines = 2,
                        style = copy
                    )
                }
                // Air-condition column: only true shows the available label.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_aircondition_24),
                        contentDescription = "featureImage",
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = getAirConditionFormatted(vehicle.airCondition),
                        maxLines = 2,
                        style = copy
                    )
                }
            }
        }
    }
}

/**
 * The list is a root screen, so its bar has a title only and no up icon.
 */
@Composable
fun VehicleListTopBar() {
    TopBar(title = stringResource(R.string.rent_flow_available_for_rent_title))
}

/**
 * The whole list screen is driven by its parameters. showLoading wins over everything else: while
 * it is true, neither the header nor the list is composed. isRefreshing only drives the pull
 * spinner and errorCode only the snackbar, so the list can stay visible beside an error. The
 * defaults let a caller pass just the vehicles and the click callback, as the preview does.
 */
@Composable
fun VehicleListScreen(
    vehicles: List<RentVehicle>,
    onVehicleSelectedClick: (RentVehicle) -> Unit,
    errorCode: String? = null,
    showLoading: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
) {
    // Kept across recompositions, so the snackbar effect below and the Scaffold use the same host.
    val scaffoldState = rememberScaffoldState()
    // The context and message are only looked up when an error code is present.
    errorCode?.let {
        val context = LocalContext.current
        // The message lookup runs on every recomposition while errorCode is set; only the showing
        // is guarded by the effect below.
        val errorMessage = ErrorMessageProvider.getErrorMessage(
            context,
            errorCode
        )
        // Keyed on the code, so a recomposition for another reason keeps the running snackbar
        // instead of showing it again.
        LaunchedEffect(errorCode) {
            // showSnackbar suspends until the snackbar goes away. If errorCode changes first, the
            // effect is cancelled, which dismisses the old snackbar, and it restarts with the new
            // message.
            scaffoldState.snackbarHostState.showSnackbar(
                message = errorMessage
            )
        }
    }
    // The Scaffold places the top bar above the content and shows snackbars posted to
    // scaffoldState.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            VehicleListTopBar()
        }
    ) {
        // Fills the space under the top bar with a 12 dp gap at the top. Progress relies on this
        // Column's scope for its weights.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
        ) {
            // While loading, the indicator replaces the count header and the list, not only the
            // list.
            if (showLoading) {
                // Progress's spacers share this column's full height, so the indicator sits
                // centred in the space under the top bar.
                Progress()
            } else {
                // An inner Column stacks the header above the refresh area and gives the Box below
                // a ColumnScope for its weight.
                Column {
                    // Count header: a grey background across the full width with 16 dp padding.
                    // Its text takes the row's width through its weight.
                    Row(
                        modifier = Modifier
                            .background(colorResource(id = R.color.gray_footnote))
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            )
                    ) {
                        // The count is passed as the format argument. It is 0 when the list is
                        // empty, and the header still shows.
                        Text(
                            text = stringResource(
                                id = R.string.rent_flow_available_for_rent_available_cars_amount_title,
                                vehicles.size
                            ),
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Start,
                            style = footnote
                        )
                    }
                    // The weight gives the refresh area all the height left under the count
                    // header. Without it, the pull gesture would only cover the content's own
                    // height.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // The refresh state is rebuilt from isRefreshing, so the caller owns the
                        // flag. The spinner stops only when the caller passes false again after
                        // onRefresh.
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(
                                isRefreshing
                            ),
                            onRefresh = { onRefresh() },
                            indicator = { state, trigger ->
                                SwipeRefreshIndicator(
                                    state = state,
                                    refreshTriggerDistance = trigger
                                )
                            }
                        ) {
                            // There are only two cases: no vehicles gives an empty but scrollable
                            // area, and otherwise the lazy list is shown. The header above still
                            // shows a count of 0 in the empty case.
                            if (vehicles.isNullOrEmpty()) {
                                // Scrollable so that swipe-to-refresh also works on an empty list
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .verticalScroll(rememberScrollState())
                                ) {
                                }
                            } else {
                                // Items are composed lazily, only those on screen. The list
                                // scrolls inside the refresh area, which handles the pull at its
                                // top.
                                LazyColumn(
                                    contentPadding = PaddingValues(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 0.dp,
                                        bottom = 0.dp
                                    )
                                ) {
                                    // A divider follows every item, including the last one.
                                    items(vehicles) { vehicle ->
                                        VehicleListItem(
                                            vehicle = vehicle,
                                            onVehicleSelectedClick = onVehicleSelectedClick
                                        )
                                        // The divider sits inside each item's content, so it
                                        // scrolls with its card as part of that item.
                                        Divider(
                                            color = colorResource(
                                                id = R.color.white_theme_backgroundvariant
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Worked numbers: 7 gives 7 / 8 * 100 = "87.5%", and 8 gives "100.0%". Because the math is done in
 * Double, whole results still carry ".0". A null level shows "0%", the same as an empty tank.
 */
@Composable
fun getFuelLevelFormatted(fuelLevel: Int?): String {
    // The level is given in eighths and shown as a percentage
    return if (fuelLevel != null) {
        "${(fuelLevel.toDouble() / 8) * 100}%"
    } else "0%"
}

/**
 * Only DIESEL has a label. Every other fuel type, and null, shows "-".
 */
@Composable
fun getFuelTypeFormatted(fuelType: RentFuelType?): String {
    // Comparing the enum with == also covers null: a null fuelType is simply not equal to DIESEL,
    // so no separate null check is needed.
    return if (fuelType == RentFuelType.DIESEL) stringResource(
        id = R.string.rent_flow_fuel_type_diesel_title
    ) else {
        "-"
    }
}

/**
 * The vehicle the rent-flow previews show. The empty imageUrl shows the placeholder image, and
 * fuelLevel 7 shows "87.5%".
 */
internal val PREVIEW_VEHICLE = RentVehicle(
    id = "", internalNumber = "", price = null,
    name = "Mercedes Benz Vito Lageraumböden aus Aluminium",
    licensePlate = "AB-CD 123",
    imageUrl = "",
    fuelLevel = 7,
    fuelType = RentFuelType.DIESEL,
    transmission = RentTransmissionType.MANUAL,
    airCondition = false,
)

/**
 * Only vehicles and the click callback are passed, so the defaults apply: no loading, no refresh
 * and no error. The list branch is drawn with one card.
 */
@Preview
@Composable
fun VehicleListScreenPreview() {
    // The theme wraps the screen, so the text styles and colours resolve as they do in the app.
    VansAndTrucksTheme {
        VehicleListScreen(
            vehicles = listOf(PREVIEW_VEHICLE),
            onVehicleSelectedClick = {}
        )
    }
}

/**
 * Null is treated like false and shown as "not available".
 */
@Composable
fun getAirConditionFormatted(airCondition: Boolean?): String {
    // == true turns the Boolean? into a plain test that is false for both false and null. The
    // labels come from stringResource, which is why these helpers are @Composable and can only be
    // called from composable code such as VehicleListItem.
    return if (airCondition == true) stringResource(
        id = R.string.rent_flow_air_condition_available_title
    ) else {
        stringResource(
            id = R.string.rent_flow_air_condition_not_available_title
        )
    }
}

/**
 * Anything that is not MANUAL, including null, is shown as automatic.
 */
@Composable
fun getTransmissionFormatted(transmission: RentTransmissionType?): String {
    // Compared with ==, so null needs no branch of its own and ends up in else.
    return if (transmission == RentTransmissionType.MANUAL) {
        stringResource(
            id = R.string.rent_flow_fuel_transmission_manual_title
        )
    } else {
        stringResource(
            id = R.string.rent_flow_fuel_transmission_automatic_title
        )
    }
}
