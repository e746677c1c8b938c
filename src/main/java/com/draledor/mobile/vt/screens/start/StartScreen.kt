/*
 * Builds the start screen: a background image under a dark scrim and, once loading ends, a bottom
 * gradient, beneath a scrolling column. The column holds the logo, title, feature rows, sign-up
 * button, login help and footer links. StartScreen owns the theme and the layering and passes
 * isLoading and the callbacks into ScreenContent, which decides what appears. Footer taps read a
 * URL back from a "URL" annotation and open it through LocalUriHandler. The how-to-login text, the
 * sign-up button and the title call the given callbacks instead.
 */
package com.draledor.mobile.vt.screens.start

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.captionBig
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.white
import com.draledor.mobile.vt.ui.VTRoundedButton
import com.draledor.mobile.vt.util.makeLink

/**
 * The footer links open these addresses through LocalUriHandler.
 */
const val IMPRINT_URL = "https://corporate.rental.example/de-de/impressum/"
/**
 * Both constants are public top-level values. ScreenContent pairs this one with the data privacy
 * label.
 */
const val PRIVACY_POLICY_URL = "https://corporate.rental.example/de-de/datenschutzhinweise/"

/**
 * This overload fills the content slot with the subtitle, placed 4dp below the title.
 */
@Composable
private fun DescriptionItem(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    modifier: Modifier = Modifier
) = DescriptionItem(
    imageRes,
    titleRes,
    modifier
) {
    Spacer(
        modifier = Modifier
            .height(4.dp)
    )
    // The subtitle wraps over several lines within the width left after the icon, since Text
    // soft-wraps by default.
    Text(
        text = stringResource(id = subtitleRes),
        style = copy,
        color = Color.White,
    )
}

/**
 * Layout: the icon, a 14dp gap, then a column holding the title and the content slot, with 16dp
 * horizontal padding.
 */
@Composable
private fun DescriptionItem(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = 16.dp)
) {

    // Row children are top-aligned by default, so the icon lines up with the title rather than
    // with the middle of title and subtitle.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = ""
    )

    Spacer(
        modifier = Modifier
            .width(14.dp)
    )

    // Row measures the icon and gap first, so fillMaxWidth gives this Column the remaining width.
    // Long titles then wrap instead of running past the padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = titleRes),
            style = captionBig,
            color = Color.White
        )

        // The slot runs in ColumnScope, so whatever it emits stacks under the title inside this
        // Column.
        content()
    }
}

/**
 * This opt-in is needed for combinedClickable on the title.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScreenContent(
    isLoading: Boolean,
    onChangeEnvironmentClick: () -> Unit = {},
    onHowToLoginClicked: () -> Unit = {},
    openSignUpForm: () -> Unit
) {
    // Read during composition because CompositionLocals cannot be read inside the click lambdas
    // that call openUri.
    val uriHandler = LocalUriHandler.current
    // numClicks is a plain local, not remembered, so it starts again at 0 each time ScreenContent
    // recomposes; the title's click lambda updates the copy captured in its own composition.
    var numClicks = 0
    // With a threshold of 1, every tap on the title calls onChangeEnvironmentClick and then resets
    // the counter.
    val numClicksForEnvironmentSwitch = 1

    // Built afresh on every composition, with colorResource reading the white colour resource.
    // Only the two footer links receive it; the how-to-login link uses makeLink with just a label.
    val linkStyles = TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontFamily = FontFamily.Default
    )

    // Pairs the localized imprint label with IMPRINT_URL. The footer handler looks the URL up
    // again under the "URL" tag.
    val imprintLink = makeLink(stringResource(id = R.string.default_imprint), IMPRINT_URL, false, linkStyles)

    val privacyPolicyLink = makeLink(stringResource(id = R.string.default_data_privacy_guidelines), PRIVACY_POLICY_URL, false, linkStyles)

    // Only the label is given, with no URL, and its tap handler calls onHowToLoginClicked.
    val howToLogin = makeLink(stringResource(id = R.string.start_scr_how_to_login_title))

    // Remembered, so the scroll offset survives recompositions such as isLoading turning false.
    val scrollState = rememberScrollState()

    // Children are centred horizontally. The description rows fill the width, so their content
    // starts at their own 16dp padding instead.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // While loading, this weight and the 0.4 spacer below the loading text split the spare
        // height about evenly (0.44 : 0.4), keeping the logo and title near the middle. Otherwise
        // the top gets only 0.02 and the content starts near the top.
        Spacer(
            modifier = Modifier
                .weight(weight = if (isLoading) 0.44f else 0.02f)
        )

        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // The logo and title appear in both states; only what follows them depends on isLoading.
        Image(
            painter = painterResource(id = R.drawable.ic_sixt_no_claim),
            contentDescription = ""
        )

        Spacer(
            modifier = Modifier
                .height(10.dp)
        )

        // Only onClick is given to combinedClickable, so long presses and double presses add no
        // behaviour of their own.
        Text(
            text = stringResource(id = R.string.start_scr_vans_and_trucks_title),
            modifier = Modifier.combinedClickable(
                onClick = {
                    // Switch the environment once the title was tapped often enough
                    if (++numClicks >= numClicksForEnvironmentSwitch) {
                        onChangeEnvironmentClick()
                        numClicks = 0
                    }
                }),
            style = captionBig,
            color = Color.White
        )

        // The loading state shows only the loading text. The description items, sign-up button,
        // login help and footer links appear only when isLoading is false.
        if (isLoading) {
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
            // Coloured with the theme's primary colour, unlike the white texts elsewhere on the
            // screen.
            Text(
                text = stringResource(id = R.string.default_loading),
                style = copy,
                color = MaterialTheme.colors.primary
            )
            Spacer(
                modifier = Modifier
                    .weight(0.4f)
            )
        } else {
            // Pairs with the 0.02 top spacer. These two are the only weights when isLoading is
            // false.
            Spacer(
                modifier = Modifier
                    .weight(0.025f)
            )

            // The three feature rows use the subtitle overload of DescriptionItem and are
            // separated by fixed 20dp spacers.
            DescriptionItem(
                imageRes = R.drawable.ic_cars_vans_40,
                titleRes = R.string.start_scr_flexible_title,
                subtitleRes = R.string.start_scr_flexible_subtitle
            )

            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )

            DescriptionItem(
                imageRes = R.drawable.ic_clock_striped_40,
                titleRes = R.string.start_scr_comfortable_fleet_handling_title,
                subtitleRes = R.string.start_scr_comfortable_fleet_handling_subtitle
            )

            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )

            DescriptionItem(
                imageRes = R.drawable.ic_street_money_maut_toll_40,
                titleRes = R.string.start_scr_simple_cost_management_title,
                subtitleRes = R.string.start_scr_simple_cost_management_subtitle
            )

            // A 48dp gap above and below the sign-up button separates it from the feature list and
            // from the login help.
            Spacer(
                modifier = Modifier
                    .height(48.dp)
            )

            // Kotlin's uppercase() uses the invariant locale, not the device locale.
            VTRoundedButton(
                text = stringResource(id = R.string.start_scr_sign_up_action_title).uppercase(),
                onClick = {
                    openSignUpForm()
                },
                enabled = true
            )

            Spacer(
                modifier = Modifier
                    .height(48.dp)
            )

            // Uses the theme's subtitle2 typography in white. align repeats the Column's centring.
            Text(
                text = stringResource(id = R.string.start_scr_registered_driver_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.subtitle2,
                color = white
            )

            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )

            // Unlike the footer links, this text reads no annotation; any tap goes straight to
            // onHowToLoginClicked.
            ClickableText(
                text = howToLogin,
                onClick = {
                    onHowToLoginClicked()
                }
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // The two footer links sit side by side, centred, with 24dp between them.
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The click offset is ignored: a tap anywhere on the text opens the first "URL"
                // annotation that makeLink attached. If there is no such annotation, the tap does
                // nothing.
                ClickableText(
                    text = imprintLink,
                    style = copy,
                    onClick = {
                        imprintLink.getStringAnnotations(tag = "URL", 0, imprintLink.length - 1)
                            .firstOrNull()
                            ?.let {
                                uriHandler.openUri(it.item)
                            }
                    }
                )

                Spacer(
                    modifier = Modifier
                        .width(24.dp)
                )

                // Same lookup as the imprint link, but against privacyPolicyLink's own text and
                // length, so each link opens its own URL.
                ClickableText(
                    text = privacyPolicyLink,
                    style = copy,
                    onClick = {
                        privacyPolicyLink.getStringAnnotations(tag = "URL", 0, privacyPolicyLink.length - 1)
                            .firstOrNull()
                            ?.let {
                                uriHandler.openUri(it.item)
                            }
                    }
                )
            }

            // Final 16dp gap below the footer, present only outside the loading state.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
        }
    }
}

/**
 * Wraps ScreenContent in the theme and a Scaffold and draws its backdrop: a cropped background
 * image, a dark scrim and, outside loading, a bottom gradient. Every callback defaults to a no-op,
 * so callers pass only what they handle. openHowToLogin is forwarded under the name
 * onHowToLoginClicked.
 */
@Composable
fun StartScreen(
    isLoading: Boolean,
    onChangeEnvironmentClick: () -> Unit = {},
    openHowToLogin: () -> Unit = {},
    openSignUpForm: () -> Unit = {}
) {
    // The theme must enclose ScreenContent so that MaterialTheme.colors.primary and
    // MaterialTheme.typography resolve to its values.
    VansAndTrucksTheme {
        // No top or bottom bar is set, so the Box receives the Scaffold's whole content area.
        Scaffold {
            // TopStart places the background image, which sets only its width, at the top-left
            // corner of the Box.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Crop scales the image to fill the full width, trimming whatever overflows.
                Image(
                    painter = painterResource(id = R.drawable.bg_start_screen),
                    modifier = Modifier.fillMaxWidth(),
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )

                // This 60% black scrim keeps the white text readable over the background image.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0f, 0f, 0f, 0.6f))
                )

                // Outside the loading state, a transparent-to-black gradient covers the bottom 80%
                // of the screen behind the feature list and buttons.
                if (!isLoading) {
                    // align(BottomCenter) anchors this 80%-height box to the bottom edge. The
                    // gradient therefore runs from transparent at its top to fully black at the
                    // bottom of the screen.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        Color.Black
                                    )
                                )
                            )
                            .align(Alignment.BottomCenter)
                    )
                }

                // ScreenContent is drawn last in the Box, so it sits above the image, the scrim
                // and the gradient.
                ScreenContent(
                    isLoading = isLoading,
                    onChangeEnvironmentClick = onChangeEnvironmentClick,
                    onHowToLoginClicked = openHowToLogin,
                    openSignUpForm = openSignUpForm
                )
            }
        }
    }
}

@Composable
@Preview
fun StartScreenPreview() {
    VansAndTrucksTheme {
        // The preview shows the loading state; all callbacks keep their no-op defaults.
        StartScreen(true)
    }
}
