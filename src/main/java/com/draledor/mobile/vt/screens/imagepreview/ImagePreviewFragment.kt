/*
 * Hosts a full-screen image preview in a ComposeView. newInstance stores the URL as fragment
 * arguments using ImagePreviewViewModel's own key. The default viewModels() factory passes those
 * arguments into the view model's SavedStateHandle, and the composition reads the URL back from
 * there.
 */
package com.draledor.mobile.vt.screens.imagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class ImagePreviewFragment : BaseImagePreviewFragment() {

    private val imagePreviewViewModel: ImagePreviewViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    // Draws nothing while viewDataState is null. Because the value is Compose
                    // state, assigning it later recomposes this block.
                    imagePreviewViewModel.viewDataState?.run { ImagePreviewScreen(this) }
                }
            }
        }
    }


    companion object {
        fun newInstance(imageUrl: String) =
            ImagePreviewFragment().apply {
                // The spread operator turns the array of key/value pairs into bundleOf's varargs.
                arguments = bundleOf(*ImagePreviewViewModel.buildArguments(imageUrl))
            }
    }
}
