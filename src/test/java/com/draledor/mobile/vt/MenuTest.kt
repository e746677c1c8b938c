/*
 * Exercises the vehicle menu and the profile: assigning, unassigning and taking over a vehicle,
 * updating mileage, and the profile's links and logout. openMenu signs in and confirms a vehicle,
 * so each test starts on its menu. Results are checked both on screen and in AppPreferences or the
 * BackendStub's assignments. Error cases stop the backend just before the action, so only that
 * request fails.
 */
package com.draledor.mobile.vt

import android.content.Intent
import com.draledor.mobile.vt.domain.authentication.AuthenticationState
import com.draledor.mobile.vt.domain.authentication.Tokens
import com.draledor.mobile.vt.screens.profile.IMPRINT_URL
import com.draledor.mobile.vt.screens.profile.PRIVACY_POLICY_URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.host.AppHost

/** The vehicle menu (assignment, mileage) and the profile, as the driver not allowed to rent uses them. */
class MenuTest : AppTest() {

    /** Signs in (the assigned B-VT 101 is searched on opening) and opens the menu of [plate]. */
    private fun openMenu(plate: String = "B-VT 101") {
        signIn(DRIVER, DRIVER_PASSWORD, "SPRINTER PANEL VAN")
        if (plate != "B-VT 101") {
            AppHost.type("LICENSE PLATE", plate)
            AppHost.click("Search")
            // Waits for the plate itself, since the helper has no vehicle name to wait for.
            AppHost.waitUntil("$plate found") { plate in AppHost.texts() }
        }
        AppHost.click("Confirm and continue")
        AppHost.waitForText("Damages")
    }

    /**
     * Returns the next started activity's URL only when that activity is an ACTION_VIEW, otherwise
     * null, so a click that opened nothing fails the URL check.
     */
    private fun openedUrl() = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun assignButtonUnassignsAndAssignsTheVehicle() {
        openMenu()
        AppHost.click("Unassign vehicle")
        AppHost.waitForText("Assign vehicle")
        assertNull(preferences.getAssignedVehicleLicensePlate())
        AppHost.click("Assign vehicle")
        AppHost.waitForText("Unassign vehicle")
        assertEquals("B-VT 101", preferences.getAssignedVehicleLicensePlate())
    }

    @Test
    fun vehicleOfAnotherDriverIsTakenOverOnceConfirmed() {
        openMenu("B-VT 103")
        // Cancel comes first, then OK; the check at the top of each pass shows that cancelling
        // left the vehicle with RENTER.
        for (answer in listOf("Cancel", "OK")) {
            assertEquals(RENTER, backend.assignedDriver("V103"))
            AppHost.click("Assign vehicle")
            AppHost.waitForText("This vehicle is assigned to another driver")
            if (answer == "OK") rotate() // the dialog is made again and still answers
            AppHost.click(answer)
        }
        AppHost.waitForText("Unassign vehicle")
        assertEquals("B-VT 103", preferences.getAssignedVehicleLicensePlate())
        // Taking over moves the driver: V103 gains DRIVER, and V101, assigned before, is left with
        // none.
        assertEquals(DRIVER, backend.assignedDriver("V103"))
        assertNull(backend.assignedDriver("V101"))
    }

    @Test
    fun failedAssignmentShowsTheGenericError() {
        openMenu("B-VT 102")
        backend.stop()
        AppHost.click("Assign vehicle")
        AppHost.waitForText("Something went wrong")
    }

    @Test
    fun mileageUpdateAndItsSmallerMileageError() {
        openMenu()
        AppHost.click("Mileage")
        AppHost.type("MILEAGE IN KM", "41000")
        AppHost.click("Save")
        // 41000 is refused as smaller than the current mileage, and 42500 then succeeds.
        AppHost.waitForText("The mileage could not be updated.")
        AppHost.type("MILEAGE IN KM", "42500")
        AppHost.click("Save")
        AppHost.waitForText("Mileage updated")
        assertEquals(42500, preferences.getLastUpdatedMileage())
    }

    @Test
    fun mileageTooLargeForAnIntIsMarkedNotUpdated() {
        openMenu()
        AppHost.click("Mileage")
        // 99999999999 is larger than Int.MAX_VALUE (2147483647), yet it gets the not-updated
        // message, not the generic error.
        AppHost.type("MILEAGE IN KM", "99999999999")
        AppHost.click("Save")
        AppHost.waitForText("The mileage could not be updated.")
    }

    @Test
    fun otherMileageFailureShowsTheGenericError() {
        openMenu()
        AppHost.click("Mileage")
        backend.stop()
        // Save is pressed with the backend stopped, so the failure is the request itself and the
        // generic error shows.
        AppHost.click("Save")
        AppHost.waitForText("Something went wrong")
    }

    @Test
    fun accountIconsOfSearchMenuAndMileageOpenTheProfile() {
        openMenu()
        AppHost.click("Mileage")
        AppHost.waitForText("MILEAGE IN KM")
        // Each pass backs out two screens, so the next pass starts on the screen before: Mileage,
        // then the vehicle menu, then the search.
        for (screen in listOf("Mileage", "Vehicle", "Find vehicle")) {
            AppHost.waitForText(screen)
            AppHost.clickBareIcon()
            AppHost.waitForText("Jonas Keller")
            activity.onBackPressedDispatcher.onBackPressed() // leaves the profile
            AppHost.idle()
            activity.onBackPressedDispatcher.onBackPressed() // and the screen it was opened from
            AppHost.idle()
        }
    }

    @Test
    fun profileShowsTheDriverItsLinksAndLogsOut() {
        signIn(DRIVER, DRIVER_PASSWORD, "Find vehicle")
        AppHost.clickBareIcon()
        AppHost.waitForText("Jonas Keller")
        assertTrue(AppHost.texts().containsAll(listOf("jonas.keller@fleet.example", "+49 30 1002002")))
        AppHost.click("Imprint")
        assertEquals(IMPRINT_URL, openedUrl())
        AppHost.click("Data privacy")
        assertEquals(PRIVACY_POLICY_URL, openedUrl())
        AppHost.click("Log out")
        AppHost.waitForText("Already a registered driver?")
        // Logout must clear both the auth state and the stored profile.
        assertTrue(preferences.getAuthState() is AuthenticationState.Unauthenticated)
        assertNull(preferences.getProfile())
    }

    @Test
    fun failedProfileFetchWithNothingStoredShowsRetry() {
        // Stored tokens make launch() land on the search without credentials. With the backend
        // stopped and no profile stored, the profile shows Retry.
        preferences.saveAuthState(AuthenticationState.Authenticated(DRIVER, Tokens("access", "refresh")))
        backend.stop()
        launch()
        AppHost.waitForText("Find vehicle")
        AppHost.clickBareIcon()
        AppHost.waitForText("Retry")
    }
}
