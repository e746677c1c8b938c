package com.draledor.mobile.vt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

object AppBarComposables {
    /**
     * contentColorFor(surface) gives colors.onSurface, so the tint does not follow the surrounding
     * content color.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = "",
            tint = contentColorFor(MaterialTheme.colors.surface)
        )
    }
    /**
     * Empty RowScope lambdas place nothing in their row.
     */
    val lambda2: @Composable RowScope.() -> Unit = {}
    val lambda3: @Composable RowScope.() -> Unit = {}

}

/**
 * Top bar whose title is a plain text, shown through [TopBarTitle].
 */
@Composable
fun TopBar(
    title: String,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    showElevation: Boolean = true,
    isWhite: Boolean = true,
) = TopBar(
    title = { TopBarTitle(title) },
    navigationIcon = navigationIcon,
    actions = actions,
    showElevation = showElevation,
    isWhite = isWhite,
)

/**
 * Top bar with a composable title. isWhite false leaves the bar transparent over what lies behind
 * it; showElevation false draws it flat.
 */
@Composable
fun TopBar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    showElevation: Boolean = true,
    isWhite: Boolean = true,
) {
    TopAppBar(
        title = title,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = if (isWhite) Color.White else Color.Transparent,
        contentColor = contentColorFor(MaterialTheme.colors.surface),
        elevation = if (showElevation) AppBarDefaults.TopAppBarElevation else 0.dp,
    )
}

/**
 * One line of title text, cut with an ellipsis when it does not fit.
 */
@Composable
fun TopBarTitle(
    title: String,
    modifier: Modifier = Modifier,
    centered: Boolean = true,
) {
    Text(
        text = title,
        modifier = modifier,
        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Back arrow for the top bar. withRoundContainer draws the arrow on a white circle, for bars that
 * lie over content.
 */
@Composable
fun NavigationUpIcon(
    withRoundContainer: Boolean = false,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Navigate up",
            modifier = if (withRoundContainer) {
                Modifier
                    .background(Color.White, CircleShape)
                    .padding(4.dp)
            } else {
                Modifier
            }
        )
    }
}
