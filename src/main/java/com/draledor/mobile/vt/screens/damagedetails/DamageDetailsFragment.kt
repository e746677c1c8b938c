/*
 * Shows a damage's details as a Compose screen hosted in a fragment. newInstance stores the damage
 * id as arguments built by DamageDetailsViewModel.buildArguments. The view draws
 * DamageDetailsScreen from the view model's viewData and sends back and image taps to the view
 * model.
 */
package com.draledor.mobile.vt.screens.damagedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class DamageDetailsFragment : BaseHiltFragment() {

    companion object {
        fun newInstance(damageId: String): DamageDetailsFragment {
            return DamageDetailsFragment().apply {
                // buildArguments returns key-value pairs, which the spread operator passes to
                // bundleOf one by one.
                arguments = bundleOf(
                    *DamageDetailsViewModel.buildArguments(
                        damageId = damageId,
                    )
                )
            }
        }
    }

    private val damageDetailsViewModel: DamageDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // The state starts as null, so the screen stays blank until viewData first
                    // emits.
                    val viewData by damageDetailsViewModel.viewData.collectAsState(initial = null)
                    viewData?.let { data ->
                        DamageDetailsScreen(
                            viewData = data,
                            onNavigationBack = damageDetailsViewModel::onBackClicked,
                            onImageClick = { image: Any -> damageDetailsViewModel.openImage(image) }
                        )
                    }
                }
            }
        }
    }
}
