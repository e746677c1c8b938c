/*
 * Renders the damage report flow as a six-page pager whose page always follows the step in the
 * view data, with a progress bar, an animated step title, and snackbars for errors and a missing
 * camera permission. Page 0 picks a vehicle side, page 1 places a pin, pages 2 to 4 ask for
 * photos, and page 5 confirms; the helper extensions map a page index to that page's icon and
 * strings. Every user action goes out through callbacks, so no state is kept here besides the
 * scaffold and pager state.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.domain.damagereport.Photos
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import com.draledor.mobile.vt.screens.damagereport.damageflow.pages.ConfirmDamage
import com.draledor.mobile.vt.screens.damagereport.damageflow.pages.DamageLocation
import com.draledor.mobile.vt.screens.damagereport.damageflow.pages.PhotoDescription
import com.draledor.mobile.vt.screens.damagereport.damageflow.pages.SelectDamagePartPage
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.theme.grey_100
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.animationSpec
import com.draledor.mobile.vt.util.topBarTransitionSpec

/**
 * Pager size and progress denominator: one page for each FlowStep, 0 to 5, all rendered by the
 * when in PhotoFlowScreen.
 */
const val PAGES_COUNT = 6

/**
 * Holds no flow state of its own: the caller advances viewData.currentStep in response to the
 * callbacks, and this composable only scrolls to match. errorCode defaults to null, meaning no
 * error snackbar.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalAnimationApi::class)
@Composable
fun PhotoFlowScreen(
    viewData: DamageFlowViewData,
    onTopBarBackClick: () -> Unit,
    onTakePhotoClick: () -> Unit,
    onLocationConfirmClick: () -> Unit,
    onProjectionClick: (vehicleSide: VehicleSide) -> Unit,
    onPictogramClicked: (x: Float, y: Float) -> Unit,
    onAddMorePhotoClicked: () -> Unit,
    onImageClick: (Any?) -> Unit,
    onDamageConfirmed: () -> Unit,
    showProgress: Boolean,
    errorCode: String? = null,
    showPermissionMissing: Boolean
) {
    // One remembered ScaffoldState is shared by the Scaffold and both snackbar effects, so their
    // messages show in this screen's snackbar host.
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    // Starts on page 0; the effect keyed on currentStep scrolls it to the step's page.
    val pagerState = rememberPagerState()
    // Progress counts the current page as done and adds the swipe offset. With 6 pages, page 0
    // gives 1/6 ≈ 0.17, halfway to page 1 gives 1.5/6 = 0.25, and the last page gives 6/6 = 1.
    val percent = (1 + pagerState.currentPage + pagerState.currentPageOffset) / pagerState.pageCount
    // The step ordering doubles as the pager page index, so it must stay within 0 until
    // PAGES_COUNT.
    val currentStep = viewData.currentStep.ordering
    // The pager follows the view data, not the other way round. A new step cancels any scroll
    // still running and animates to the new page.
    LaunchedEffect(currentStep) {
        pagerState.animateScrollToPage(page = currentStep, animationSpec = animationSpec())
    }
    errorCode?.let {
        // The context is read here during composition, because the effect's coroutine block cannot
        // read composition locals.
        val message = ErrorMessageProvider.getErrorMessage(LocalContext.current, it)
        // The key differs on every composition, so this effect restarts and shows the snackbar
        // again each time this branch recomposes while errorCode is non-null.
        LaunchedEffect(System.currentTimeMillis()) {
            // showSnackbar suspends until the snackbar is dismissed or times out; a restarted
            // effect cancels the call still waiting.
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
    // Both effects post to the same host, which shows one snackbar at a time, so an error and the
    // permission message appear one after the other.
    if (showPermissionMissing) {

        // Resolved during composition for the same reason; stringResource cannot be called inside
        // the effect.
        val message = stringResource(R.string.default_enable_permission_camera)
        LaunchedEffect(System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = {
                    AnimatedContent(
                        targetState = currentStep,
                        transitionSpec = {
                            topBarTransitionSpec()
                        },
                    ) {

                        // it is the step index the animation targets, so during a transition the
                        // outgoing and incoming titles each resolve through toTitleRes. Example:
                        // moving from step 1 to 2 swaps the location title for the first photo
                        // title.
                        Text(text = stringResource(id = it.toTitleRes()))
                    }
                },
                navigationIcon = {
                    NavigationUpIcon(
                        onClick = onTopBarBackClick
                    )
                },
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Reads the derived percent, so the bar moves with the finger during a swipe and not
            // only when a page settles.
            LinearProgressIndicator(
                progress = percent,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = grey_100,
            )
            // Every page is composed from the same viewData, so a page scrolled back into view
            // shows the latest state.
            HorizontalPager(
                count = PAGES_COUNT,
                state = pagerState,
                modifier = Modifier.fillMaxSize()

            ) { pageNumber: Int ->
                when (pageNumber) {
                    // Page 0 needs only the vehicle; the chosen side goes out through
                    // onProjectionClick.
                    0 -> SelectDamagePartPage(
                        onProjectionClick = onProjectionClick,
                        vehicle = viewData.vehicle
                    )
                    1 -> {
                        // A local copy lets the null check smart-cast inside the content lambda
                        // below.
                        val pinLocation = viewData.pinLocation
                        // The confirm button stays disabled until a pin exists; taps on the
                        // pictogram go out as x and y through onPictogramClicked.
                        DamageLocation(
                            buttonEnabled = pinLocation != null,
                            projectionImage = viewData.selectedProjection?.imageProperties,
                            onConfirmButtonClick = onLocationConfirmClick,
                            onLocationClicked = onPictogramClicked,
                        ) {
                            // marks the chosen damage spot on the pictogram
                            if (pinLocation != null) {
                                // A 24dp circle in the theme's primary colour, placed by the
                                // location modifier from the pin's fractions.
                                Box(
                                    modifier = Modifier
                                        .location(pinLocation.fractionX, pinLocation.fractionY)
                                        .size(24.dp)
                                        .background(MaterialTheme.colors.primary, CircleShape)
                                )
                            }
                        }
                    }
                    // Page 5 gets the same pinLocation and projection image as page 1, so the pin
                    // placed there is the one confirmed here, next to the photos. Every index not
                    // matched above, in practice 2 to 4, falls to the photo page after this
                    // branch.
                    5 -> ConfirmDamage(
                        pinLocation = viewData.pinLocation,
                        pictogramProperties = viewData.selectedProjection?.imageProperties,
                        damagePhotos = viewData.photos,
                        showButtonProgress = showProgress,
                        onConfirmButtonClick = onDamageConfirmed,
                        onAddMorePhotoClick = onAddMorePhotoClicked,
                        onImageClick = onImageClick
                    )
                    else -> PhotoDescription(
                        iconRes = pageNumber.toPhotoPageIcon(),
                        title = stringResource(id = pageNumber.toImageTitleRes()),
                        description = stringResource(id = pageNumber.toImageDescriptionRes()),
                        showProgress = showProgress,
                        onTakePhotoClick = onTakePhotoClick,
                    )
                }
            }
        }
    }
}

/**
 * Starts at CONFIRM_DAMAGE with empty Photos and no pictograms; the Vehicle arguments it omits,
 * such as telematicData and assignedDriver, must have defaults for this call to compile.
 */
@Preview(showBackground = true)
@Composable
fun PhotoFlowScreenPreview() {
    VansAndTrucksTheme {
        PhotoFlowScreen(
            viewData = DamageFlowViewData(
                currentStep = FlowStep.CONFIRM_DAMAGE,
                photos = Photos(),
                vehicle = Vehicle(
                    id = "", licensePlate = "",
                    name = "VW Sprinter",
                    imageUrl = null, mileage = null,
                    pictograms = emptyList(), vehicleCompany = 0
                )
            ),
            onTopBarBackClick = { },
            onTakePhotoClick = { },
            onProjectionClick = { },
            onLocationConfirmClick = { },
            onPictogramClicked = { _, _ -> },
            onAddMorePhotoClicked = { },
            onDamageConfirmed = { },
            onImageClick = { },
            showProgress = false,
            errorCode = null,
            showPermissionMissing = true
        )
    }
}

/**
 * Maps a page index to its top bar title. Every index above 4 gets the confirm title.
 */
internal fun Int.toTitleRes() = when (this) {
    // Example: page 3 gives the second photo title; 5, 6 or -1 all give the confirm title.
    0 -> R.string.damage_flow_scr_step_projection_title
    1 -> R.string.damage_flow_scr_step_location_title
    2 -> R.string.damage_flow_scr_step_photo_1_title
    3 -> R.string.damage_flow_scr_step_photo_2_title
    4 -> R.string.damage_flow_scr_step_photo_3_title
    else -> R.string.damage_flow_scr_step_confirm_damage_title
}

/**
 * Pages 2 and 3 get their own icon. Any other index, including 4, uses the third.
 */
private fun Int.toPhotoPageIcon(): Int = when (this) {
    // Example: page 4, the third photo step, gets photo_flow_3 through the else branch, as would
    // 0, 1 and 5, which never reach PhotoDescription.
    2 -> R.drawable.photo_flow_1
    3 -> R.drawable.photo_flow_2
    else -> R.drawable.photo_flow_3
}

/**
 * Same fallback as the icon: only 2 and 3 differ, everything else gets the third photo title.
 */
private fun Int.toImageTitleRes() = when (this) {
    // Example: page 4 shows the third photo title through the else branch.
    2 -> R.string.damage_flow_scr_step_photo_1_image_title
    3 -> R.string.damage_flow_scr_step_photo_2_image_title
    else -> R.string.damage_flow_scr_step_photo_3_image_title
}

/**
 * Follows the same index mapping as toImageTitleRes, so a page's title and description stay
 * paired.
 */
private fun Int.toImageDescriptionRes() = when (this) {
    // For page 2 this gives the first photo description, matching toImageTitleRes(2).
    2 -> R.string.damage_flow_scr_step_photo_1_image_description
    3 -> R.string.damage_flow_scr_step_photo_2_image_description
    else -> R.string.damage_flow_scr_step_photo_3_image_description
}
