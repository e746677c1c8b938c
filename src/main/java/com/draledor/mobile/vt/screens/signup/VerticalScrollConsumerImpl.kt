package com.draledor.mobile.vt.screens.signup

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * A [NestedScrollConnection] that consumes the whole vertical part of each scroll
 * before the child composables get it.
 */
internal class VerticalScrollConsumerImpl : NestedScrollConnection {
    /**
     * x is returned as 0, so horizontal scroll still reaches the children.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset(x = 0f, y = available.y)
    }
}
