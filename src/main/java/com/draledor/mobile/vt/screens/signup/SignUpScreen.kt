/*
 * Drives a two-step sign-up screen: an input page and a confirm page, held in a horizontal pager
 * whose page follows viewData.currentStep rather than user swipes. Errors arrive in two ways. An
 * errorCode is either routed to showEmailValidationError or turned into a snackbar message, and a
 * generic showError flag shows a default message. The top-bar title animates between the two step
 * titles chosen by toTitleRes. Both the up icon and the confirm page's close call onTopBarClick.
 * The input page reports field edits and the next tap through callbacks, so the caller updates
 * viewData and the screen redraws.
 */
package com.draledor.mobile.vt.screens.signup

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.screens.signup.pages.SignUpConfirm
import com.draledor.mobile.vt.screens.signup.pages.SignUpInput
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.animationSpec
import com.draledor.mobile.vt.util.topBarTransitionSpec
import com.draledor.mobile.vt.domain.signup.SignUpProfile

/**
 * The opt-ins are needed for Accompanist's pager and for AnimatedContent, both experimental APIs.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalAnimationApi::class)
@Composable
fun SignUpScreen(
    viewData: SignUpViewData,
    errorCode: String? = null,
    showError: Boolean = false,
    showEmailValidationError: () -> Unit,
    onTopBarClick: () -> Unit,
    isEmailFieldValid: (String) -> Unit,
    onUpdateProfileValues: (SignUpProfile) -> Unit,
    onNextClick: (profile: SignUpProfile) -> Unit,
) {
    // Shared by the snackbar effects below and the Scaffold.
    val scaffoldState = rememberScaffoldState()
    // Starts on page 0; the effect below then moves it to the current step.
    val pagerState = rememberPagerState()
    // The step's ordering serves both as the pager page index and as the key for the top-bar
    // title.
    val step = viewData.currentStep

    // Keyed on the ordering, so the pager animates only when the step changes, not on every
    // recomposition.
    LaunchedEffect(step.ordering) {
        // animateScrollToPage suspends. If the step changes during the animation, the effect
        // restarts and scrolls to the new page.
        pagerState.animateScrollToPage(step.ordering, animationSpec = animationSpec())
    }

    when {
        // Only the first matching branch runs. With neither errorCode nor showError set, nothing
        // is shown.
        errorCode != null -> {
            // This code goes to the callback instead of a snackbar, once for each error code.
            if (errorCode == "emailValidationError") {
                LaunchedEffect(errorCode) { showEmailValidationError() }
            } else {
                // Any other code is turned into display text by ErrorMessageProvider before it is
                // shown.
                val errorMessage = ErrorMessageProvider
                    .getErrorMessage(LocalContext.current, errorCode = errorCode)
                // Keyed on the code, so recomposing while errorCode stays set shows no second
                // snackbar.
                LaunchedEffect(errorCode) {
                    scaffoldState.snackbarHostState.showSnackbar(errorMessage)
                }
            }
        }
        // errorCode wins; this branch applies only when errorCode is null.
        showError -> {
            val errorMessage = ErrorMessageProvider
                .getErrorMessage(LocalContext.current, errorCode = "")
            // Keyed the same way: the snackbar shows once while showError stays true.
            LaunchedEffect(showError) {
                scaffoldState.snackbarHostState.showSnackbar(errorMessage)
            }
        }
    }

    // The top bar's title and up icon and the paged content share the one scaffoldState that the
    // snackbars use.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = {
                    AnimatedContent(
                        targetState = step.ordering,
                        transitionSpec = { topBarTransitionSpec() }
                    ) { stepOrdering ->
                        Text(
                            style = MaterialTheme.typography.h2,
                            text = stringResource(stepOrdering.toTitleRes()),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                },
                navigationIcon = { NavigationUpIcon(withRoundContainer = true, onTopBarClick) },
            )
        },
        content = { padding ->
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Horizontal drags are consumed before the pager sees them, so pages change only
                // through step.ordering. The count of 2 matches toTitleRes: page 0 is input, any
                // other index is confirm.
                HorizontalPager(
                    count = 2,
                    modifier = Modifier
                        .fillMaxSize()
                        .disableHorizontalPointerInputScroll(),
                    state = pagerState,
                ) { page ->
                    if (page == 0) {
                        // The input page gets the whole viewData, reports edits through
                        // onUpdateProfileValues and hands the finished profile to
                        // onNextButtonClick.
                        SignUpInput(
                            signUpData = viewData,
                            isEmailFieldValid = isEmailFieldValid,
                            onUpdateProfileValues = onUpdateProfileValues,
                            onNextButtonClick = onNextClick
                        )
                    } else {
                        // The confirm page's close goes to the same callback as the top bar's up
                        // icon.
                        SignUpConfirm(
                            onCloseClick = onTopBarClick
                        )
                    }
                }
            }
        }
    )
}

/**
 * Wraps the screen built by SignUpPreviewLambdas.signUpScreen in the app theme.
 */
@Composable
fun SignUpScreenPreview() {
    // The theme wraps the screen, so typography such as h2 in the title resolves as it does in the
    // app.
    VansAndTrucksTheme {
        SignUpPreviewLambdas.signUpScreen()
    }
}

/**
 * Both modifiers only attach a shared nested-scroll connection; what they hold back is decided by
 * the connection objects below.
 */
fun Modifier.disableHorizontalPointerInputScroll(): Modifier = nestedScroll(HorizontalScrollConsumer)
fun Modifier.disableVerticalPointerInputScroll(): Modifier = nestedScroll(VerticalScrollConsumer)

/**
 * These connections keep no state, so one shared instance serves every modifier that uses them.
 */
private val VerticalScrollConsumer = VerticalScrollConsumerImpl()

/**
 * Shared the same way as VerticalScrollConsumer, one instance for every modifier that uses it.
 */
private val HorizontalScrollConsumer = HorizontalScrollConsumerImpl()

/**
 * 0 maps to the input title; any other value maps to the confirm title.
 */
internal fun Int.toTitleRes(): Int =
    if (this == 0) R.string.signup_scr_input_title else R.string.signup_scr_confirm_title
