/*
 * Renders the call-police step of the preconditions flow: an icon, a title and, at the bottom, a
 * proceed button that shows a progress indicator while showAddReportProgress is true. When
 * isCountryUK is true, the title is the UK variant and is followed by a tappable assistance number
 * that opens the phone dialer. CallPolicePreview wraps the screen in the app theme with no-op
 * callbacks and the non-UK layout.
 */
package com.draledor.mobile.vt.screens.precondidtions.pages

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.bannerContentBig
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.util.makeLink

/**
 * The same constant is both the visible link text and the tel: URI, so changing it updates what is
 * shown and what is dialled.
 */
const val UK_ASSISTANCE_TEL_NUMBER = "03069990000"

@Composable
fun CallPolicePreview() {
    VansAndTrucksTheme {
        CallPoliceScreen(
            onProceedClick = {},
            showAddReportProgress = false,
            isCountryUK = false,
        )
    }
}

@Composable
internal fun CallPoliceScreen(
    onProceedClick: () -> Unit,
    showAddReportProgress: Boolean,
    isCountryUK: Boolean,
) {
    // Read during composition because the click lambda below runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // Built on every recomposition even when isCountryUK is false, though it is only displayed in
    // the UK branch.
    val ukAssistanceLink = makeLink(
        UK_ASSISTANCE_TEL_NUMBER,
        "",
        style = TextStyle(
            color = colorResource(id = R.color.text_color_link_selector),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        ),
    )

    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column all the height the button does not use, so the button
            // stays at the bottom and the icon and text are centred in the space above it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 22.dp, top = 0.dp, end = 22.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    modifier = Modifier.wrapContentWidth(),
                    painter = painterResource(id = R.drawable.ic_old_car_phone_radio_waves_40),
                    contentDescription = ""
                )

                Spacer(modifier = Modifier.height(32.dp))

                // Only the UK branch adds the dial link; the other branch shows the generic title
                // alone.
                if (isCountryUK) {
                    Text(
                        text = stringResource(
                            id = R.string.preconditions_scr_call_police_title_uk
                        ),
                        modifier = Modifier.wrapContentWidth(),
                        textAlign = TextAlign.Center,
                        style = bannerContentBig,
                    )

                    ClickableText(text = ukAssistanceLink,
                        onClick = {
                            val callIntent = Intent(Intent.ACTION_DIAL).apply {
                                // ACTION_DIAL opens the dialer with this number already filled in
                                // but does not place the call, so the user still confirms it.
                                data = Uri.parse("tel:${UK_ASSISTANCE_TEL_NUMBER}")
                            }
                            ContextCompat.startActivity(context, callIntent, null)
                        })
                } else {
                    Text(
                        text = stringResource(id = R.string.preconditions_scr_call_police_title),
                        modifier = Modifier.wrapContentWidth(),
                        textAlign = TextAlign.Center,
                        style = bannerContentBig,
                    )
                }
            }

            // Placed after the weighted column, so it sits at the bottom edge; it calls
            // onProceedClick.
            VTButtonWithProgress(
                text = stringResource(id = R.string.preconditions_scr_call_police_proceed_action),
                onClick = { onProceedClick() },
                showProgress = showAddReportProgress,
            )
        }
    }
}
