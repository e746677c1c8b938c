/*
 * Keeps the URL to preview, read once from SavedStateHandle. IMAGE_URL_KEY is private, so
 * buildArguments is the only way callers can produce arguments that this class reads back.
 */
package com.draledor.mobile.vt.screens.imagepreview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ImagePreviewViewModel(state: SavedStateHandle) : ViewModel() {
    /**
     * Null when the arguments lack the key. mutableStateOf lets compositions that read this
     * property observe later changes.
     */
    var viewDataState: String? by mutableStateOf(state.get<String>(IMAGE_URL_KEY))

    companion object {
        private const val IMAGE_URL_KEY = "IMAGE_URL_KEY"
        fun buildArguments(imageUrl: String): Array<Pair<String, String>> {
            return arrayOf(IMAGE_URL_KEY to imageUrl)
        }
    }
}
