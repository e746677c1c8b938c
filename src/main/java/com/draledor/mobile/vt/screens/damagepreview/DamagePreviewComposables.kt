/*
 * Collects reusable composable lambdas for the damage preview screen. They are an account icon
 * tinted for the theme surface, a title and divider heading the interior damages section of a lazy
 * list, and a preview entry that calls ListScreen with empty inputs.
 */
package com.draledor.mobile.vt.screens.damagepreview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draledor.mobile.vt.R

object DamagePreviewComposables {

    /**
     * The tint comes from contentColorFor on the theme surface color, so the icon uses the content
     * color paired with that surface.
     */
    internal val accountIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_account),
            contentDescription = "Account",
            tint = contentColorFor(backgroundColor = MaterialTheme.colors.surface)
        )
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed straight in as a lazy list item. The
     * divider below the title separates it from the rows that follow.
     */
    internal val interiorDamagesHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.damages_overview_scr_interior_damages_title),
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 12.dp, bottom = 12.dp),
            style = MaterialTheme.typography.subtitle1
        )
        Divider(
            color = colorResource(R.color.white_theme_backgroundvariant)
        )
    }

    /**
     * ListScreen gets a no-op lambda and three empty lists here, so no real data is needed to
     * render it.
     */
    internal val listScreenPreview: @Composable () -> Unit = {
        ListScreen(
            {},
            emptyList(),
            emptyList(),
            emptyList()
        )
    }
}
