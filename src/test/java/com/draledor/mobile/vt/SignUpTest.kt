/*
 * Fills in the sign-up form and checks what reaches the backend as a lead and when Sign up stays
 * disabled. form is a linked map, so the fields are always typed in the same order and Country can
 * be held back to the last. A malformed e-mail is caught in two ways: on the device when the field
 * loses focus, or by the backend when no focus change ran that check.
 */
package com.draledor.mobile.vt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.host.AppHost

class SignUpTest : AppTest() {

    private val form = linkedMapOf(
        "First name" to "Erika", "Last name" to "Muster", "E-mail" to "erika@example.com", "Phone number" to "+49 89 1234",
        "Company" to "Muster GmbH", "Street and house number" to "Hauptstr. 1", "City" to "Munich", "ZIP code" to "80331", "Country" to "Germany",
    )

    private fun openForm() {
        launch()
        AppHost.click("SIGN UP")
        AppHost.waitForText("First name")
    }

    private fun assertNextDisabled() =
        assertEquals("\"Sign up\" is disabled", assertThrows(AssertionError::class.java) { AppHost.click("Sign up") }.message)

    @Test
    fun filledFormSendsTheLeadThenDoneLeavesTheForm() {
        openForm()
        AppHost.clickBareIcon(1) // the second salutation, Ms
        (form - "Country").forEach { (label, value) -> AppHost.type(label, value) }
        // With every field but Country filled, Sign up must still be disabled: no field can be
        // left empty.
        assertNextDisabled()
        AppHost.type("Country", "Germany")
        AppHost.click("Sign up")
        AppHost.waitForText("Confirmation")
        val lead = backend.leads().single()
        // The backend adds leadId itself; with it removed, the lead must hold exactly the form's
        // fields, with salutation taken from the second icon.
        assertEquals(
            mapOf("salutation" to "Ms", "firstName" to "Erika", "lastName" to "Muster", "email" to "erika@example.com", "phone" to "+49 89 1234",
                "companyName" to "Muster GmbH", "street" to "Hauptstr. 1", "city" to "Munich", "postalCode" to "80331", "country" to "Germany"),
            lead - "leadId",
        )
        AppHost.click("Done")
        AppHost.waitForText("Already a registered driver?")
    }

    @Test
    fun malformedEmailIsMarkedWhenTheFieldLosesFocusAndKeepsNextDisabled() {
        openForm()
        form.forEach { (label, value) -> AppHost.type(label, value) }
        AppHost.type("E-mail", "erika@example")
        // Moving the focus from E-mail on to Country is what runs the check on the device.
        AppHost.focusThrough("E-mail", "Country")
        AppHost.waitForText(EMAIL_ERROR)
        assertNextDisabled()
    }

    @Test
    fun refusedEmailMarksTheFieldAndOtherFailuresShowTheGenericError() {
        openForm()
        // Nothing moves the focus (as when "next" is tapped right after typing the email), so only the backend checks it.
        (form + ("E-mail" to "erika@example")).forEach { (label, value) -> AppHost.type(label, value) }
        AppHost.click("Sign up")
        AppHost.waitForText(EMAIL_ERROR)
        assertTrue(backend.leads().isEmpty())

        AppHost.type("E-mail", "erika@example.com")
        AppHost.focusThrough("E-mail", "Country")
        // With the backend down the call fails for another reason, so the e-mail mark left by the
        // earlier refusal must be cleared and only the generic error shows.
        backend.stop()
        AppHost.click("Sign up")
        AppHost.waitForText("Something went wrong")
        assertFalse(EMAIL_ERROR in AppHost.texts())
    }

    companion object {
        const val EMAIL_ERROR = "Please enter a valid e-mail address."
    }
}
