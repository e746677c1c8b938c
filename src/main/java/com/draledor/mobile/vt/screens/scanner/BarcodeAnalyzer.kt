/*
 * Turns CameraX frames into ZXing barcode results. luminance() copies the brightness plane of a
 * frame into a PlanarYUVLuminanceSource, and BarcodeAnalyzer binarizes it and asks a
 * MultiFormatReader for a barcode. The scanner screen installs the analyzer on its analysis
 * executor and reads each result's text through rawValue.
 */
package com.draledor.mobile.vt.screens.scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * The text a read barcode holds, under the name the scanner screen reads.
 */
internal val Result.rawValue: String?
  get() = text

/**
 * Looks for a barcode (any format ZXing reads) in each camera frame and hands the one it reads to
 * onBarcodes; a frame without a readable barcode hands nothing. Every frame is closed, so CameraX
 * sends the next one.
 */
class BarcodeAnalyzer(private val onBarcodes: (List<Result>) -> Unit) : ImageAnalysis.Analyzer {

  /**
   * One reader, reused for every frame this analyzer sees.
   */
  private val reader = MultiFormatReader()

  override fun analyze(image: ImageProxy) {
    try {
      val barcode = reader.decodeWithState(BinaryBitmap(HybridBinarizer(image.luminance())))
      // A successful decode yields one result, so the list always has exactly one entry.
      onBarcodes(listOf(barcode))
    } catch (e: ReaderException) {
      // No barcode that could be read in this frame.
    } finally {
      // Resetting in finally leaves the reader ready for the next frame, whether this one decoded
      // or threw.
      reader.reset()
      image.close()
    }
  }
}

/**
 * The frame's brightness: the first plane of a YUV_420_888 frame, one byte a pixel, each row
 * rowStride bytes long.
 */
internal fun ImageProxy.luminance(): PlanarYUVLuminanceSource {
  val plane = planes[0]
  // rewind moves the position back to 0, so the copy starts at the plane's first byte even if the
  // buffer was read before.
  val buffer = plane.buffer.apply { rewind() }
  val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
  // The data width is rowStride, not width, so padding bytes at row ends fall outside the window
  // that starts at 0,0 and spans width by height. Example: for a frame 640 wide with rowStride
  // 704, each row carries 64 bytes the source never reads.
  return PlanarYUVLuminanceSource(data, plane.rowStride, height, 0, 0, width, height, false)
}
