/*
 * Drives the damage-report flow end to end against the BackendStub. It browses a vehicle's
 * damages, answers the preconditions, marks a spot on a pictogram, and answers the camera intent
 * itself with a written file. It then submits or deletes damages, and also runs unit checks of
 * helpers the flow uses. Setup empties FileProvider's cached roots, pauses Choreographer frames
 * and installs a synchronous WorkManager; teardown closes the app before unpausing frames. The
 * private helpers build on one another: openDamages and reportFromDamages form startReport, then
 * markDriverSide, camera and takePhotos lead to recordDamage. Each waits for the screen text the
 * next step needs.
 */
package com.draledor.mobile.vt

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.geometry.Rect
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.AppModule
import com.draledor.mobile.vt.domain.damage.DamageGrid
import com.draledor.mobile.vt.domain.utils.ensureImageFileSizeIn
import com.draledor.mobile.vt.screens.imagepreview.ImagePreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.host.AppHost
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded at their real sizes
class DamageReportTest : AppTest() {

    /**
     * The generic error text that every failure path below waits for.
     */
    private val error = "Something went wrong. Please try again."

    @Before
    fun hostForDamages() {
        // FileProvider keeps the folders of the first test's app; each test's app has its own.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The report summary animates for ever: frames follow the clock instead of running it on.
        ShadowChoreographer.setPaused(true)
        // WorkManager as its test support sets it up: an in-memory database, work run on the calling thread.
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
        // setDelegate makes WorkManagerImpl.getInstance return this instance, which the reminder
        // test reads back.
        WorkManagerImpl.setDelegate(WorkManagerImpl(ApplicationProvider.getApplicationContext(), config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    /** Closes the app first (the summary would animate for ever), then hands frames back to the clock as the other tests have them. */
    @After
    fun releaseFrames() {
        // runCatching also covers a test that never launched: reading the uninitialized controller
        // throws, and the throw is swallowed.
        runCatching { controller.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        // 50 ms of main-looper time lets frames already asked for run now that the Choreographer
        // is unpaused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Signed in as the fleet driver, the vehicle [plate] confirmed, its damages shown. */
    private fun openDamages(plate: String = "B-VT 101", name: String = "SPRINTER PANEL VAN") {
        signIn(DRIVER, DRIVER_PASSWORD, "SPRINTER PANEL VAN") // the assigned vehicle, searched on opening
        // Only a plate other than the assigned one needs a typed search, and name must match it,
        // e.g. B-VT 301 with TRANSIT CONNECT.
        if (plate != "B-VT 101") {
            AppHost.type("LICENSE PLATE", plate)
            AppHost.click("Search")
            AppHost.waitForText(name)
        }
        AppHost.click("Confirm and continue")
        AppHost.waitForText("Damages")
        AppHost.click("Damages")
        AppHost.waitForText("Report damage")
    }

    private fun startReport() {
        openDamages()
        reportFromDamages()
    }

    /** From the damages shown: a report begun, its preconditions answered No. */
    private fun reportFromDamages() {
        AppHost.click("Report damage")
        AppHost.waitForText("Before you start")
        // Answering No moves on to side selection; the UK test shows that Yes leads elsewhere.
        AppHost.click("No")
        AppHost.waitForText("Select the damaged side")
    }

    /**
     * x and y are fractions of the pictogram's drawn bounds, so .5f, .5f touches its center. The
     * pictogram's shape is checked first.
     */
    private fun markDriverSide(x: Float = .5f, y: Float = .5f) {
        AppHost.clickIcon("DRIVER_SIDE")
        AppHost.waitForText("Mark the damage")
        AppHost.idle(500) // the pages slide in
        picture("Damage projection", "DRIVER_SIDE") // drawn at its decoded shape
        AppHost.touchIcon("Damage projection", x, y)
        AppHost.click("Confirm location")
        AppHost.waitForText("Photo 1 of 3")
    }

    /**
     * IMAGE writes a decodable PNG, EMPTY a zero-byte file, and NONE deletes the file. In every
     * case the camera still answers RESULT_OK.
     */
    private enum class Photo { IMAGE, EMPTY, NONE }

    /** Answers the camera the app started as a camera app would: [photo] written into the file it was handed. */
    private fun camera(photo: Photo = Photo.IMAGE) {
        // Takes the latest launch the app made for a result, so each camera() call answers exactly
        // one TAKE PHOTO click.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("pictures", uri.pathSegments[0]) // the FileProvider path of the app's external Pictures folder
        // Maps the content URI back to a file through its last segment in the external Pictures
        // folder, which the assertion above ties to the pictures path.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        when (photo) {
            // A real 48x32 PNG with one pixel set.
            Photo.IMAGE -> ImageIO.write(BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB).apply { setRGB(10, 10, 0xFF0000) }, "png", file)
            Photo.EMPTY -> file.writeBytes(ByteArray(0))
            Photo.NONE -> file.delete()
        }
        // The result Intent is empty: the app must read the file it passed in EXTRA_OUTPUT, not
        // data in the result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        AppHost.idle(300)
    }

    /**
     * Each click starts one camera request, and camera() answers it before the next click.
     */
    private fun takePhotos(count: Int) = repeat(count) {
        AppHost.click("TAKE PHOTO")
        camera()
    }

    /**
     * reported is the count the summary must show once this damage is added, e.g. 2 for a report's
     * second damage.
     */
    private fun recordDamage(reported: Int, x: Float = .5f, y: Float = .5f) {
        markDriverSide(x, y)
        // Granted before the first TAKE PHOTO, so no permission request comes between the click
        // and the camera; deniedCameraPermissionShowsTheMessage covers the other case.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        takePhotos(3)
        AppHost.waitForText("Confirm damage")
        AppHost.click("Add to report")
        AppHost.waitForText("DAMAGES REPORTED: $reported")
    }

    private fun back() {
        // Goes through the dispatcher, so the registered back callbacks run as they would for a
        // real back press.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(300)
    }

    /**
     * Checks relative order only, and texts not listed are ignored. Each listed text must occur
     * exactly as often as listed: [1, x, 2] passes inOrder("1", "2"), while [2, 1] or [1, 1, 2]
     * fails.
     */
    private fun List<String>.inOrder(vararg texts: String) = assertEquals(texts.toList(), filter { it in texts })

    @Test
    fun previewPinsKnownDamagesListsUnknownOnesLastAndReportsThroughThePreconditions() {
        openDamages()
        AppHost.texts().inOrder("1", "2") // pins on the pictograms: the damage without a place has none
        assertFalse("3" in AppHost.texts())
        AppHost.click("List")
        AppHost.texts().inOrder("1", "Driver side", "2", "Front", "Interior damages", "3", "Unknown")
        AppHost.click("Report damage")
        AppHost.waitForText("Before you start")
        assertTrue("Is it too dark to take clear photos?" in AppHost.texts())
    }

    /** The picture described as [description], checked to have the shape of B-VT 101's pictogram of [side] as decoded. */
    private fun picture(description: String, side: String): Rect {
        // Fetched from the same backend the app uses, so the expected ratio comes from the very
        // file the app decoded.
        val png = ImageIO.read(URL("${backend.baseUrl()}images/pictograms/V101/$side.png"))
        // first() is the picture itself; the pins drawn over it follow, and assertPinAt skips the
        // picture with drop(1).
        val bounds = AppHost.boundsBeside(description).first()
        // Width over height must match within 0.02. A 300x150 PNG needs drawn bounds close to 2.0,
        // so a stretched draw fails.
        assertEquals(png.width.toFloat() / png.height, bounds.width / bounds.height, 0.02f)
        return bounds
    }

    /** The pins over the picture described as [description], checked to stand at fractions [x], [y] of it. */
    private fun assertPinAt(description: String, picture: Rect, x: Float, y: Float) {
        // single() demands exactly one pin over the picture.
        val pin = AppHost.boundsBeside(description).drop(1).single().center
        // The pin center must sit at left + width * x within 1.5 px; for x = .2f on bounds from
        // 100 to 400, that is 160.
        assertEquals(picture.left + picture.width * x, pin.x, 1.5f)
        assertEquals(picture.top + picture.height * y, pin.y, 1.5f)
    }

    @Test
    fun pinsAndTapsAreFractionsOfTheDrawnPictogram() {
        openDamages()
        // These pictograms are described by their side names, so each side serves as both
        // description and file name.
        for (side in listOf("DRIVER_SIDE", "PASSENGER_SIDE", "TOP", "BACK_SIDE")) picture(side, side)
        val front = picture("FRONT_SIDE", "FRONT_SIDE") // the seeded damage at (15, 10) of segment 2 (the grid's key 1) of 150x150
        // The expected fractions come from DamageGrid's own conversion divided by 150, so the
        // drawing is checked against the app's grid arithmetic.
        assertPinAt("FRONT_SIDE", front, DamageGrid.calculateAbsoluteX(1, 15, 150) / 150, DamageGrid.calculateAbsoluteY(1, 10, 150) / 150)
        reportFromDamages()
        // A tap at (.2, .8) must come back as a pin at the same fractions on the summary's
        // pictogram.
        recordDamage(1, .2f, .8f)
        assertPinAt("Vehicle projection", picture("Vehicle projection", "DRIVER_SIDE"), .2f, .8f)
    }

    @Test
    fun ukVehicleGetsTheUkConditionsYesShowsTheAssistanceLineAndProceedOpensACase() {
        // This vehicle gets a different precondition set from B-VT 101, which asks about darkness
        // instead.
        openDamages("B-VT 301", "TRANSIT CONNECT")
        AppHost.click("Report damage")
        AppHost.waitForText("Is the vehicle no longer safe to drive?")
        assertFalse("Is it too dark to take clear photos?" in AppHost.texts())
        AppHost.click("Yes")
        AppHost.waitForText("Please call our accident assistance line:")
        // A substring check, since the number may share a text with other words.
        assertTrue(AppHost.texts().any { "03069990000" in it })
        AppHost.click("Proceed")
        AppHost.waitForText("Select the damaged side")
        back() // the flow replaced the preconditions: back leaves to the damages
        AppHost.waitForText("Report damage")
    }

    @Test
    fun failedCaseOpeningShowsTheErrorAndBackLeavesThePreconditions() {
        openDamages()
        AppHost.click("Report damage")
        AppHost.waitForText("Before you start")
        // Stopping the backend before No makes opening the case fail, so the error shows while the
        // preconditions stay on screen.
        backend.stop()
        AppHost.click("No")
        AppHost.waitForText(error)
        assertTrue("Before you start" in AppHost.texts())
        back()
        AppHost.waitForText("Report damage")
    }

    @Test
    fun damageDetailsShowThePinnedPictogramAndPhotosAPhotoOpensFullScreen() {
        openDamages()
        AppHost.click("List")
        AppHost.click("Driver side")
        AppHost.waitForText("Damage details")
        // Only these two descriptions are kept, so other icons cannot disturb the order: the
        // pictogram first, then its three photos.
        assertEquals(listOf("Vehicle projection", "Damage photo", "Damage photo", "Damage photo"),
            AppHost.descriptions().filter { it == "Vehicle projection" || it == "Damage photo" })
        AppHost.clickIcon("Damage photo")
        // The full-screen preview is a fragment, found as the last one in the activity's manager.
        val preview = activity.supportFragmentManager.fragments.last()
        assertTrue(preview is ImagePreviewFragment)
        // The photo URL is the backend base URL plus damage/photo/ and the photo id, here P1.
        assertEquals(backend.baseUrl() + "damage/photo/P1", preview.requireArguments().getString("IMAGE_URL_KEY"))
        back()
        assertFalse(activity.supportFragmentManager.fragments.last() is ImagePreviewFragment)
        assertTrue("Damage details" in AppHost.texts())
        back()
        AppHost.click("Unknown") // no place: only its photos
        AppHost.waitForText("Damage details")
        assertEquals(listOf("Damage photo", "Damage photo"), AppHost.descriptions().filter { it == "Vehicle projection" || it == "Damage photo" })
    }

    @Test
    fun recordingADamageUploadsItsPhotosAndAddsItToTheCase() {
        startReport()
        markDriverSide()
        back() // steps back a page
        AppHost.waitForText("Mark the damage")
        AppHost.click("Confirm location")
        AppHost.waitForText("Photo 1 of 3")
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        takePhotos(3)
        AppHost.waitForText("Confirm damage")
        // Polled until the progress reads 1f on the last step.
        AppHost.waitUntil("the last step's full progress") { AppHost.progress() == 1f }
        assertEquals(3, AppHost.descriptions().count { it == "Damage photo" })
        AppHost.clickIcon("Add photo") // more photos: from the gallery or the camera
        rotate() // the dialog is made again and still answers
        AppHost.click("Open gallery")
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("image/*", gallery.type)
        // A .jpg name over text content, which cannot be decoded as an image.
        val notAnImage = File(activity.cacheDir, "picked.jpg").apply { writeText("not an image") }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notAnImage)))
        AppHost.idle(300)
        assertEquals(3, AppHost.descriptions().count { it == "Damage photo" }) // nothing added for it
        AppHost.clickIcon("Add photo")
        AppHost.click("Take photo")
        camera()
        assertEquals(4, AppHost.descriptions().count { it == "Damage photo" })
        AppHost.click("Add to report")
        AppHost.waitForText("DAMAGES REPORTED: 1")
        // The last damage stored for V101 is the one just added. Its photo types are sorted, so
        // only which types occur is compared, not their order.
        val damage = backend.damagesOf("V101").last()
        assertEquals(listOf("DAMAGE_AREA", "DAMAGE_DETAIL", "OVERVIEW_WITH_REGISTRATION", "UNKNOWN_PHOTO_TYPE"),
            (damage["photos"] as List<*>).map { (it as Map<*, *>)["type"] }.sortedBy { it.toString() })
        assertEquals("DRIVER_SIDE", (damage["coordinate"] as Map<*, *>)["projection"])
    }

    @Test
    fun aMissingOrRefusedPhotoShowsTheErrorAndAddsNothing() {
        startReport()
        markDriverSide()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        takePhotos(2)
        AppHost.click("TAKE PHOTO")
        camera(Photo.NONE) // the camera reports a photo but left no file: the flow goes on without it
        AppHost.waitForText("Confirm damage")
        AppHost.click("Add to report")
        AppHost.waitForText(error)
        back()
        // Back must dismiss the error before the third photo is taken again.
        AppHost.waitUntil("the message to go") { error !in AppHost.texts() }
        AppHost.click("TAKE PHOTO")
        camera(Photo.EMPTY) // an empty photo: its upload is refused
        AppHost.waitForText("Confirm damage")
        AppHost.click("Add to report")
        AppHost.waitForText(error)
        assertEquals(listOf("DM1", "DM2", "DM4"), backend.damagesOf("V101").map { it["id"] })
    }

    @Test
    fun deniedCameraPermissionShowsTheMessage() {
        startReport()
        markDriverSide()
        AppHost.click("TAKE PHOTO")
        // Clicking TAKE PHOTO without the grant must request CAMERA and nothing else.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The denial is delivered by calling the activity's callback directly with the request's
        // own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppHost.waitForText("Please allow camera access in the app settings to use the camera.")
    }

    @Test
    fun summaryLogsAnotherDamageDeletesOneAndSubmitsTheCase() {
        startReport()
        recordDamage(1)
        AppHost.click("Report another damage")
        AppHost.waitForText("Select the damaged side")
        recordDamage(2)
        assertEquals(listOf("DAMAGE 1", "DAMAGE 2"), AppHost.texts().filter { it.startsWith("DAMAGE ") })
        assertEquals(2, AppHost.descriptions().count { it == "Vehicle projection" }) // each with its pin
        assertEquals(6, AppHost.descriptions().count { it == "Damage photo" })
        AppHost.clickIcon("Delete")
        AppHost.waitForText("DAMAGES REPORTED: 1")
        // 4 is the three damages listed before the report plus the one still in it, so the delete
        // reached the backend.
        assertEquals(4, backend.damagesOf("V101").size)
        AppHost.click("Complete and submit")
        AppHost.waitForText("Report damage") // back on the damages, which now list the submitted one
        AppHost.click("List")
        AppHost.waitUntil("the submitted damage") { AppHost.texts().count { it == "Driver side" } == 2 }
        // The submitted damage appears third, before Interior damages, and the damage with no
        // place stays last, now numbered 4.
        AppHost.texts().inOrder("1", "Driver side", "2", "Front", "3", "Driver side", "Interior damages", "4", "Unknown")
    }

    @Test
    fun failedDeleteShowsTheErrorAndKeepsTheDamage() {
        startReport()
        recordDamage(1)
        // Stopped after recording, so only the delete request fails.
        backend.stop()
        AppHost.clickIcon("Delete")
        AppHost.waitForText(error)
        assertTrue("DAMAGES REPORTED: 1" in AppHost.texts())
    }

    private fun leaveAndComeBack() {
        // Stopping and then resuming the same activity stands for leaving the app and coming back,
        // which must bring up the continue dialog.
        controller.pause().stop()
        AppHost.idle(200)
        controller.start().resume()
        AppHost.waitForText("Do you want to continue your damage report?")
    }

    @Test
    fun reportInterruptedByLeavingTheAppOffersToContinueOrCancel() {
        startReport()
        leaveAndComeBack()
        AppHost.click("Continue")
        assertFalse("Do you want to continue your damage report?" in AppHost.texts())
        assertTrue("Select the damaged side" in AppHost.texts())
        leaveAndComeBack()
        rotate() // the dialog is made again and still answers
        AppHost.click("Cancel report")
        AppHost.waitForText("Report damage")
    }

    @Test
    fun undecodablePhotoOverTheSizeLimitIsLeftAsItWas() {
        // 4096 bytes of one repeated value are not an image. With a 1024 limit the call returns
        // false and the file keeps its size.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(4096) { 7 }) }
        assertFalse(photo.ensureImageFileSizeIn(1024))
        assertEquals(4096, photo.length())
    }

    @Test
    fun moreThanTenIoTasksAtOnceAllRun() = runBlocking {
        val module = AppModule()
        val io = module.dispatcherIO(module.executorIO())
        // Eleven blocking tasks, one more than ten, must all finish on the IO dispatcher without
        // being cancelled.
        val tasks = List(11) { launch(io) { Thread.sleep(200) } }
        tasks.joinAll()
        assertTrue(tasks.none { it.isCancelled })
    }

    @Test
    fun leavingAnUnfinishedReportRemindsOfItTwentyMinutesLater() {
        startReport()
        // Stopping the activity in the middle of a report is what must enqueue the reminder.
        controller.pause().stop()
        val workManager = WorkManagerImpl.getInstance(activity)
        val work = workManager.getWorkInfosByTag("REMINDER_NOTIFICATION_WORK_TAG").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // initialDelay is stored in milliseconds: 20 minutes is 1200000.
        assertEquals(Duration.ofMinutes(20).toMillis(), workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.initialDelay)
        workManager.startWork(work.id.toString()) // its delay met, as WorkManager's test driver has it
        AppHost.idle(200)
        val notifications = activity.getSystemService(NotificationManager::class.java)!!
        val reminder = shadowOf(notifications).allNotifications.single()
        assertEquals("Unfinished damage report", shadowOf(reminder).contentTitle)
        // Notifications posted to a channel that does not exist are not shown on API 26 and later,
        // so the channel is checked too.
        assertTrue(notifications.getNotificationChannel(reminder.channelId) != null)
        reminder.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component?.className)
    }
}
