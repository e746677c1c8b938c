/*
 * Checks the vehicle search by typed plate, by scanned barcode and by plate text read from a
 * camera frame, as well as the camera permission answer and the menu of a confirmed vehicle. With
 * no camera, openScanner opens the scanner screen with the permission granted. analyze then runs
 * one of its analyzers on a Frame on a worker thread, and the analyzer's callback calls handOn,
 * which posts the scan result and closes the screen. Frame builds a YUV_420_888 image from a grey
 * luma plane: barcode draws a Code 128 symbol and plate renders the text with AWT.
 */
package com.draledor.mobile.vt

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.draledor.mobile.vt.screens.scanner.BarcodeAnalyzer
import com.draledor.mobile.vt.screens.scanner.ScannerFragment
import com.draledor.mobile.vt.screens.scanner.ScannerViewModel
import com.draledor.mobile.vt.screens.scanner.TextAnalyzer
import com.draledor.mobile.vt.screens.scanner.rawValue
import com.draledor.mobile.vt.screens.vehiclesearch.AUTO_SEARCH_AFTER_SCAN
import com.draledor.mobile.vt.screens.vehiclesearch.SCAN_RESULT
import com.draledor.mobile.vt.screens.vehiclesearch.SCAN_RESULT_KEY
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.AppHost
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.awt.image.DataBufferByte
import java.nio.ByteBuffer
import java.util.concurrent.Executors

class VehicleSearchTest : AppTest() {

    private fun openSearch() = signIn(DRIVER, DRIVER_PASSWORD, "SPRINTER PANEL VAN") // the assigned B-VT 101, searched on opening

    private fun search(plate: String) {
        AppHost.type("LICENSE PLATE", plate)
        AppHost.click("Search")
    }

    /** Taps the camera icon and answers the permission request the way the user does. */
    private fun scanAnswering(answer: Int) {
        AppHost.clickIcon("Scan barcode")
        // Robolectric records the permission request instead of showing a dialog; the answer is
        // fed back under the same request code, and idle lets the app handle it before the test
        // goes on.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        AppHost.idle()
    }

    @Test
    fun foundAndUnknownPlates() {
        openSearch()
        // Typed in lower case, while the assertion below expects the plate shown in capitals, so
        // the search has to match regardless of case.
        search("b-vt 102")
        AppHost.waitForText("TRANSIT CUSTOM")
        assertTrue("B-VT 102" in AppHost.texts())
        search("B-VT 999")
        AppHost.waitForText("No vehicle was found for this license plate.")
    }

    @Test
    fun failedSearchShowsTheGenericError() {
        openSearch()
        backend.stop()
        search("B-VT 102")
        AppHost.waitForText("Something went wrong")
    }

    /** Opens the scanner screen with the camera allowed; this machine has no camera, so the test hands frames to its analyzers. */
    private fun openScanner(): ScannerFragment {
        openSearch()
        scanAnswering(PackageManager.PERMISSION_GRANTED)
        AppHost.waitForText("Barcode")
        // The scanner is expected to be the last fragment added; the cast fails if any other
        // screen opened on top of it.
        return activity.supportFragmentManager.fragments.last() as ScannerFragment
    }

    /** What the scanner screen hands on for each value its analyzer reads: the result for the search, then it closes. */
    private fun handOn(scanner: ScannerFragment, value: String?, autoSearch: Boolean) = activity.runOnUiThread {
        // The bundle keys are the ones the search screen reads; AUTO_SEARCH_AFTER_SCAN decides
        // whether the search runs at once or waits for the Search button.
        scanner.setFragmentResult(SCAN_RESULT_KEY, bundleOf(SCAN_RESULT to value, AUTO_SEARCH_AFTER_SCAN to autoSearch))
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /** Runs [analyzer] on [frame] on a camera thread, as CameraX does. */
    private fun analyze(analyzer: ImageAnalysis.Analyzer, frame: Frame) {
        val camera = Executors.newSingleThreadExecutor()
        // get blocks until the analysis ends and rethrows any failure wrapped in an
        // ExecutionException, so an analyzer error fails the test.
        camera.submit { analyzer.analyze(frame) }.get()
        // A new single thread is made and shut down per frame, so no thread outlives the call.
        camera.shutdown()
    }

    @Test
    fun barcodeReadFromACameraFrameIsSearchedAtOnce() {
        val scanner = openScanner()
        // single fails unless exactly one barcode was read from the frame.
        analyze(BarcodeAnalyzer { barcodes -> handOn(scanner, barcodes.single().rawValue, true) }, Frame.barcode(640, 480, "B-VT 102"))
        AppHost.waitForText("TRANSIT CUSTOM")
    }

    @Test
    fun plateReadFromACameraFrameWaitsForSearch() {
        val scanner = openScanner()
        // The analyzer gets the crop the scanner's view model holds, so it reads the same band of
        // the frame that the screen uses.
        val crop = ViewModelProvider(scanner)[ScannerViewModel::class.java].imageCropPercentages
        analyze(TextAnalyzer(crop) { text -> handOn(scanner, text, false) }, Frame.plate(640, 480, "B-VT 102"))
        AppHost.waitForText("B-VT 102") // in the search field
        // Half a second more shows that no search starts on its own when auto search is off.
        AppHost.idle(500)
        assertTrue(AppHost.texts().none { "TRANSIT CUSTOM" in it })
        AppHost.click("Search")
        AppHost.waitForText("TRANSIT CUSTOM")
    }

    @Test
    fun deniedCameraPermissionShowsTheMessage() {
        openSearch()
        scanAnswering(PackageManager.PERMISSION_DENIED)
        AppHost.waitForText("Please allow camera access")
    }

    @Test
    fun confirmedVehicleOpensItsMenu() {
        openSearch()
        AppHost.click("Confirm and continue")
        AppHost.waitForText("Unassign vehicle")
        // The menu fragment gets the confirmed vehicle's plate in its arguments under
        // LICENSEPLATE.
        assertEquals("B-VT 101", activity.supportFragmentManager.fragments.last().requireArguments().getString("LICENSEPLATE"))
    }

    /** A camera frame (YUV_420_888) of grey [luma], as CameraX hands to analyzers. */
    private class Frame(private val width: Int, private val height: Int, private val luma: ByteArray) : ImageProxy {
        /**
         * Starts as the whole frame; setCropRect(null) puts that back.
         */
        private var crop = Rect(0, 0, width, height)

        companion object {
            /** [text] as a Code 128 barcode on white. */
            fun barcode(width: Int, height: Int, text: String): Frame {
                // -1 is the byte 0xFF, white luma, so every pixel starts white.
                val luma = ByteArray(width * height) { -1 }
                // A symbol half the frame wide and a quarter high; for 640 by 480 that is 320 by
                // 120.
                val code = Code128Writer().encode(text, BarcodeFormat.CODE_128, width / 2, height / 4)
                for (y in 0 until code.height) for (x in 0 until code.width)
                    // Set modules become black luma, shifted a quarter of the width right and a
                    // third of the height down; for 640 by 480 the symbol spans columns 160 to 479
                    // and rows 160 to 279, inside the frame.
                    if (code[x, y]) luma[(y + height / 3) * width + x + width / 4] = 0
                return Frame(width, height, luma)
            }

            /** [text] in black on white, in the middle band that the scanner's crop keeps (a third of the height). */
            fun plate(width: Int, height: Int, text: String): Frame {
                // AWT draws without a display only if this is set before it first checks for one.
                System.setProperty("java.awt.headless", "true")
                val picture = BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY)
                with(picture.createGraphics()) {
                    color = Color.WHITE
                    fillRect(0, 0, width, height)
                    color = Color.BLACK
                    font = Font(Font.SANS_SERIF, Font.BOLD, height / 6)
                    // The font is a sixth of the height, 80 px for 480 rows, and the baseline sits
                    // half an ascent below the middle, so the letters are roughly centred
                    // vertically.
                    drawString(text, width / 6, height / 2 + fontMetrics.ascent / 2)
                    dispose()
                }
                // TYPE_BYTE_GRAY holds one byte per pixel, row after row with no padding, so its
                // buffer can serve as the luma plane as it is.
                return Frame(width, height, (picture.raster.dataBuffer as DataBufferByte).data)
            }
        }

        private fun plane(bytes: ByteArray, stride: Int) = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        /**
         * Each chroma plane is a quarter of the luma size with row stride width / 2, as 4:2:0
         * sampling needs; -128 is the byte 0x80, neutral chroma, so the frame stays grey.
         */
        private val planes = arrayOf(plane(luma, width), plane(ByteArray(width * height / 4) { -128 }, width / 2), plane(ByteArray(width * height / 4) { -128 }, width / 2))
        /**
         * Nothing to release: all planes are plain arrays.
         */
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes() = planes
        /**
         * No media image backs this frame, so analyzers reading it get pixels only through
         * getPlanes.
         */
        override fun getImage() = null
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }
}
