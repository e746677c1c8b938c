/*
 * Checks the start screen's ways out: the login help and its up arrow, the imprint opened as a
 * browser intent, and the environment picker that opens on tapping the title, whose pick is stored
 * in preferences.
 */
package com.draledor.mobile.vt

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.draledor.mobile.vt.data.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.host.AppHost

class StartTest : AppTest() {

    @Test
    fun howToLoginOpensAndItsUpArrowReturns() {
        launch()
        AppHost.click("HOW DO I LOG IN?")
        AppHost.waitForText("Open that link on this device")
        AppHost.clickIcon("Navigate up")
        AppHost.waitForText("Already a registered driver?")
    }

    @Test
    fun imprintOpensTheBrowser() {
        launch()
        AppHost.click("Imprint")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://corporate.rental.example/de-de/impressum/", intent.dataString)
    }

    @Test
    fun titleOpensTheEnvironmentPickerWhoseChoiceTheNextCallUses() {
        launch()
        AppHost.click("Vans & Trucks")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming before an entry is picked is expected to throw, so only a pick from the list
        // can change the environment.
        assertThrows(RuntimeException::class.java) { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); AppHost.idle() }
        dialog.listView.performItemClick(null, 0, 0) // the first other than the current STAGE: DEV
        assertEquals(Environment.DEV, preferences.getEnvironment())
        System.clearProperty("vt.api.baseUrl")
        assertEquals("https://api-dev.vehicles.example/v1/b2b-fleet-management/", EnvironmentConfig(preferences).getBaseUrl())
    }
}
