/*
 * Renders one page of the damage photo flow. A scrollable area holds a full-width cropped image, a
 * fixed hint caption, a title and one indented line per newline-separated description entry, and
 * an action button sits below that area. The caller supplies the image, texts, progress flag and
 * click callback. The only state held here is the scroll position. Two previews render it inside
 * the app theme in light and dark mode.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow.pages

import android.content.res.Configuration
import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import java.util.Locale

/**
 * The outer column fills its space, and the inner column takes weight 1f so it absorbs the
 * leftover height and scrolls, which keeps the button visible however long the description is.
 */
@Composable
fun PhotoDescription(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    showProgress: Boolean,
    onTakePhotoClick: () -> Unit
) {
    // Content
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Scroll column
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Image
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = iconRes),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )

            // The spacing values (16dp, 14dp, 10dp, 26dp) set the vertical rhythm between image,
            // hint, title and description rows.
            Spacer(Modifier.height(16.dp))

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.damage_photo_flow_scr_image_hint),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )

            Spacer(Modifier.height(14.dp))

            // Title
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
            )

            // Splits on "\n" only, so each piece becomes its own row; the preview's string with
            // two line breaks yields three rows. An empty description still produces one row with
            // empty text. The index from forEachIndexed is unused.
            description.split("\n")
                .forEachIndexed { _, s ->
                    Row(
                        Modifier.padding(top = 10.dp)
                    ) {
                        // Gives every description line a 10dp leading indent beneath the
                        // unindented title.
                        Spacer(Modifier.width(10.dp))

                        Text(
                            text = s,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
        }

        // This spacer lies outside the scroll column, so the gap above the button stays 26dp while
        // the content scrolls. The button label below is uppercased with the device's default
        // locale, so the casing rules follow that locale.
        Spacer(Modifier.height(26.dp))

        // Action button
        VTButtonWithProgress(
            showProgress = showProgress,
            text = stringResource(id = R.string.damage_photo_flow_scr_action_title).uppercase(Locale.getDefault()),
            onClick = onTakePhotoClick
        )
    }
}

@Composable
@Preview(name = "Light Mode")
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    name = "Dark Mode"
)
/**
 * Preview with three identical long lines, used to check wrapping and scrolling.
 */
fun PhotoDescriptionPreview() {
    VansAndTrucksTheme {
        Scaffold {
            // Applies the Scaffold's content padding through the modifier so that the page does
            // not sit under the scaffold's bars.
            PhotoDescription(
                Modifier
                    .padding(it)
                    .fillMaxSize(),
                iconRes = R.drawable.ic_damage_report_void,
                title = "Photo_1",
                description = "Please make sure to take a photo of the whole section of the body that is affected\nPlease make sure to take a photo of the whole section of the body that is affected\nPlease make sure to take a photo of the whole section of the body that is affected",
                showProgress = false,
                onTakePhotoClick = {}
            )
        }
    }
}
