/*
 * Presents a list of conditions with No and Yes answers and hands the choice to the caller.
 * ConfirmConditionsScreen picks a country-specific list of Condition values from string resources.
 * It lays that list out in a scrolling area above a pinned button row and renders each entry
 * through ConditionListItem. The screen keeps no state: both taps go straight to the two
 * callbacks, and showAddReportProgress only switches the spinner on the No button.
 */
package com.draledor.mobile.vt.screens.precondidtions.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.copyMedium
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.VTButton
import com.draledor.mobile.vt.ui.VTOutlineButtonWithProgress

/**
 * Renders the non-UK case, so the preview shows all four conditions and both buttons idle.
 */
@Preview(showBackground = true)
@Composable
fun ConfirmConditionsPreview() {
    // The theme wrapper supplies the MaterialTheme typography the list items read.
    VansAndTrucksTheme {
        ConfirmConditionsScreen(
            onNoConditionsMetClick = {},
            onConditionsMetClick = {},
            showAddReportProgress = false,
            isCountryUK = false
        )
    }
}

/**
 * Everything comes from the parameters. The condition list is rebuilt from string resources on
 * each composition, so a change of language or of isCountryUK is picked up at once.
 */
@Composable
fun ConfirmConditionsScreen(
    onNoConditionsMetClick: () -> Unit,
    onConditionsMetClick: () -> Unit,
    showAddReportProgress: Boolean,
    isCountryUK: Boolean
) {
    // UK shows two conditions, with its own heavy-damage text; other countries show four, adding
    // night and off-road. The order here is the display order.
    val conditionList = if (isCountryUK) {
        // Two entries; the heavy-damage entry uses the UK-specific title string but the same icon
        // as the other list.
        listOf(
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_third_party_title),
                subtitle = stringResource(R.string.preconditions_scr_condition_third_party_subtitle),
                iconRes = R.drawable.ic_car_sad_24
            ),
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_heavy_damage_title_uk),
                iconRes = R.drawable.ic_car_crossed_24
            )
        )
    } else {
        // The third-party entry is the only one in either list that passes a subtitle, so it is
        // the only row with a second text line.
        listOf(
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_third_party_title),
                subtitle = stringResource(R.string.preconditions_scr_condition_third_party_subtitle),
                iconRes = R.drawable.ic_car_sad_24
            ),
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_night_title),
                iconRes = R.drawable.ic_light_mode_24
            ),
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_offroad_title),
                iconRes = R.drawable.ic_during_rental_24
            ),
            Condition(
                title = stringResource(R.string.preconditions_scr_condition_heavy_damage_title),
                iconRes = R.drawable.ic_car_crossed_24
            )
        )
    }

    // No bars are given, so the Scaffold here only provides the themed background surface behind
    // the column.
    Scaffold {
        // The larger bottom padding keeps the button row clear of the screen's lower edge.
        Column(
            Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp, top = 8.dp,
                    end = 16.dp, bottom = 26.dp
                )
        ) {
            // The subtitle sits above the list and does not scroll with it.
            Text(
                text = stringResource(R.string.preconditions_scr_subtitle),
                style = copyMedium,

                )
            // weight(1f) gives the list whatever height is left after the subtitle and the button
            // row. A long list then scrolls inside this box and the buttons stay pinned at the
            // bottom.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // The 16 dp top padding spaces the first item from the subtitle. It is content
                // padding, so it scrolls away with the items instead of staying fixed.
                LazyColumn(
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                ) {
                    // Items are looked up by index, so they appear in the same order as
                    // conditionList.
                    items(conditionList.size) { idx ->
                        val condition = conditionList[idx]
                        ConditionListItem(condition)
                    }
                }
            }
            // This padding adds to the column's own 16 dp, so the buttons sit 32 dp in from each
            // screen edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
            ) {
                // Only the "No" button shows progress while a report is being added. "Yes" has no
                // loading state and stays clickable throughout.
                VTOutlineButtonWithProgress(
                    title = stringResource(R.string.default_action_no),
                    showLoading = showAddReportProgress,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onNoConditionsMetClick()
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Both buttons take weight 1f, so they split the row width equally on either side
                // of the 16 dp spacer.
                VTButton(
                    text = stringResource(R.string.default_action_yes),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onConditionsMetClick()
                    }
                )
            }
        }
    }

}

/**
 * One row per Condition: its icon on the left, and on the right a text column with the title and
 * the optional subtitle.
 */
@Composable
fun ConditionListItem(condition: Condition) {
    // CenterVertically centres the icon against the text column, which may be one to four lines
    // tall.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ContentScale.Fit keeps the icon's aspect ratio within its bounds.
        Image(
            painter = painterResource(id = condition.iconRes),
            contentDescription = "",
            colorFilter = null,
            modifier = Modifier.wrapContentHeight(),
            contentScale = ContentScale.Fit
        )
        // fillMaxWidth takes the width left after the icon; the 16 dp padding on every side
        // separates the text from the icon and from neighbouring rows.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Title and subtitle are each capped at two lines, keeping row height bounded for long
            // translations.
            Text(
                style = MaterialTheme.typography.subtitle1,
                text = condition.title,
                maxLines = 2
            )
            // When the subtitle is null no second Text is composed, so title-only rows are
            // shorter.
            condition.subtitle?.let {
                Text(
                    style = MaterialTheme.typography.body1,
                    text = it,
                    maxLines = 2
                )
            }
        }
    }
}
