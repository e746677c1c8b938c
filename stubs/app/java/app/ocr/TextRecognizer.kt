// STAND-IN for ML text recognition: the scanner's text mode (TextAnalyzer) hands its frames here,
// and the reading is handed on to Debian's tesseract (package tesseract-ocr), run as a process.
package app.ocr

import java.io.File

object TextRecognizer {

  /**
   * The text in a grey picture (one byte a pixel, row after row, width by height, to be turned by
   * rotationDegrees clockwise to stand upright), as tesseract reads it as one line; "" for none.
   */
  fun recognize(luminance: ByteArray, width: Int, height: Int, rotationDegrees: Int): String {
    val turns = (rotationDegrees / 90 % 4 + 4) % 4
    val (uprightWidth, uprightHeight) = if (turns % 2 == 0) Pair(width, height) else Pair(height, width)
    val upright = ByteArray(width * height)
    for (y in 0 until height) for (x in 0 until width) {
      val (toX, toY) = when (turns) {
        1 -> Pair(height - 1 - y, x)
        2 -> Pair(width - 1 - x, height - 1 - y)
        3 -> Pair(y, width - 1 - x)
        else -> Pair(x, y)
      }
      upright[toY * uprightWidth + toX] = luminance[y * width + x]
    }
    val file = File.createTempFile("frame", ".pgm")
    try {
      file.writeBytes("P5\n$uprightWidth $uprightHeight\n255\n".toByteArray() + upright)
      val tesseract = ProcessBuilder("tesseract", file.path, "stdout", "--psm", "7")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
      val text = tesseract.inputStream.bufferedReader().readText()
      tesseract.waitFor()
      return text.trim()
    } finally {
      file.delete()
    }
  }
}
