/*
 * Shows one remote image, loaded by Coil, on a black full-screen background, with a centred
 * spinner while loading. The painter both feeds the Image and reports load progress, so a change
 * in its state recomposes the screen and removes the spinner.
 */
package com.draledor.mobile.vt.screens.imagepreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

@Composable
fun ImagePreviewScreen(imageUrl: String) {
    // The painter is remembered across recompositions and uses the image loader supplied by the
    // composition, so each recomposition does not start a new load.
    val painter = rememberImagePainter(
        ImageRequest.Builder(LocalContext.current).data(data = imageUrl).build(),
        imageLoader = LocalImageLoader.current
    )
    Scaffold {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
        ) {
            // FillWidth scales the image to the box's width, and any area the image does not cover
            // shows the black background.
            Image(
                modifier = Modifier
                    .fillMaxSize(),
                painter = painter,
                contentScale = ContentScale.FillWidth,
                contentDescription = ""
            )

            // The spinner shows only in the Loading state. Once the load succeeds or fails it is
            // removed, and a failed load leaves the background black.
            if (painter.state is ImagePainter.State.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@Preview
@Composable
fun ImagePreviewScreenPreview() {
    VansAndTrucksTheme {
        ImagePreviewScreen(imageUrl = "")
    }
}
