/*
 * Shows a Compose camera screen for scanning, where the user switches between barcode and text
 * modes, and returns each scan to the calling fragment as a fragment result. onCreate builds the
 * mode labels that onCreateView later passes to the toggle group. Each preview result is posted as
 * a bundle, and then the view model is notified.
 */
package com.draledor.mobile.vt.screens.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class ScannerFragment : ScannerBaseFragment() {

    private val viewModel: ScannerViewModel by viewModels()

    /**
     * Filled in onCreate, because getString needs the fragment attached, and read in onCreateView,
     * which runs after it.
     */
    private lateinit var scanSources: HashMap<ScanMode, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanSources = hashMapOf(
            ScanMode.BARCODE to getString(R.string.search_vehicle_scr_scan_barcode_option_action),
            ScanMode.TEXT to getString(R.string.search_vehicle_scr_scan_text_option_action)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VansAndTrucksTheme {
                // Starts in barcode mode; remember keeps the choice across recompositions but not
                // across configuration changes.
                var selectedOption by remember { mutableStateOf(ScanMode.BARCODE) }
                Surface {
                    CameraPreview(
                        selectedOption,
                        viewLifecycleOwner,
                        viewModel.imageCropPercentages,
                        {
                            // The auto-search flag is true only for barcode mode, so a text scan
                            // posts false.
                            setFragmentResult(
                                requestKey = "SCAN_RESULT_KEY",
                                result = bundleOf(
                                    "SCAN_RESULT" to it,
                                    "AUTO_SEARCH_AFTER_SCAN" to (selectedOption == ScanMode.BARCODE)
                                )
                            )
                            viewModel.onScanResult()
                        }
                    )
                    // A Material Surface stacks its children in a Box, so this rectangle is drawn
                    // over the camera preview.
                    Image(
                        painter = painterResource(id = R.drawable.ic_scanner_rect),
                        contentDescription = ""
                    )
                    // Choosing a toggle updates selectedOption, which recomposes CameraPreview
                    // with the new mode.
                    ToggleGroup(
                        scanSources,
                        { selectedOption = it }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance() = ScannerFragment()
        const val DESIRED_WIDTH_CROP_PERCENT = 8
        const val DESIRED_HEIGHT_CROP_PERCENT = 68
    }
}
