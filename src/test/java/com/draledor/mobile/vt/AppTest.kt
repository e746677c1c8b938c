/*
 * Base class for the Robolectric UI tests. Each test starts its own BackendStub, puts its URL in a
 * system property and then launches MainActivity, with credentials if given. The helpers launch,
 * rotate and signIn each let AppHost settle before returning. Subclasses share the controller and
 * backend fields these set.
 */
package com.draledor.mobile.vt

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.draledor.mobile.vt.data.AppPreferences
import com.draledor.mobile.vt.data.NetworkModule
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.BackendStub
import stubs.host.AppHost

/** Runs MainActivity as a phone would (a tall one, so that screens fit), against a fresh stand-in backend for each test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
abstract class AppTest {

    lateinit var backend: BackendStub
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    @Before
    fun startBackend() {
        // Coil's loader is one for the JVM: each test's app gets its own, with its own cache folder.
        coil.Coil.setImageLoader(coil.ImageLoader(ApplicationProvider.getApplicationContext()))
        backend = BackendStub.start(0)
        // Set before any launch, so the app built in that test is pointed at this test's backend.
        System.setProperty("vt.api.baseUrl", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Closes the app and runs the frame it may have left scheduled: lost, it would leave the next tests without frames. */
    @After
    fun closeApp() {
        // A test that never launched leaves controller uninitialized, so teardown is skipped.
        // runCatching absorbs failures from an activity a subclass already destroyed.
        if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A new AppPreferences on each access, built on the application context with NetworkModule's
     * Moshi, for tests to check what the app stored.
     */
    val preferences get() = AppPreferences(ApplicationProvider.getApplicationContext(), NetworkModule().provideMoshi())

    fun launch(login: String? = null, password: String? = null): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("login", login).putExtra("password", password)
        // Robolectric's setup() runs create, start, resume and visible, so the activity is on
        // screen before AppHost waits.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppHost.idle(300)
        return activity
    }

    /** Turns the phone: the activity and its fragments are made again from their saved state (frames run, so the new window attaches). */
    fun rotate() {
        // The paused flag is saved and put back, so a subclass that pauses frames has them paused
        // again after the recreate.
        val paused = ShadowChoreographer.isPaused()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()) // a frame asked for while paused
        controller.recreate()
        ShadowChoreographer.setPaused(paused)
        AppHost.idle(300)
    }

    /** Signs in as [driver] and waits for the screen the driver lands on. */
    fun signIn(driver: String, password: String, landing: String): MainActivity =
        launch(driver, password).also { AppHost.waitForText(landing) }

    companion object {
        const val RENTER = "D1001"
        const val RENTER_PASSWORD = "rent-1001"
        const val DRIVER = "D1002"
        const val DRIVER_PASSWORD = "fleet-1002"
    }
}
