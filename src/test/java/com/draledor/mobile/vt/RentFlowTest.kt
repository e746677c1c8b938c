/*
 * Drives a renter through the app by its visible texts: the list of rentable vehicles, blocking
 * one, the damage check, then the start, unlock and end of a rental, checking what the backend
 * records after each step. The private helpers build on one another. openDetails signs in and
 * opens B-VT 201, toDamageCheck confirms the selection, and startRental confirms the vehicle and
 * starts the rental, so each test begins at the step it needs. relaunch destroys the activity and
 * launches a new one, which shows that an open rental resumes at the step it had reached.
 */
package com.draledor.mobile.vt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.AppHost

class RentFlowTest : AppTest() {

    /**
     * Every given text must be on screen, in any order; on failure the message lists all texts
     * shown, so the report shows what was there instead.
     */
    private fun shows(vararg texts: String) = assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(texts.toList()))

    private fun openDetails() {
        signIn(RENTER, RENTER_PASSWORD, "Rent a vehicle")
        AppHost.waitForText("B-VT 201")
        AppHost.click("B-VT 201")
        AppHost.waitForText("Confirm selection")
    }

    private fun toDamageCheck() {
        openDetails()
        AppHost.click("Confirm selection")
        AppHost.waitForText("Confirm vehicle")
    }

    private fun startRental() {
        toDamageCheck()
        AppHost.click("Confirm vehicle")
        AppHost.waitForText("Privacy policy")
        AppHost.click("Start rental")
        AppHost.waitForText("Unlock vehicle")
    }

    private fun relaunch() {
        // The controller is taken down in lifecycle order, pause then stop then destroy, before
        // launch builds a new activity; anything the next screen shows must therefore come from
        // outside the destroyed activity.
        controller.pause().stop().destroy()
        launch()
    }

    @Test
    fun listShowsOneCardPerRentableVehicleAndPullToRefreshReloadsIt() {
        signIn(RENTER, RENTER_PASSWORD, "Rent a vehicle")
        AppHost.waitForText("Vehicles available: 3")
        shows("B-VT 201", "Vito Tourer", "Diesel", "87.5%", "Automatic", "Air conditioning", "B-VT 203", "Manual", "No air conditioning")
        backend.blockFor("D1003", "V203") // another driver takes one meanwhile
        // The list is expected to drop from 3 to 2 after this reload, because a vehicle blocked by
        // another driver no longer counts as available.
        AppHost.swipeDown("B-VT 201")
        AppHost.waitForText("Vehicles available: 2")
        assertFalse(AppHost.texts().contains("B-VT 203"))
    }

    @Test
    fun confirmingTheDetailsBlocksTheVehicleAndShowsItsDamagesCancelReturnsToTheList() {
        openDetails()
        shows("Choose your mileage", "100 km", "300 km", "Return until", "89.90 EUR")
        AppHost.click("Confirm selection")
        AppHost.waitForText("Confirm vehicle")
        // Confirming the selection already blocks the vehicle for this renter, before the vehicle
        // is confirmed on the damage check.
        assertEquals(RENTER, backend.blockedBy("V201"))
        shows("1") // the numbered pin of its one known damage, on the back pictogram
        AppHost.click("List")
        AppHost.waitForText("Back")
        AppHost.click("Cancel")
        AppHost.waitForText("Vehicles available: 3")
    }

    @Test
    fun rentalRunsFromStartThroughUnlockToEndAndAnOpenRentalResumesOnRelaunch() {
        toDamageCheck()
        AppHost.click("Confirm vehicle")
        AppHost.waitForText("Privacy policy")
        shows("Damages", "Legal", "Terms and conditions", "Rental information")
        AppHost.click("Start rental")
        AppHost.waitForText("Unlock vehicle")
        // Starting the rental leaves no fragment on the back stack, so Back cannot lead to the
        // damage check or the terms again.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("OPEN", backend.rentalStatus("V201"))

        relaunch() // still locked: on to unlock
        AppHost.waitForText("Unlock vehicle")
        AppHost.click("Unlock")
        AppHost.waitForText("End rental")
        assertEquals("UNLOCKED", backend.lockStatus("V201"))

        relaunch() // unlocked: on to end the rental
        AppHost.waitForText("End rental")
        AppHost.click("End rental")
        AppHost.waitForText("Rental ended")
        assertEquals("LOCKED", backend.lockStatus("V201"))
        assertEquals("CLOSED", backend.rentalStatus("V201"))
        AppHost.click("Back to the vehicles")
        AppHost.waitForText("Vehicles available: 3")
    }

    @Test
    fun aRefusedBlockShowsTheGenericErrorAndStaysOnTheDetails() {
        openDetails()
        // Another driver blocks V201 while its details are open, so the app's own block is refused
        // and the block stays with D1003.
        backend.blockFor("D1003", "V201")
        AppHost.click("Confirm selection")
        AppHost.waitForText("Something went wrong. Please try again.")
        shows("Confirm selection")
        assertEquals("D1003", backend.blockedBy("V201"))
    }

    @Test
    fun unlockAndLockThatTimeOutShowTheErrorSheetAndRetryWithTheSameCommandId() {
        startRental()
        // The next telematics command times out, so the first Unlock fails, the vehicle stays
        // locked, and Try again has to send the command again.
        backend.failTelematics(1)
        AppHost.click("Unlock")
        AppHost.waitForText("Unlocking failed")
        assertEquals("LOCKED", backend.lockStatus("V201"))
        AppHost.click("Try again")
        AppHost.waitForText("End rental")

        backend.failTelematics(1)
        // Ending the rental sends a lock command first; its timeout leaves the rental OPEN until
        // the retry succeeds.
        AppHost.click("End rental")
        AppHost.waitForText("Ending the rental failed")
        assertEquals("OPEN", backend.rentalStatus("V201"))
        AppHost.click("Try again")
        AppHost.waitForText("Rental ended")
        val ids = backend.commandIds()
        // Four command requests are expected: unlock, its retry, lock, its retry. Each retry
        // carries the same command id as the request it repeats, which lets the backend recognize
        // a repeated command.
        assertEquals(4, ids.size)
        assertEquals(ids[0], ids[1])
        assertEquals(ids[2], ids[3])
        assertEquals("CLOSED", backend.rentalStatus("V201"))
    }
}
