/*
 * Builds the screen shown before a rental starts: a scrolling list of icon rows with a title and
 * subtitle, then link rows that open a URL, with a start button pinned below the list.
 * StartRentalScreen owns the scaffold and snackbar state. It hands each Information to
 * InfoListItem, and each Link to LinkButton along with one UriHandler taken from the composition.
 * Errors arrive as a code string and are turned into a snackbar message. The loading flag only
 * reaches the start button, and taps on that button or on the back icon go straight to the
 * caller's callbacks.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.makeLink

/**
 * Lays out one information row: the icon at its own size, then a text column indented 16dp (8.dp *
 * 2f). 8.dp * 2.5f gives 20dp of padding above and below every row, so two rows sit 40dp apart.
 */
@Composable
fun InfoListItem(information: Information) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dp, 8.dp * 2.5f, 0.dp, 8.dp * 2.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(information.iconRes),
            "",
            Modifier
                .wrapContentHeight(),
            contentScale = ContentScale.Fit
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(8.dp * 2f, 0.dp, 0.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one line and cut off beyond it, while the subtitle below has
            // no line limit and wraps freely.
            Text(
                text = stringResource(information.titleRes),
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = stringResource(information.subtitleRes),
                style = copy,
            )
        }
    }
}

/**
 * Renders one link row as a chevron followed by the link title, which makeLink builds from the
 * title resource and link.url. The padding works out to 38dp at the start (8 × 4.75), 4dp on top
 * (0.5 × 8) and 20dp at the bottom (8 × 2.5). Two link rows therefore sit 24dp apart, against 40dp
 * between information rows.
 */
@Composable
internal fun LinkButton(link: Link, uriHandler: UriHandler) {
    val composableLink = makeLink(stringResource(id = link.titleRes), link.url, false)
    Row(
        Modifier
            .fillMaxWidth()
            .padding(8.dp * 4.75f, 0.5f * 8.dp, 0.dp, 8.dp * 2.5f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(painterResource(id = R.drawable.ic_chevron_right_8x12), "")
        // Fixed 8dp gap between the chevron and the link text.
        Spacer(modifier = Modifier.width(8.dp))
        // The tap offset is not used. Any tap looks up annotations tagged URL from index 0 to
        // length minus one, takes the first one and opens its item through the UriHandler passed
        // in. If makeLink attached no such annotation, the tap does nothing.
        ClickableText(
            text = composableLink,
            style = copy,
            onClick = {
                composableLink
                    .getStringAnnotations("URL", 0, composableLink.length - 1)
                    .firstOrNull()
                    ?.let {
                        uriHandler.openUri(it.item)
                    }
            }
        )
    }
}

/**
 * Takes its content as two lists plus callbacks, so the caller owns both the data and the
 * navigation. By default errorCode means no error and showLoading means no spinner.
 */
@Composable
fun StartRentalScreen(
    informationList: List<Information>,
    linksList: List<Link>,
    onStartRentalClick: () -> Unit,
    onNavigationIconClick: () -> Unit,
    errorCode: String? = null,
    showLoading: Boolean = false
) {
    // Remembered across recompositions so the error effect below posts to the same snackbar host
    // that the Scaffold displays.
    val scaffoldState = rememberScaffoldState()
    // Read once here and handed to every LinkButton, so all link rows open URLs through the same
    // handler.
    val uriHandler = LocalUriHandler.current

    // A null errorCode shows no snackbar. The message is resolved during composition, so the
    // current context's resources are used.
    errorCode?.let { code ->
        val errorMessage = ErrorMessageProvider.getErrorMessage(LocalContext.current, code)
        // Keyed by the current time so the snackbar is shown again on every composition with an error
        LaunchedEffect(System.currentTimeMillis()) {
            // showSnackbar suspends until the snackbar goes away. When the effect is launched
            // again with a new key, the running call is cancelled and the new message takes over.
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        }
    }

    // Content padding is 16dp on the start, end and bottom (8.dp * 2.0f) and none on top, so the
    // list begins directly under the top bar, which is drawn without elevation.
    Scaffold(
        topBar = {
            TopBar(
                stringResource(R.string.rent_flow_start_rental_title),
                navigationIcon = { NavigationUpIcon(true, onNavigationIconClick) },
                showElevation = false)
        },
        scaffoldState = scaffoldState,
        content = {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(8.dp * 2.0f, 0.dp, 8.dp * 2.0f, 8.dp * 2.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1 gives the list all height left over after the button row, which keeps
                // the button at the bottom while the list scrolls above it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Information rows come first, then link rows, in one scrolling list. An empty
                    // list simply adds no rows.
                    LazyColumn {
                        // Rows are addressed by index, so each list is read by position when its
                        // row is composed.
                        items(informationList.size) {
                            InfoListItem(information = informationList[it])
                        }
                        items(linksList.size) {
                            LinkButton(link = linksList[it], uriHandler = uriHandler)
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // With weight 1f as the only child of the row, the button stretches to the
                    // full width. The loading flag is passed straight through, and clicks go
                    // unchanged to onStartRentalClick.
                    VTButtonWithProgress(
                        showLoading,
                        stringResource(R.string.rent_flow_start_rental_button_text),
                        onClick = onStartRentalClick,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        })
}

/**
 * Link urls are resolved with stringResource here because Link holds a ready url string, while
 * titles stay as resource ids that the rows resolve themselves.
 */
@Composable
@Preview
fun StartRentalScreenPreview() {
    // The theme wrapper is needed so MaterialTheme typography and the Copy style resolve the same
    // way as in the app.
    VansAndTrucksTheme {
        // Sample data for the preview only. errorCode is left null, so no snackbar appears.
        StartRentalScreen(
            informationList = listOf(
                Information(
                    iconRes = R.drawable.ic_duration_48,
                    titleRes = R.string.rent_flow_start_rental_inner_driver_permit_type_title,
                    subtitleRes = R.string.rent_flow_start_rental_inner_driver_permit_type_subtitle
                ),
                Information(
                    iconRes = R.drawable.ic_date_48,
                    titleRes = R.string.rent_flow_start_rental_inner_date_title,
                    subtitleRes = R.string.rent_flow_start_rental_inner_date_subtitle
                ),
                Information(
                    iconRes = R.drawable.location_48x48,
                    titleRes = R.string.rent_flow_start_rental_inner_location_title,
                    subtitleRes = R.string.rent_flow_start_rental_inner_location_subtitle
                ),
                Information(
                    iconRes = R.drawable.ic_location_48,
                    titleRes = R.string.rent_flow_start_rental_inner_location_fallback_title,
                    subtitleRes = R.string.rent_flow_start_rental_inner_location_fallback_subtitle
                )

            ), linksList = listOf(
                Link(
                    titleRes = R.string.rent_flow_start_rental_inner_terms_link_title,
                    url = stringResource(R.string.rent_flow_start_rental_inner_terms_link_url)
                ), Link(
                    titleRes = R.string.rent_flow_start_rental_inner_location_link_title,
                    url = stringResource(R.string.rent_flow_start_rental_inner_location_link_url)
                )
            ),
            onStartRentalClick = {},
            onNavigationIconClick = {},
            showLoading = false
        )
    }
}
