/*
 * Supplies tween specs and the top bar transition for content keyed by an integer state. The
 * transition slides the new content in from the side that the new state lies toward.
 */
package com.draledor.mobile.vt.util

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Default page scroll duration in milliseconds.
 */
const val PAGE_SCROLL_DURATION_MS = 400

fun <T> animationSpec(duration: Int = PAGE_SCROLL_DURATION_MS): TweenSpec<T> =
    tween(duration)

fun AnimatedContentScope<Int>.topBarTransitionSpec(): ContentTransform {
    // A higher target index counts as forward. An equal index counts as backward.
    val forward = targetState > initialState

    // Going forward, content enters from the right (offset +width) and the old content leaves to
    // the left. The slides take 400 ms and the fades take 200 ms.
    val enter = slideInHorizontally(animationSpec()) { if (forward) it else -it } + fadeIn(animationSpec(200))
    val exit = slideOutHorizontally(animationSpec()) { if (forward) -it else it } + fadeOut(animationSpec(200))

    // With clip set to false, sliding content is not clipped to the animated size.
    return ContentTransform(enter, exit, sizeTransform = SizeTransform(clip = false))
}
