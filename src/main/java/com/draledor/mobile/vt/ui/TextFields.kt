/*
 * Two stateless text-field composables. TextInputField wraps OutlinedTextField, turning a null
 * value into an empty string and an absent hint into no label. FilledTextInputField lays a
 * transparent TextField under a white start-edge block and puts an error line below it that shows
 * only while isError is true. By default its Done action moves focus down and hides the software
 * keyboard when no field is left. In both, the caller owns the value and must feed each
 * onValueChange result back in, or typing never shows.
 */
package com.draledor.mobile.vt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draledor.mobile.vt.theme.captionSmall
import com.draledor.mobile.vt.theme.errorSmall
import com.draledor.mobile.vt.theme.hintMedium
import com.draledor.mobile.vt.theme.hintSmall
import com.draledor.mobile.vt.theme.inputSmall
import com.draledor.mobile.vt.theme.red

/**
 * The shown text is always value, so the caller must store what onValueChange delivers. A null
 * value displays as empty, but every edit reports a non-null String.
 */
@Composable
fun TextInputField(
    value: String?,
    modifier: Modifier = Modifier,
    hint: String? = null,
    textStyle: TextStyle = inputSmall,
    hintTextStyle: TextStyle = captionSmall,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: @Composable (() -> Unit)? = null
){
    OutlinedTextField(
        value = value ?: "",
        modifier = modifier,
        onValueChange = onValueChange,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        singleLine = singleLine,
        textStyle = textStyle,
        label = hint?.let {
            {
                // The lambda exists only for a non-null hint; with a null hint, label is null and
                // OutlinedTextField gets no label at all.
                Text(it, style = hintTextStyle)
            }
        },
        trailingIcon = trailingIcon
    )
}

/**
 * Needs the experimental UI API because it takes a SoftwareKeyboardController. Defaults build on
 * earlier parameters: errorMessage is made from error, and the default keyboardActions captures
 * focusManager and keyboardController. Passing your own keyboardActions drops the
 * hide-on-last-field behaviour.
 */
@ExperimentalComposeUiApi
@Composable
fun FilledTextInputField(
    modifier: Modifier = Modifier,
    keyboardController: SoftwareKeyboardController,
    focusManager: FocusManager = LocalFocusManager.current,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textStyle: TextStyle = inputSmall,
    label: String = "",
    error: String? = null,
    errorMessage: @Composable (() -> Unit)? = error?.let {
        {
            // This default exists only when error is non-null; an explicit errorMessage argument
            // ignores error entirely.
            Text(it, style = errorSmall)
        }
    },
    isError: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions(
        onDone = {
            // Hide the keyboard when there is no further field to move to
            if (!focusManager.moveFocus(FocusDirection.Down)) {
                keyboardController.hide()
            }
        }
    ),
    singleLine: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = Color.Black,
        unfocusedIndicatorColor = Color.Black,
        cursorColor = Color.Black,
        errorCursorColor = Color.Red,
        errorIndicatorColor = Color.Red,
        placeholderColor = Color.Gray
    )
) {
    Column(modifier = modifier) {
        // This Box has no size of its own, so it wraps the TextField, and the white block is
        // placed from the field's top-start corner.
        Box(
            modifier = Modifier
        ) {
            TextField(
                value = value,
                // The caller's modifier sizes the Column; the field fills its width.
                modifier = Modifier.fillMaxWidth(),
                onValueChange = onValueChange,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                textStyle = textStyle,
                isError = isError,
                enabled = enabled,
                colors = colors,
                label = {
                    Text(
                        text = label,
                        style = when {
                            (value.text.isEmpty()) -> hintMedium
                            // Order matters: an empty value is checked before isError. Text ""
                            // with isError true still gets hintMedium; only non-empty text in
                            // error gets errorSmall.
                            isError -> errorSmall
                            else -> hintSmall
                        }
                    ) },
                placeholder = null
            )
            // Box stacks its children from the top-start corner and draws later ones on top, so
            // this white 16×64 dp block covers the start edge of the TextField.
            Box(Modifier.background(Color.White).size(16.dp, 64.dp))
        }
        Box(Modifier.padding(start = 16.dp, end = 16.dp)  ) {
            // These values reach only errorMessage content that leaves its style unset. The
            // default built from error passes errorSmall explicitly, which replaces this local
            // style.
            CompositionLocalProvider(
                LocalTextStyle provides LocalTextStyle.current.copy(
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.W700,
                    fontSize = 12.sp,
                    color = red
                )
            ) {
                // The message appears only while isError is true; setting error alone never
                // shows it.
                when (isError) {
                    // With both error and errorMessage null, invoke is skipped, so isError alone
                    // only recolors the field.
                    true -> errorMessage?.invoke()
                    false -> {}
                }

            }
        }
    }
}
