// STAND-IN, not a real text recognizer: no OCR package served here runs on this JVM, so the
// scanner's text mode (TextAnalyzer) hands its frames to this object, which never reads any text.
// Replace it with a real recognizer to read licence plates from the camera.
package app.ocr

object TextRecognizer {

  /**
   * The text in a grey picture (one byte a pixel, row after row, width by height, to be turned by
   * rotationDegrees to stand upright): always none here.
   */
  fun recognize(luminance: ByteArray, width: Int, height: Int, rotationDegrees: Int): String = ""
}
