package com.draledor.mobile.vt.util

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumePositionChange
import androidx.compose.ui.input.pointer.pointerInput

/**
 * "Amusingly", you cannot simply disable scroll gestures in scrollable views. You need to also prevent the gestures
 * from reaching the views by consuming every pointer event first.
 */
@Stable
fun Modifier.gesturesDisabled(disabled: Boolean = true) =
    if (disabled) {
        // The Unit key keeps one pointer coroutine running across recompositions.
        pointerInput(Unit) {
            awaitPointerEventScope {
                // we should wait for all new pointer events
                while (true) {
                    // The Initial pass runs before children, so scrollables only see movement that
                    // is already consumed.
                    awaitPointerEvent(pass = PointerEventPass.Initial)
                        .changes
                        .forEach(PointerInputChange::consumePositionChange)
                }
            }
        }
    } else {
        this
    }
