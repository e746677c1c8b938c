/*
 * Renders the first sign-up step: a salutation choice, nine text fields and a next button,
 * followed by a hint section with an external link. SignUpInput chooses between a progress
 * indicator and SignUpForm from signUpData.progressVisible and places both in one scrolling
 * column. SignUpForm keeps every field in its own remembered state, and each edit rebuilds a full
 * SignUpProfile through updateProfileValues and hands it to onUpdateProfileValues. Email validity
 * is requested on focus changes and comes back only as a flag in signUpData, which also decides
 * whether the button is enabled. Pressing next hides the keyboard and sends a fresh profile built
 * from the same fields.
 */
package com.draledor.mobile.vt.screens.signup.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.screens.profile.Progress
import com.draledor.mobile.vt.screens.signup.SignUpViewData
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.captionMedium
import com.draledor.mobile.vt.theme.copy
import com.draledor.mobile.vt.theme.footnote
import com.draledor.mobile.vt.ui.FilledTextInputField
import com.draledor.mobile.vt.ui.VTRoundedButton
import com.draledor.mobile.vt.util.makeLink
import com.draledor.mobile.vt.domain.signup.Salutation
import com.draledor.mobile.vt.domain.signup.SignUpProfile

/**
 * Emits its children straight into the caller's layout with no container of its own. SignUpInput
 * supplies the scrolling Column that stacks them.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignUpForm(
    signUpData: SignUpViewData,
    validateEmailField: (email: String) -> Unit,
    onUpdateProfileValues: (profile: SignUpProfile) -> Unit,
    onNextButtonClick: (profile: SignUpProfile) -> Unit
) {
    // The first text field asserts this is non-null with !!. From then on the compiler treats it
    // as non-null, which is why the later fields pass it without !!.
    val keyboardController = LocalSoftwareKeyboardController.current

    // These states are remembered without keys, so signUpData.profile is read only on first
    // composition; a later profile change does not reset the fields. A null profile or null field
    // starts as an empty string.
    val givenName: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.givenName ?: "")) }
    // Each field holds a TextFieldValue rather than a String, so cursor position and selection
    // survive recomposition while typing. Only .text ever leaves this composable, in
    // updateProfileValues and in onNextClick.
    val surname: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.surname ?: "")) }
    // The onFocusChanged handler reads this state directly, so validation sees the text as it
    // stands locally, even before the profile update has reached the view data.
    val email: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.email ?: "")) }
    val phone: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.phone ?: "")) }
    val company: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.company ?: "")) }
    val street: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.street ?: "")) }
    val city: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.city ?: "")) }
    // Nothing here filters the text. The Number keyboard option given to this field below only
    // picks the keyboard layout, so the stored zip code is whatever text the field holds.
    val zipCode: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.zipCode ?: "")) }
    val country: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(signUpData.profile?.country ?: "")) }
    // With no stored salutation, Mr is preselected, so the radio group never starts with nothing
    // selected.
    val salutation: MutableState<Salutation> = remember { mutableStateOf(signUpData.profile?.salutation ?: Salutation.Mr) }

    // Both flags are recomputed from signUpData on every recomposition, unlike the field values,
    // which live in local state.
    val emailValidationError = signUpData.isEmailValidationError
    // This is evaluated on signUpData, not on the local field states, so the button reflects only
    // what has reached the view data through onUpdateProfileValues. A keystroke therefore changes
    // the enabled state only after the view data comes back. Picking a salutation alone never
    // changes it, because that choice is not pushed up.
    val nextButtonEnabled = signUpData.nextButtonEnabled()

    // Hides the keyboard before handing over the profile, then builds the profile from whatever
    // the fields hold at click time.
    val onNextClick: () -> Unit = {
        keyboardController?.hide()
        onNextButtonClick(
            SignUpProfile(
                givenName = givenName.value.text,
                surname = surname.value.text,
                email = email.value.text,
                phone = phone.value.text,
                company = company.value.text,
                street = street.value.text,
                city = city.value.text,
                zipCode = zipCode.value.text,
                country = country.value.text,
                salutation = salutation.value,
            )
        )
    }

    // List order sets on-screen order: Mr first, then Ms.
    val salutations = mutableListOf(Salutation.Mr, Salutation.Ms)

    // The Box only applies a 16dp start inset to the salutation row. The text fields below get no
    // such inset and fill the caller's width, which SignUpInput gives no start padding.
    Box(
        modifier = Modifier
            .padding(start = 16.dp)
    ) {
        // Radio buttons and labels run left to right in this Row, in the order of the salutations
        // list.
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Each option adds a radio button, its label and a 72dp gap to the outer Row. The gap
            // also follows the last option.
            salutations.forEach { option ->
                Row {
                    // Picking a salutation only updates local state and does not call
                    // onUpdateProfileValues. The new value reaches that callback on the next text
                    // edit, while onNextClick reads it directly.
                    RadioButton(
                        selected = (salutation.value == option),
                        onClick = { salutation.value = option },
                        enabled = true,
                        colors = RadioButtonDefaults.colors(selectedColor = Color.Black)
                    )
                }
                // The label is a sibling of the radio button's Row, not inside it, so tapping the
                // label does not change the selection.
                Text(
                    text = getLocalizedGender(option),
                    modifier = Modifier.padding(start = 8.dp),
                    style = captionMedium
                )
                // With two options, the row holds a radio button, 8dp of label padding, a label
                // and a 72dp gap per option. That makes 160dp of fixed space plus the buttons and
                // labels.
                Spacer(modifier = Modifier.width(72.dp))
            }
        }
    }

    // A 16dp gap separates the salutation row from the first text field. The fields themselves are
    // spaced 8dp apart.
    Spacer(modifier = Modifier.height(16.dp))

    //region Given name
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController!!,
        value = givenName.value,
        onValueChange = { newValue: TextFieldValue ->
            givenName.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_given_name),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Surname
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = surname.value,
        onValueChange = { newValue: TextFieldValue ->
            surname.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_surname),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Email
    FilledTextInputField(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Runs on every focus change, both gaining and losing, and passes the text as it
                // is at that moment. The error shown below comes back through signUpData, not from
                // this call.
                validateEmailField(email.value.text)
            },
        keyboardController = keyboardController,
        value = email.value,
        onValueChange = { newValue: TextFieldValue ->
            email.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_email),
        error = stringResource(id = R.string.signup_scr_input_email_error),
        isError = emailValidationError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email
        )
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Phone
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = phone.value,
        onValueChange = { newValue: TextFieldValue ->
            phone.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_phone),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone
        )
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Company
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = company.value,
        onValueChange = { newValue: TextFieldValue ->
            company.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_company),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Street
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = street.value,
        onValueChange = { newValue: TextFieldValue ->
            street.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_street),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region City
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = city.value,
        onValueChange = { newValue: TextFieldValue ->
            city.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_city),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Zip code
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = zipCode.value,
        onValueChange = { newValue: TextFieldValue ->
            zipCode.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_zip_code),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        )
    )
    //endregion

    Spacer(modifier = Modifier.height(8.dp))

    //region Country
    FilledTextInputField(
        modifier = Modifier.fillMaxWidth(),
        keyboardController = keyboardController,
        value = country.value,
        onValueChange = { newValue: TextFieldValue ->
            country.value = newValue
            updateProfileValues(
                onUpdateProfileValues,
                givenName,
                surname,
                email,
                phone,
                company,
                street,
                city,
                zipCode,
                country,
                salutation
            )
        },
        label = stringResource(id = R.string.signup_scr_input_country),
        singleLine = true
    )
    //endregion

    Spacer(modifier = Modifier.height(32.dp))

    //region Next button
    Box(modifier = Modifier.fillMaxWidth()) {
        // Width is 75% of the Box, and the padding sits inside that. For example, a 400dp Box
        // gives a 300dp button with 252dp left for content.
        VTRoundedButton(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.75f)
                .height(56.dp)
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
            text = stringResource(id = R.string.signup_scr_input_button_title),
            onClick = {
                onNextClick()
            },
            enabled = nextButtonEnabled
        )
    }

    //endregion

    Spacer(modifier = Modifier.height(32.dp))
}

/**
 * Rebuilds the whole profile from every field on each keystroke, so the callback always receives a
 * complete snapshot rather than a single changed field. The field mapping matches onNextClick and
 * both must change together when a field is added.
 */
private fun updateProfileValues(
    onUpdateProfileValues: (values: SignUpProfile) -> Unit,
    givenName: MutableState<TextFieldValue>,
    surname: MutableState<TextFieldValue>,
    email: MutableState<TextFieldValue>,
    phone: MutableState<TextFieldValue>,
    company: MutableState<TextFieldValue>,
    street: MutableState<TextFieldValue>,
    city: MutableState<TextFieldValue>,
    zipCode: MutableState<TextFieldValue>,
    country: MutableState<TextFieldValue>,
    salutation: MutableState<Salutation>
) {

    // Each onValueChange writes the new TextFieldValue into its state before calling here, so the
    // snapshot already contains the keystroke. Swapping those two steps would send the text as it
    // was one edit earlier. Salutation is read from its state too, which is how an earlier radio
    // change finally reaches the callback. For example, typing "n" after "Jo" in the given name
    // sends givenName "Jon" with the other eight fields and the salutation unchanged.
    onUpdateProfileValues(
        SignUpProfile(
            givenName = givenName.value.text,
            surname = surname.value.text,
            email = email.value.text,
            phone = phone.value.text,
            company = company.value.text,
            street = street.value.text,
            city = city.value.text,
            zipCode = zipCode.value.text,
            country = country.value.text,
            salutation = salutation.value
        )
    )
}

/**
 * Shows either the progress indicator or the form, followed by the link and login hints, which
 * appear in both states.
 */
@Composable
fun SignUpInput(
    modifier: Modifier = Modifier,
    signUpData: SignUpViewData,
    isEmailFieldValid: (email: String) -> Unit,
    onUpdateProfileValues: (values: SignUpProfile) -> Unit,
    onNextButtonClick: (profile: SignUpProfile) -> Unit
) {
    // Opens the URL stored in the link annotation when the link text is clicked.
    val uriHandler = LocalUriHandler.current

    // The scroll state is remembered at SignUpInput level, so the scroll offset survives the swap
    // between Progress and SignUpForm, which only changes the column's children.
    val scrollState = rememberScrollState()

    // verticalScroll comes before padding, so the padding is part of the scrolled content. The
    // 20dp top inset scrolls away, and the 34dp bottom inset shows only when scrolled to the end.
    // fillMaxSize before verticalScroll makes the viewport the full available size.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 34.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // While progress is visible the form leaves composition, so its remembered field state is
        // discarded. When the form comes back, every field is re-read from signUpData.profile, so
        // anything typed that never reached the profile is lost.
        if (signUpData.progressVisible) {
            // Progress takes the form's place at the top of the column, so the hint section moves
            // up beneath it. The next button is gone while a request runs, so it cannot be pressed
            // a second time.
            Progress()
        } else {
            // isEmailFieldValid is passed on as validateEmailField. It returns nothing, and any
            // error flag arrives with a later signUpData.
            SignUpForm(
                signUpData = signUpData,
                validateEmailField = isEmailFieldValid,
                onUpdateProfileValues = onUpdateProfileValues,
                onNextButtonClick = onNextButtonClick
            )
        }

        //region Link
        Column(
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // Starts the hint section. The inner Column's 16dp inset lines it up with the
            // salutation row rather than with the unpadded text fields.
            Text(
                text = stringResource(id = R.string.signup_scr_input_link_hint_title),
                modifier = Modifier.align(Alignment.Start),
                style = footnote
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Centres the chevron vertically against the link text so the icon and label line up.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drawn at the drawable's own size. It is not clickable; only the text next to it
                // opens the link.
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right_8x12),
                    contentDescription = ""
                )
                // Keeps the chevron and the link text 8dp apart. makeLink below is called on every
                // composition rather than remembered, so the annotated string is rebuilt each time
                // this row recomposes.
                Spacer(modifier = Modifier.width(8.dp))
                // The label is localized, while the target is the fixed link constant.
                val link = makeLink(
                    stringResource(id = R.string.signup_scr_input_link_title),
                    SIXT_LINK_URL,
                    false
                )
                // The click offset is used as a zero-length range, so only a character inside a
                // span tagged "URL" opens anything. Clicks elsewhere do nothing, and the tag has
                // to match the one makeLink attaches.
                ClickableText(text = link, onClick = {
                    link.getStringAnnotations("URL", it, it)
                        .firstOrNull()?.let { annotation ->
                            uriHandler.openUri(annotation.item)
                        }
                })
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Plain Text in footnote style, matching the hint title above, and not clickable.
            Text(
                text = stringResource(id = R.string.signup_scr_input_account_question_title),
                modifier = Modifier.align(Alignment.Start),
                style = footnote
            )
            Spacer(modifier = Modifier.height(8.dp))

            // This explanation is plain Text in copy style and does not react to taps. The link
            // above is the only clickable element in this section.
            Text(
                text = stringResource(id = R.string.signup_scr_input_explanation_about_login_link_title),
                modifier = Modifier.align(Alignment.Start),
                style = copy
            )
            // This final 16dp gap sits inside the inner Column and adds to the outer Column's 34dp
            // bottom padding.
            Spacer(modifier = Modifier.height(16.dp))

        }
        //endregion
    }
}


/**
 * A null profile shows empty fields with Mr selected. Since SignUpForm has no container, the
 * preview shows its children without the Column that SignUpInput provides.
 */
@Composable
@Preview("Sign Up Input Screen")
fun SignUpInputPreview() {
    // The theme wrapper makes the theme's text styles and colours apply in the preview.
    VansAndTrucksTheme {
        // progressVisible is false and every callback does nothing, so the preview shows the radio
        // row, the fields and a button whose enabled state comes from nextButtonEnabled on this
        // default data. Progress and the link section are not part of this call.
        SignUpForm(
            signUpData = SignUpViewData(progressVisible = false, profile = null),
            validateEmailField = {},
            onUpdateProfileValues = {},
            onNextButtonClick = {}
        )
    }
}

/**
 * Every value other than Mr gets the Ms string, including any other Salutation value.
 */
@Composable
fun getLocalizedGender(salutation: Salutation): String {
    // Marked @Composable because stringResource can only be called during composition. It
    // therefore cannot be used from a click handler or from the view model.
    if (salutation == Salutation.Mr) {
        // stringResource resolves against the current configuration, so the label follows the
        // device language.
        return stringResource(id = R.string.signup_scr_input_mr_title)
    }
    return stringResource(id = R.string.signup_scr_input_ms_title)
}

/**
 * Target of the link under the form, passed to makeLink.
 */
const val SIXT_LINK_URL = "https://rental.example"
