/*
 * Holds the start screen's bottom sheet body as a composable lambda that receives the sheet's
 * ColumnScope.
 */
package com.draledor.mobile.vt.screens.start

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.copy

object StartBottomSheetComposables {

    /**
     * The ColumnScope argument is not used. A new Column fills the sheet, pads all four sides by
     * 16 dp and stacks its children from the top-left.
     */
    internal val bottomSheetContent: @Composable (ColumnScope) -> Unit = {
        Column(
            Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Shows only the subtitle string, full width and start-aligned, in the theme's copy
            // text style.
            Text(
                text = stringResource(id = R.string.start_scr_bottom_sheet_subtitle),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = copy
            )
        }
    }
}
