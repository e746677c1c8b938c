package com.draledor.mobile.vt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each val is created once with the object, so the same lambda instance is reused on every
 * recomposition.
 */
object IconComposables {

    /**
     * Each icon starts from a bare Modifier, so location adds only the placement. The red
     * background is chained after it. Only the biases differ between the three scoped icons.
     */
    val lambda1: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 0.5f,
                verticalBias = 0.7f,
            ).background(Color.Red)
        )
    }

    val lambda2: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 0f,
                verticalBias = 0f,
            ).background(Color.Red)
        )
    }

    val lambda3: @Composable DamageLocationScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = location(
                modifier = Modifier,
                horizontalBias = 1f,
                verticalBias = 1f,
            ).background(Color.Red)
        )
    }

    /**
     * This icon has no scope receiver, so it can be used outside a DamageLocationScope. The
     * background fills the full 200dp box.
     */
    val lambda4: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack, "", Modifier
                .background(Color.Green)
                .size(200.dp)
        )
    }

}
