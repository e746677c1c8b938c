/*
 * Renders the vehicle actions menu: a scaffold whose top bar has back and account actions, over a
 * column of buttons for damages, mileage and vehicle assignment. All displayed state comes in
 * through MenuViewData and an optional error code, and every user action goes out through a
 * callback. The only state the screen keeps is the scaffold state, which the error handling uses
 * to show snackbars. A private helper picks the assignment button's label from the assignment
 * status.
 */
package com.draledor.mobile.vt.screens.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTOutlineButton
import com.draledor.mobile.vt.ui.VTOutlineButtonWithProgress
import com.draledor.mobile.vt.util.ErrorMessageProvider

@Composable
fun MenuScreen(
    menuData: MenuViewData = MenuViewData(),
    onNavigationIconClick: () -> Unit = {},
    onAccountClick: () -> Unit = {},
    onDamagesClick: () -> Unit = {},
    onMileageClick: () -> Unit = {},
    onAssignVehicleClick: () -> Unit = {},
    onUnfinishedCasesClick: () -> Unit = {},
    errorCode: String? = null,
) {
    // Remembered across recompositions so the error effect below and the Scaffold share the same
    // snackbar host.
    val scaffoldState = rememberScaffoldState()
    // A null errorCode skips both the message lookup and the snackbar; otherwise the code is
    // turned into display text with the current Context.
    errorCode?.let { errorCodeKey ->
        val errorMessage: String = ErrorMessageProvider.getErrorMessage(
            LocalContext.current,
            errorCodeKey
        )
        // Keyed on the current time so the snackbar is shown on every composition with an error
        LaunchedEffect(System.currentTimeMillis()) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so it must run
            // in the effect's coroutine rather than directly in composition.
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(id = R.string.vehicle_actions_scr_title),
                actions = {
                    IconButton(onClick = onAccountClick) {
                        Icon(imageVector = Icons.Default.Person, contentDescription = null)
                    }
                },
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationIconClick)
                }
            )
        },
    ) {
        // Content sits 16dp from each side, 20dp from the top and 34dp from the bottom, with
        // buttons stacked from the top left.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 34.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The enabled flags come straight from menuData, so a disabled button is still drawn
            // but does not react to clicks.
            VTOutlineButton(
                onClick = onDamagesClick,
                enabled = menuData.isDamagesEnabled
            ) {
                Text(text = "Damages")
            }
            Spacer(modifier = Modifier.height(16.dp))
            VTOutlineButton(
                onClick = onMileageClick,
                enabled = menuData.isMileageEnabled
            ) {
                Text(text = "Mileage")
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Unlike the two buttons above, this one is always enabled and fills the width;
            // menuData.showLoading is passed through as showLoading.
            VTOutlineButtonWithProgress(
                showLoading = menuData.showLoading,
                title = getAssignmentButtonTitle(menuData.assignmentState),
                onClick = onAssignVehicleClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = true
            )
        }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Light Mode"
)
@Composable
internal fun MenuScreenPreview() {
    VansAndTrucksTheme {
        // Runs with every default: an empty MenuViewData, no-op callbacks and no error code, so no
        // snackbar is launched.
        MenuScreen()
    }
}

/**
 * Composable because stringResource reads resources from composition. ASSIGNED yields the unassign
 * text, while UNASSIGNED and ASSIGNED_TO_ANOTHER both yield the assign text. With no else branch,
 * the compiler requires these cases to cover every AssignmentStatus value.
 */
@Composable
private fun getAssignmentButtonTitle(assignmentState: AssignmentStatus) = when (assignmentState) {
    AssignmentStatus.ASSIGNED -> stringResource(R.string.vehicle_actions_scr_unassign_vehicle_action)
    AssignmentStatus.UNASSIGNED -> stringResource(R.string.vehicle_actions_scr_assign_vehicle_action)
    // TODO: text for another user
    AssignmentStatus.ASSIGNED_TO_ANOTHER -> stringResource(R.string.vehicle_actions_scr_assign_vehicle_action)
}
