/*
 * Renders the damage report preview screen with Compose. The fragment collects view data from its
 * view model and passes it down to a stateless screen composable, together with callbacks into
 * that view model. The screen lists each damage and offers log-another, submit and delete actions.
 * Each list entry draws the damage's projection image, pin and photos, and shows a blinking veil
 * with a spinner while its deletion runs. Lifecycle callbacks forward resume to the view model and
 * schedule a reminder notification on stop.
 */
package com.draledor.mobile.vt.screens.damagereport.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.screens.damagereport.CancelReportDialog
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.SubmittedDamage
import com.draledor.mobile.vt.theme.VansAndTrucksRippleTheme
import com.draledor.mobile.vt.theme.grey_100
import com.draledor.mobile.vt.ui.DamagePhotosBar
import com.draledor.mobile.vt.ui.DamagePin
import com.draledor.mobile.vt.ui.MOCK_DAMAGE
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.ui.VTButtonWithProgress
import com.draledor.mobile.vt.ui.VTOutlineButton
import com.draledor.mobile.vt.ui.VehicleDamage
import com.draledor.mobile.vt.ui.projectionImage
import com.draledor.mobile.vt.util.ErrorMessageProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the preview screen and acts as the cancel-report dialog's callback; onCancelReport
 * forwards straight to the view model.
 */
class DamageReportPreviewFragment : BaseDamageReportPreviewFragment(), CancelReportDialog.Callback {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and is shared
     * by the composition and the lifecycle callbacks below.
     */
    private val viewModel: DamageReportPreviewViewModel by viewModels()

    /**
     * Returns a ComposeView instead of inflating a layout, so all of the screen's UI is produced
     * inside setContent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {

        setContent {
            VansAndTrucksTheme {

                // Until the flow's first emission the screen renders the default ViewData: an
                // empty list, so submit is disabled while log-damage stays enabled.
                val viewData by viewModel.viewDataFlow.collectAsState(initial = ViewData())

                // Consume the pending error so it is shown only once
                val errorState = viewModel.errorState
                // When handled is already true, feedback stays null and DamageReportPreview skips
                // its snackbar effect entirely; otherwise the data is taken and the flag is set in
                // the same pass.
                val notHandled = !errorState.handled
                val feedback = if (notHandled) errorState.data else null
                if (notHandled) {
                    errorState.handled = true
                }

                // The flag is cleared before the dialog is shown so a later recomposition does not
                // open the cancel dialog again; the dialog is placed in childFragmentManager.
                if (viewModel.isAppRestored) {
                    viewModel.isAppRestored = false
                    CancelReportDialog.show(childFragmentManager)
                }

                // In the log-damage lambda, shouldExecuteOnResume is set to false before
                // onLogAdditionalDamageClick runs, so the flag is already cleared when the view
                // model handles the click.
                DamageReportPreview(
                    onNavigationIconClick = viewModel::onNavigationIconClick,
                    onLogAdditionalDamageClick = {
                        viewModel.shouldExecuteOnResume = false
                        viewModel.onLogAdditionalDamageClick()
                    },
                    onSubmitClick = viewModel::onSubmitClick,
                    onDeleteClick = viewModel::onDeleteDamageClick,
                    onImageClick = { viewModel.openImage(it) },
                    damagesPreviewData = viewData,
                    errorCode = feedback
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Delegates to handleOnResume on every resume of this fragment, including the first one
        // after the view is created.
        viewModel.handleOnResume()
    }

    override fun onCancelReport() = viewModel.onCancelReport()

    override fun onStop() {
        // Runs on each stop, before super.onStop, while the fragment is still attached, so
        // requireContext() returns a context here.
        viewModel.scheduleReminderNotification(requireContext())
        super.onStop()
    }
}

/**
 * Length in milliseconds of one pass of the deletion blink; with RepeatMode.Reverse a full fade up
 * and back takes twice this, 2000 ms.
 */
const val BLINK_ANIMATION_DURATION_MS = 1000

/**
 * Draws the entry at index with a delete button, a blinking veil during deletion and a trailing
 * divider; the whole list is passed only so the last entry can be detected.
 */
@Composable
fun DamageItem(
    index: Int,
    damages: List<DamageViewData>,
    onDeleteClick: (SubmittedDamage) -> Unit,
    onImageClick: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    val damageViewData: DamageViewData = damages[index]
    // The transition keeps running for as long as the item is composed, even when no deletion is
    // in progress; only the veil reads its value.
    val infiniteTransition = rememberInfiniteTransition()
    val blink: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Alpha rises linearly from 0 to 0.15 by 500 ms and then to 0.5 by 1000 ms, for
                // example 0.075 at 250 ms and 0.325 at 750 ms; Reverse then plays the same curve
                // backwards.
                durationMillis = BLINK_ANIMATION_DURATION_MS
                0.15f at 500
            },
            repeatMode = RepeatMode.Reverse
        )
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // damageNumber is one-based: index 0 is captioned as damage 1.
        VehicleDamageItem(
            damageNumber = index + 1,
            damageData = damageViewData.damage,
            onImageClick = onImageClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )
        // matchParentSize makes the veil cover exactly the item's bounds without changing the
        // Box's measured size; surface colour at up to half alpha fades the content below it.
        if (damageViewData.isBeingDeleted) {
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        MaterialTheme.colors.surface.copy(alpha = blink.value)
                    )
            )
        }
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // While deleting, the spinner replaces the delete button, so a damage already being
            // deleted cannot be sent to onDeleteClick again from this item.
            if (damageViewData.isBeingDeleted) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    strokeWidth = 3.dp
                )
            } else {
                // The custom ripple theme is provided only around the delete button, not the rest
                // of the item.
                CompositionLocalProvider(LocalRippleTheme provides VansAndTrucksRippleTheme) {
                    IconButton(
                        onClick = { onDeleteClick(damageViewData.damage) },
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = "Delete",
                        )
                    }
                }
            }
        }
    }
    // With three damages, indexes 0 and 1 get a 1 dp divider and index 2 gets none; the divider is
    // emitted after the Box, so it sits below the item's bottom padding.
    if (index != damages.lastIndex) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(grey_100)
        )
    }
}

/**
 * Preview of the delete interaction: a click flips isBeingDeleted, and a coroutine flips it again
 * 2500 ms later, so the blink and spinner can be watched in interactive preview.
 */
@Preview
@Composable
fun DamageItemPreview() {
    VansAndTrucksTheme {
        var items by remember {
            mutableStateOf(
                listOf(
                    DamageViewData(
                        isBeingDeleted = false,
                        damage = MOCK_DAMAGE
                    )
                )
            )
        }
        // Toggles the deleting state and toggles it back after a delay
        val onDeleteClick: (SubmittedDamage) -> Unit = { _ ->
            items = items.map {
                it.copy(isBeingDeleted = !it.isBeingDeleted)
            }
            GlobalScope.launch {
                delay(2500)
                items = items.map {
                    it.copy(isBeingDeleted = !it.isBeingDeleted)
                }
            }
        }
        DamageItem(
            index = 0,
            damages = items,
            onDeleteClick = onDeleteClick,
            onImageClick = { }
        )
    }
}

/**
 * Stateless screen: every value comes from damagesPreviewData and every action leaves through a
 * callback, so the fragment and the preview below can both drive it. errorCode is a key passed to
 * ErrorMessageProvider, not text to display.
 */
@Composable
fun DamageReportPreview(
    onNavigationIconClick: () -> Unit,
    onLogAdditionalDamageClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onDeleteClick: (SubmittedDamage) -> Unit,
    onImageClick: (Any) -> Unit,
    damagesPreviewData: ViewData,
    errorCode: String? = null
) {
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    val damages: List<DamageViewData> = damagesPreviewData.damages
    if (errorCode != null) {
        // The code is turned into text with the current context before the effect starts, and the
        // snackbar appears in this Scaffold's host.
        val errorMessage: String = ErrorMessageProvider.getErrorMessage(LocalContext.current, errorCode)
        // A new key on every composition shows the snackbar again
        LaunchedEffect(System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(errorMessage)
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(R.string.damage_report_preview_scr_title),
                navigationIcon = { NavigationUpIcon(onClick = onNavigationIconClick) }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Header row: an icon, then the subtitle formatted with the number of damages and
            // uppercased, for example with 3 when the list holds three entries.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_vehicle_damages_icon),
                    contentDescription = "Damages icon"
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    text = stringResource(
                        R.string.damage_report_preview_scr_subtitle,
                        damages.size
                    ).uppercase(),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // weight(1f) gives the list all the height left over by the header and buttons, so the
            // buttons stay at the bottom and only the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // No key is given, so items are identified by position; each one receives the full
                // list so DamageItem can decide whether to draw its divider.
                items(count = damages.size) { idx: Int ->
                    DamageItem(
                        index = idx,
                        damages = damages,
                        onDeleteClick = onDeleteClick,
                        onImageClick = onImageClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Disabled while a submit is in progress or when additional damages are not allowed,
            // as derived in ViewData.logDamageEnabled.
            VTOutlineButton(
                onClick = onLogAdditionalDamageClick,
                text = stringResource(R.string.damage_report_preview_scr_log_damage_action),
                enabled = damagesPreviewData.logDamageEnabled
            )
            Spacer(modifier = Modifier.height(12.dp))
            // enabled depends only on the list being non-empty, while showProgress drives the
            // button's progress indicator.
            VTButtonWithProgress(
                onClick = onSubmitClick,
                text = stringResource(R.string.damage_report_preview_scr_complete_and_submit_action),
                showProgress = damagesPreviewData.showSubmitProgress,
                enabled = damagesPreviewData.submitEnabled
            )
        }
    }
}

/**
 * Preview with a single damage marked as being deleted, so the blinking veil and spinner are
 * visible.
 */
@Preview
@Composable
fun DamageReportPreviewPreview() {
    VansAndTrucksTheme {
        DamageReportPreview(
            onNavigationIconClick = { },
            onLogAdditionalDamageClick = { },
            onSubmitClick = { },
            onDeleteClick = { },
            onImageClick = { },
            damagesPreviewData = ViewData(
                damages = listOf(DamageViewData(MOCK_DAMAGE, true))
            )
        )
    }
}

/**
 * Draws one damage as a numbered caption above the pictogram projection, with a pin placed at the
 * damage's fractional coordinates and a bar of its photos as the footer. Photo clicks go to
 * onImageClick.
 */
@Composable
fun VehicleDamageItem(
    damageNumber: Int,
    damageData: SubmittedDamage,
    onImageClick: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.damage_report_preview_scr_damage_title, damageNumber)
                .uppercase(),
            style = TextStyle(
                color = Color.Black.copy(
                    alpha = 0.6f
                ),
                fontSize = 10.sp,
                fontWeight = FontWeight.W500,
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily.SansSerif
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        VehicleDamage(
            projectionImage = projectionImage(damageData.pictogram.imageProperties),
            pinContent = {
                DamagePin(
                    fractionX = damageData.coordinates.fractionX,
                    fractionY = damageData.coordinates.fractionY
                )
            },
            footer = { DamagePhotosBar(photos = damageData.photos, onImageClick = onImageClick) }
        )
    }
}
