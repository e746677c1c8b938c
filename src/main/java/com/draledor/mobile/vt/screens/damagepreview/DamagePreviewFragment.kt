/*
 * Shows a vehicle's damages as a Compose screen inside a fragment. The fragment observes
 * DamagePreviewViewModel.viewData as Compose state and renders DamagePreview once a value exists,
 * wiring every click straight back to the view model. DamagePreview splits the damages with
 * isUnknownDamage, draws either the pictogram tab or the list tab, and overlays the action buttons
 * on top. newInstance creates the fragment with the mode and optional vehicle stored as arguments
 * built by DamagePreviewViewModel.buildArguments.
 */
package com.draledor.mobile.vt.screens.damagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButton
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.ui.VTOutlineButton

class DamagePreviewFragment : DamagePreviewFragmentBase() {

    /**
     * Scoped to this fragment through viewModels(), so it outlives configuration changes and every
     * recomposition reads the same instance.
     */
    private val viewModel: DamagePreviewViewModel by viewModels()

    /**
     * The view is a new ComposeView built with requireContext(), so the fragment must be attached;
     * no XML layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VansAndTrucksTheme {
                // Null until a current vehicle exists, so nothing is drawn before that.
                val viewData by viewModel.viewData.observeAsState()
                viewData?.let { data ->
                    DamagePreview(
                        viewData = data,
                        onNavigationBackClick = viewModel::onNavigationBackClick,
                        onAccountClick = viewModel::onAccountClick,
                        onDamageClick = viewModel::onDamageClicked,
                        onReportDamageClick = viewModel::onReportDamageClicked,
                        onConfirmDamagesClick = viewModel::onConfirmDamagesClicked,
                        onCancelClick = viewModel::cancelRentFlow
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The spread operator turns the array from buildArguments into bundleOf's pairs;
         * rentVehicle may be null.
         */
        fun newInstance(source: DamagePreviewMode, rentVehicle: RentVehicle?) =
            DamagePreviewFragment().apply {
                arguments = bundleOf(*DamagePreviewViewModel.buildArguments(source, rentVehicle))
            }
    }
}

/**
 * Pictograms and list are two tabs over the same damages. Known damages come first, so a pin's
 * number is the same in both tabs; the buttons lie over the bottom 96dp the tabs leave free.
 */
@Composable
private fun DamagePreview(
    viewData: ViewData,
    onNavigationBackClick: () -> Unit,
    onAccountClick: () -> Unit,
    onDamageClick: (ViewDamage) -> Unit,
    onReportDamageClick: () -> Unit,
    onConfirmDamagesClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // 0 is the pictogram tab and 1 the list tab; rememberSaveable keeps the choice across
    // recreation, and the screen opens on pictograms.
    var selectedTab by rememberSaveable { mutableStateOf(0) }
    // Both filters use the same predicate, so each damage goes to one of the two lists. Example:
    // damages [U1, K1, K2] with U1 unknown give known [K1, K2] and unknown [U1].
    val knownDamages = viewData.damages.filterNot { isUnknownDamage(it) }
    val unknownDamages = viewData.damages.filter { isUnknownDamage(it) }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.damages_overview_scr_title),
                actions = {
                    IconButton(onClick = onAccountClick, content = DamagePreviewComposables.accountIcon)
                },
                navigationIcon = {
                    NavigationUpIcon(onClick = onNavigationBackClick)
                }
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // selectedTabIndex has to name an existing tab, and selectedTab only ever becomes 0 or
            // 1, the values the two tab clicks set.
            TabRow(selectedTabIndex = selectedTab) {
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text(stringResource(R.string.damages_overview_scr_tab_images_title)) }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text(stringResource(R.string.damages_overview_scr_tab_list_title)) }
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The pictogram tab only gets the known damages, so unknown damages appear only in
                // the list tab; it alone is told whether the confirm button shows.
                if (selectedTab == 0) {
                    ImagesScreen(
                        onDamagePinClick = onDamageClick,
                        vehicle = viewData.vehicle,
                        knownDamages = knownDamages,
                        showConfirmDamagesButton = viewData.showConfirmDamagesButton
                    )
                } else {
                    // The list gets the full ordered list and both parts, so for the example above
                    // it shows K1, K2, U1.
                    ListScreen(
                        onDamagePinClick = onDamageClick,
                        damages = knownDamages + unknownDamages,
                        knownDamages = knownDamages,
                        unknownDamages = unknownDamages
                    )
                }
                // Declared after the tab content inside the same Box, so it is drawn on top of
                // that content.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // The add button and the cancel and confirm pair each depend on their own flag
                    // in the view data.
                    if (viewData.showAddDamageButton) {
                        VTButtonWithProgress(
                            showProgress = viewData.showAddDamageProgress,
                            text = stringResource(R.string.damages_overview_scr_report_damage_action),
                            onClick = onReportDamageClick,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    if (viewData.showConfirmDamagesButton) {
                        // Cancel and confirm each take weight 1f, so they split the width left
                        // after the 12dp spacer evenly.
                        VTOutlineButton(
                            text = stringResource(R.string.default_action_cancel),
                            onClick = onCancelClick,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        VTButton(
                            text = stringResource(R.string.rent_flow_damages_confirm_vehicle_action),
                            onClick = onConfirmDamagesClick,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}
