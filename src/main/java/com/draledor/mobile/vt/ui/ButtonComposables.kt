/*
 * Wraps Material buttons so that every label is a single ellipsized line drawn by ButtonText. The
 * progress variants swap that label for a small spinner in the button's content color. The filled,
 * outlined and rounded styles pass onClick, modifier and enabled straight through to the Material
 * button.
 */
package com.draledor.mobile.vt.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * These composable values draw disabled buttons with fixed placeholder labels and clicks that do
 * nothing.
 */
object ButtonComposables {
    val disabledOutlineButton: @Composable () -> Unit = {
        VTOutlineButton("Title", {}, enabled = false)
    }

    val disabledRoundedButton: @Composable () -> Unit = {
        VTRoundedButton(text = "TITLE", onClick = {}, enabled = false)
    }
}

/**
 * The one-line label inside every button of the app.
 */
@Composable
fun ButtonText(text: String, modifier: Modifier = Modifier) {
    // One line with an ellipsis stops a long label from making the button taller; the text is cut
    // instead.
    Text(text = text, modifier = modifier, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
fun VTButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        ButtonText(text)
    }
}

/**
 * While showProgress is true a spinner takes the label's place. Progress and enabled are
 * independent: the button stays clickable unless the caller disables it.
 */
@Composable
fun VTButtonWithProgress(
    showProgress: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The 20dp spinner replaces the label instead of lying over it, so the button's width can
        // change when showProgress flips.
        if (showProgress) ButtonProgress() else ButtonText(text)
    }
}

/**
 * Without content the button shows text as its label.
 */
@Composable
fun VTOutlineButton(
    text: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit = { ButtonText(text) },
) {
    // A caller that passes content replaces the label, and text is then unused.
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}

@Composable
fun VTOutlineButtonWithProgress(
    showLoading: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // Same swap as VTButtonWithProgress, driven here by showLoading.
        if (showLoading) ButtonProgress() else ButtonText(title)
    }
}

/**
 * A filled button with fully rounded ends.
 */
@Composable
fun VTRoundedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // RoundedCornerShape(50) sets each corner radius to half the shorter side, so a 36dp-high
    // button gets 18dp semicircular ends.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = RoundedCornerShape(50)) {
        ButtonText(text)
    }
}

@Composable
private fun ButtonProgress() {
    // The spinner reads LocalContentColor, which inside a Button is that button's content color,
    // so it matches the label it stands in for.
    CircularProgressIndicator(Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
}
