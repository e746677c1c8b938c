/*
 * Crops each camera frame to its centre and runs text recognition on what remains, for the
 * scanner's TEXT mode. The crop percentages come from LiveData, so they can change between frames.
 */
package com.draledor.mobile.vt.screens.scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import app.ocr.TextRecognizer

/**
 * Reads the text in the middle of each camera frame: the percentages in imageCropPercentages
 * (height, width) of the upright picture are cut off, half on each side, and the brightness of
 * the rest goes to the text recognizer. What it reads, maybe empty, goes to onText.
 */
class TextAnalyzer(
  private val imageCropPercentages: LiveData<Pair<Int, Int>>,
  private val onText: (String) -> Unit
) : ImageAnalysis.Analyzer {

  override fun analyze(image: ImageProxy) {
    try {
      val rotation = image.imageInfo.rotationDegrees
      // Read on every frame, so a new LiveData value applies from the next frame. With no value
      // yet, nothing is cut off.
      val (heightCrop, widthCrop) = imageCropPercentages.value ?: Pair(0, 0)
      // A frame lying on its side has the upright picture's height along its width.
      val (cropX, cropY) = if (rotation % 180 == 0) Pair(widthCrop, heightCrop) else Pair(heightCrop, widthCrop)
      // Example: a 640x480 frame at rotation 90 with crop (20, 40) gives cropX 20 and cropY 40.
      // Then left = 640 * 20 / 200 = 64 and the kept width is 640 - 128 = 512, and top = 96 and
      // the kept height is 288.
      val left = image.width * cropX / 200
      val top = image.height * cropY / 200
      val area = image.luminance().crop(left, top, image.width - 2 * left, image.height - 2 * top)
      // The crop is taken in the frame's own orientation, and the rotation is passed along
      // unchanged.
      onText(TextRecognizer.recognize(area.matrix, area.width, area.height, rotation))
    } finally {
      // The frame is closed even when recognition throws, but the exception itself is not caught
      // here.
      image.close()
    }
  }
}
