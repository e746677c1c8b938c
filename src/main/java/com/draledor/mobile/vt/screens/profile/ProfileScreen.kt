/*
 * Shows the user's profile as read-only fields, followed by imprint, privacy-policy and logout
 * links, with loading and retry states. ProfileScreen reads the flags in ProfileViewData to choose
 * between Progress and Profile, and adds Retry under the profile when asked. Profile and Progress
 * extend ColumnScope because they place weighted spacers, which only work inside the screen's
 * Column. The two document links are AnnotatedStrings built by makeLink. On a tap their URL
 * annotation is read back and opened through the platform URI handler.
 */
package com.draledor.mobile.vt.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.profile.Profile
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TextInputField
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButton
import com.draledor.mobile.vt.util.makeLink

/**
 * Passed to makeLink for the imprint link and opened again from that link's annotation on a tap.
 */
const val IMPRINT_URL = "https://corporate.example/de-de/impressum/"
/**
 * Same role for the privacy-policy link.
 */
const val PRIVACY_POLICY_URL = "https://corporate.example/de-de/datenschutzhinweise/"

/**
 * Every parameter has a default, so the screen can be built with no arguments, as the preview
 * does.
 */
@Composable
fun ProfileScreen(
    profileData: ProfileViewData = ProfileViewData(),
    onNavigationIconClick: () -> Unit = {},
    onLogoutClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
) {
    // May be null; Profile then shows only the links.
    val profile = profileData.profile

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.profile_scr_title),
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationIconClick)
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 34.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // While loading, only the progress indicator is shown, with no profile fields and
                // no retry button, even if showRetry is set.
                when {
                    profileData.showLoading -> {
                        Progress()
                    }

                    else -> {
                        Profile(profile, onLogoutClick)

                        // Retry is shown below the profile content, not instead of it, so whatever
                        // profile fields are present stay visible.
                        if (profileData.showRetry) {
                            Retry(onRetryClick)
                        }
                    }
                }
            }
        },
    )
}

/**
 * A full-width row: optional start icon, clickable text, optional end icon. A missing icon is
 * simply left out.
 */
@Composable
private fun LinkButton(
    link: AnnotatedString,
    modifier: Modifier = Modifier,
    startImageRes: Int? = null,
    endImageRes: Int? = null,
    onClick: () -> Unit,
) {
    // No start padding because the surrounding column already pads 16 dp; the end padding keeps
    // the end icon off the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 0.dp, end = 16.dp)
    ) {
        startImageRes?.let {
            Image(painter = painterResource(it), contentDescription = "")
        }
        // This gap is always added, even when there is no start image.
        Spacer(modifier = Modifier.width(12.dp))
        // ClickableText passes a character offset to its handler. The offset is ignored here, so a
        // tap anywhere on the text runs onClick.
        ClickableText(
            text = link,
            style = copy,
            onClick = { onClick() }
        )
        Spacer(modifier = Modifier.width(10.dp))
        endImageRes?.let {
            Image(painter = painterResource(it), contentDescription = "")
        }
    }
}

/**
 * Takes only the profile and the logout callback. The two document links are opened here directly
 * and are never reported to the caller.
 */
@Composable
fun ColumnScope.Profile(
    profile: Profile?,
    onLogoutClick: () -> Unit,
) {
    // Read here because CompositionLocals can only be read during composition, not inside the
    // onClick lambdas below.
    val uriHandler = LocalUriHandler.current

    val imprintTitle = stringResource(R.string.default_imprint)
    // The click handler below looks for a string annotation tagged "URL" on this text. It only
    // opens something if makeLink attached one under that tag.
    val imprintLink = makeLink(imprintTitle, IMPRINT_URL, false)

    val privacyPolicyTitle = stringResource(R.string.default_data_privacy_guidelines)
    val privacyPolicyLink = makeLink(privacyPolicyTitle, PRIVACY_POLICY_URL, false)

    val logoutTitle = stringResource(R.string.profile_scr_logout_action)
    val logoutLink = makeLink(logoutTitle, "", false)

    // Each null field is skipped along with its trailing spacer. With a null profile, only the
    // three links are shown.
    profile?.name?.let {
        val title = stringResource(R.string.profile_scr_name_title)
        // These fields are read-only: input is disabled and text changes are ignored.
        TextInputField(
            value = it,
            modifier = Modifier.fillMaxWidth(),
            hint = title,
            onValueChange = {},
            enabled = false,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }

    profile?.email?.let {
        val title = stringResource(R.string.profile_scr_email_title)
        TextInputField(
            value = it,
            modifier = Modifier.fillMaxWidth(),
            hint = title,
            onValueChange = {},
            enabled = false,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }

    // Only the phone field is followed by a 32 dp gap. With no phone number, the first link
    // follows the last shown field by just 20 dp.
    profile?.phone?.let {
        val title = stringResource(R.string.profile_scr_phone_title)
        TextInputField(
            value = it,
            modifier = Modifier.fillMaxWidth(),
            hint = title,
            onValueChange = {},
            enabled = false,
        )

        // This gap is larger than the 20dp between fields, to set the links apart. It only appears
        // when a phone number is present.
        Spacer(modifier = Modifier.height(32.dp))
    }

    LinkButton(
        link = imprintLink,
        startImageRes = R.drawable.ic_contract_24,
        onClick = {
            // Opens the first URL annotated on the link text
            imprintLink
                .getStringAnnotations("URL", 0, imprintLink.length - 1)
                .firstOrNull()
                ?.let {
                    // it.item is the annotated string, which openUri passes to the platform to
                    // open.
                    uriHandler.openUri(it.item)
                }
        },
        endImageRes = R.drawable.ic_link_16
    )

    // 32 dp between the two document links; the gap before logout is larger.
    Spacer(modifier = Modifier.height(32.dp))

    LinkButton(
        link = privacyPolicyLink,
        startImageRes = R.drawable.ic_contract_24,
        onClick = {
            privacyPolicyLink
                .getStringAnnotations("URL", 0, privacyPolicyLink.length - 1)
                .firstOrNull()
                ?.let {
                    uriHandler.openUri(it.item)
                }
        },
        endImageRes = R.drawable.ic_link_16
    )

    // 48 dp, the widest gap on the page, separates logout from the document links.
    Spacer(modifier = Modifier.height(48.dp))

    // Logout goes straight to the callback instead of looking up a URL annotation.
    LinkButton(
        link = logoutLink,
        startImageRes = R.drawable.ic_power_24,
        onClick = onLogoutClick
    )

    // Takes up the column's leftover height. This keeps the links near the top and pushes a
    // following Retry button to the bottom.
    Spacer(modifier = Modifier.weight(1f))
}

@Preview
@Composable
fun ProfileScreenPreview() {
    VansAndTrucksTheme {
        ProfileScreen()
    }
}

/**
 * Extends ColumnScope for the weighted spacers and for align, which centres the indicator
 * horizontally.
 */
@Composable
fun ColumnScope.Progress() {
    // Equal-weight spacers on both sides split the free height evenly, so the indicator sits
    // vertically centred.
    Spacer(modifier = Modifier.weight(1f))
    CircularProgressIndicator(
        modifier = Modifier
            .size(80.dp)
            .align(Alignment.CenterHorizontally)
    )
    Spacer(modifier = Modifier.weight(1f))
}

@Preview
@Composable
fun ProgressPreview() {
    VansAndTrucksTheme {
        // Progress needs a ColumnScope, so the preview supplies a Column.
        Column {
            Progress()
        }
    }
}

/**
 * Not tied to ColumnScope: it emits the button and a 12 dp gap after it into whatever layout calls
 * it, so in a Row the two would sit side by side.
 */
@Composable
fun Retry(onRetryClick: () -> Unit = {}) {
    VTButton(
        text = stringResource(R.string.default_action_retry),
        onClick = onRetryClick
    )
    Spacer(modifier = Modifier.height(12.dp))
}

@Preview
@Composable
fun RetryPreview() {
    VansAndTrucksTheme {
        Retry()
    }
}
