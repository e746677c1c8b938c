/*
 * Keeps two composable lambdas as fields of one object, so each is built once and then shared by
 * every caller. One renders the photo flow screen for previews. The other turns a step number into
 * a top-bar title through toTitleRes and a string resource. Neither reads state from the other.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draledor.mobile.vt.ui.TopBarTitle
import java.util.Locale

/**
 * Created on first access. stepTitle upper-cases with the device's default locale, so one step's
 * title can differ between locales.
 */
internal object DamageFlowComposableSingletons {

    // Photo flow screen with sample data and no-op callbacks
    val photoFlowScreenPreview: @Composable () -> Unit = {
        PhotoFlowScreen(
            DamageFlowViewData(
                totalSteps = PAGES_COUNT,
                currentStep = FlowStep.ZOOMED_OUT
            ),
            {},
            {},
            {},
            { _ -> },
            { _, _ -> },
            {},
            { _ -> },
            {},
            false,
            null,
            false
        )
    }

    // Upper-cased title for the current step
    val stepTitle: @Composable AnimatedVisibilityScope.(Int) -> Unit = { step ->
        TopBarTitle(
            title = stringResource(
                step.toTitleRes()
            ).uppercase(Locale.getDefault()),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
