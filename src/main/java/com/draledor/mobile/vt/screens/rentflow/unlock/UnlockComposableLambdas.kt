/*
 * Keeps Compose content for the unlock flow as lambdas held in an object, so each is created once
 * and shared by its callers. The lambdas are the body of a progress dialog, a close icon, and an
 * unlock screen filled with an empty view state and no-op callbacks.
 */
package com.draledor.mobile.vt.screens.rentflow.unlock

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.vansAndTrucksTypography

internal object UnlockComposableLambdas {
  // Content of the unlock progress dialog
  internal val progressContent: @Composable () -> Unit = {
    Column(
      modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
    ) {
      // The title is start aligned, with a 32dp gap below it before the spinner.
      Text(
        text = stringResource(R.string.rent_flow_vehicle_unlock_dialog_title),
        modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 32.dp),
        textAlign = TextAlign.Start,
        style = vansAndTrucksTypography.h6
      )
      // Only the 48dp spinner is centred, while both texts keep start alignment across the full
      // width.
      CircularProgressIndicator(
        modifier = Modifier.size(48.dp).align(Alignment.CenterHorizontally)
      )
      // The subtitle uses the theme's copy style, with 32dp of space above it.
      Text(
        text = stringResource(R.string.rent_flow_vehicle_unlock_dialog_subtitle),
        modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 0.dp),
        textAlign = TextAlign.Start,
        style = copy
      )
    }
  }

  /**
   * Wraps the filled Close icon as composable content, so it can be passed wherever a slot lambda
   * is expected.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = "")
  }

  // Unlock screen with an empty view state
  internal val emptyScreenContent: @Composable () -> Unit = {
    VehicleUnlockScreen(viewData = ViewData(), onNavigationIconClick = {}, onVehicleUnlockClick = {})
  }
}
