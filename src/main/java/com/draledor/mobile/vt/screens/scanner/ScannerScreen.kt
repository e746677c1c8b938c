/*
 * Shows the back camera's preview full screen and runs one analyzer on its frames, either text
 * recognition or barcode reading depending on ScanMode, handing each non-empty result to
 * onScanResult. ToggleGroup draws one button per mode from a map of labels and reports the mode
 * the user taps. The caller feeds that mode back into CameraPreview, whose update block then
 * rebinds the camera with the matching analyzer. Binding runs on the main executor once the
 * provider future completes, while frame analysis runs on a single background thread owned by the
 * preview.
 */
package com.draledor.mobile.vt.screens.scanner

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.draledor.mobile.vt.theme.grey
import com.draledor.mobile.vt.theme.orange
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shows the back camera full screen and attaches the analyzer that matches selectedOption.
 * onScanResult is called from inside the analyzer, so it runs on the background executor thread,
 * not the main thread. imageCropPercentages is passed to TextAnalyzer as it is and is only used in
 * TEXT mode.
 */
@Composable
public fun CameraPreview(
  selectedOption: ScanMode,
  viewLifecycleOwner: LifecycleOwner,
  imageCropPercentages: LiveData<Pair<Int, Int>>,
  onScanResult: (String) -> Unit
) {
  // Needed for the camera provider and for the main executor that the binding listener runs on.
  val context: Context = LocalContext.current
  // The camera use cases follow this owner's lifecycle: they run while it is started and stop when
  // it stops.
  val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
  // Holds the Preview from the latest binding pass, so bindToLifecycle reads back the one just
  // built.
  val preview: MutableState<Preview?> = remember { mutableStateOf<Preview?>(null) }
  val scannedValue: MutableState<String> = remember { mutableStateOf("") }
  // One analysis thread for the preview's life, shut down when it leaves the screen.
  val executor: ExecutorService = remember { Executors.newSingleThreadExecutor() }
  DisposableEffect(executor) { onDispose { executor.shutdown() } }
  // Runs after the view is created and may run again on recomposition; each pass rebinds the
  // camera for the current selectedOption.
  AndroidView(factory = PreviewViewFactory, modifier = Modifier.fillMaxSize(), update =
      { previewView ->
      val cameraSelector:
          CameraSelector
          = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
      // Without a camera implementation (or a camera) CameraX cannot start: only logged, the
      // screen then shows no preview.
      val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
          try { ProcessCameraProvider.getInstance(context) }
          catch (e: Exception) { Log.d("Scanner", "CameraPreview: ${e.localizedMessage}"); return@AndroidView }

      // Binds preview and analysis use cases once the camera provider is available
      cameraProviderFuture.addListener({ val previewBuilder:
          Preview.Builder
          = Preview.Builder()

        // A fresh Preview is built on every pass and attached to this PreviewView's surface. The
        // picture appears once the binding below succeeds.
        preview.value = previewBuilder.build().also {
          it.setSurfaceProvider(previewView.surfaceProvider)
        }
        // Read inside the listener after the future has completed, so get() does not block the
        // main thread.
        val cameraProvider: ProcessCameraProvider =
            try { cameraProviderFuture.get() }
            catch (e: Exception) { Log.d("Scanner", "CameraPreview: ${e.localizedMessage}"); return@addListener }

        // A val assigned in each branch below, so both branches must set it before it is used.
        val analyzer: ImageAnalysis.Analyzer
        // Any mode other than TEXT reads barcodes.
        if (selectedOption == ScanMode.TEXT) {
          // Empty text results are ignored, so callers only receive non-empty strings.
          analyzer = (TextAnalyzer(imageCropPercentages
          ) { textResult -> if (textResult.length > 0) {
            scannedValue.value = textResult
            onScanResult.invoke(scannedValue.value)
          }
          }
              )
        }
        else {

          // Every barcode in a frame with a non-null raw value fires onScanResult, so one frame
          // can report several values.
          analyzer = (BarcodeAnalyzer()

          { barcodes -> for (barcode in barcodes) { val rawValue: String =
                barcode.rawValue ?: continue
            scannedValue.value = rawValue
            onScanResult.invoke(scannedValue.value)
          }

          }
              )
        }

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so slow
        // recognition never builds a queue.
        val imageAnalyzer:
            ImageAnalysis
            = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()


        // The executor has one thread, so frames are analysed one at a time, in the order they
        // arrive.
        imageAnalyzer.setAnalyzer(executor, analyzer)


        // Unbinding first removes use cases from an earlier pass, so only this preview and
        // analyzer stay bound. A binding failure is only logged.
        try { cameraProvider.unbindAll()
          // Binds the back-camera selector, the preview and the analysis together. On a device
          // without a back camera, binding fails here and the failure is only logged.
          cameraProvider.bindToLifecycle(
              lifecycleOwner,
              cameraSelector,
              preview.value,
              imageAnalyzer
          )
        } catch (e: Exception) { Log.d("Scanner", "CameraPreview: ${e.localizedMessage}") }

      }
          , ContextCompat.getMainExecutor(context)
      )
    }

  )
}

/**
 * Draws one button per entry of options, labelled by the map's value, and calls scanSource with
 * the tapped mode. The highlight is kept here, not passed in.
 */
@Composable
public fun ToggleGroup(options: HashMap<ScanMode, String>, scanSource: (ScanMode) -> Unit) {
  // Starts at BARCODE without calling scanSource, so the caller must start in the same mode.
  val selectedSource: MutableState<ScanMode> = remember { mutableStateOf(ScanMode.BARCODE) }
  // Tapping the button that is already selected calls scanSource again with the same mode; repeats
  // are not filtered.
  val onSelectionChange: (ScanMode) -> Unit = { selectedSource.value = it
    scanSource.invoke(selectedSource.value)
  }

  // The buttons form one centred row at the bottom of whatever space the group is given.
  Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
    // HashMap iteration order is unspecified, so the button order need not match insertion order.
    for ((key: ScanMode) in options.entries) { Row(modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
      // The key comes from the map's own entries, so this lookup is never null.
      Text(text = options[key]!!,modifier = Modifier.clip(RoundedCornerShape(12.dp))
            .clickable(onClick = { onSelectionChange(key) })
            .background(if (key == selectedSource.value) orange else grey)
            .padding(16.dp, 12.dp), color = Color.White, style = MaterialTheme.typography.body1.merge())
    }
    }
  }
}
