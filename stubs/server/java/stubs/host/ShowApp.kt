// Starts the app the way a phone would, under Robolectric (the Android host here), against the
// stand-in backend: prints the texts of the first screen and saves a picture of it.
// Run: mvn -q test -Dtest=ShowApp [-Dlogin=D1002 -Dpassword=fleet-1002]
package stubs.host

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.draledor.mobile.vt.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowApp {

    @Test
    fun show() {
        val backend = BackendStub.start(0)
        System.setProperty("vt.api.baseUrl", backend.baseUrl())
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("login", System.getProperty("login"))
            .putExtra("password", System.getProperty("password"))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppHost.idle(3000)
        println("The screen shows:")
        AppHost.texts().forEach { println("  $it") }
        val png = File("target/screen.png").apply { parentFile.mkdirs() }
        AppHost.screenshot(png)
        println("Picture: ${png.absolutePath}")
        backend.stop()
    }
}
