/*
 * Holds reusable composable lambdas for the menu screen: an account icon, the labels for the
 * damages and mileage buttons, and a preview. Both button labels have a RowScope receiver, so they
 * can only be invoked inside a row-scoped content slot. The preview renders MenuScreen with empty
 * MenuViewData.
 */
package com.draledor.mobile.vt.screens.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.ui.ButtonText

object MenuScreenComposables {
    internal val ACCOUNT_ICON_COMPOSABLE: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_account),
            contentDescription = "Account",
            tint = contentColorFor(MaterialTheme.colors.surface)
        )
    }

    internal val DAMAGES_BUTTON_COMPOSABLE: @Composable RowScope.() -> Unit =
        {
            Box(modifier = Modifier.fillMaxWidth()) {
                ButtonText(
                    stringResource(R.string.vehicle_actions_scr_damages_action),
                    Modifier.align(Alignment.Center)
                )
            }
        }

    internal val UPDATE_MILEAGE_BUTTON_COMPOSABLE: @Composable RowScope.() -> Unit =
        {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Same layout as the damages label; only the string resource differs.
                ButtonText(
                    stringResource(R.string.vehicle_actions_scr_mileage_action),
                    Modifier.align(Alignment.Center)
                )
            }
        }

    // Menu screen with an empty vehicle id and mileage, all callbacks left at their defaults
    internal val MENU_SCREEN_PREVIEW_COMPOSABLE: @Composable () -> Unit =
        {
            MenuScreen(MenuViewData("", ""))
        }
}
