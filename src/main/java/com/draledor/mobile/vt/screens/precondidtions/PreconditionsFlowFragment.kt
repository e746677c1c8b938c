/*
 * Shows a two-page preconditions flow inside a Scaffold, where the caller decides the page through
 * currentStep and the pager animates to it whenever that value changes. Page 0 shows the
 * conditions confirmation and page 1 the police-call screen. Both pages get the same progress and
 * country flags, and their clicks go straight to the caller's lambdas. A non-null errorCode
 * becomes a snackbar message through the shared scaffold state, and the top-bar title animates
 * along with the step.
 */
package com.draledor.mobile.vt.screens.precondidtions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.draledor.mobile.vt.R
import com.draledor.mobile.vt.screens.precondidtions.pages.CallPoliceScreen
import com.draledor.mobile.vt.screens.precondidtions.pages.ConfirmConditionsScreen
import com.draledor.mobile.vt.ui.NavigationUpIcon
import com.draledor.mobile.vt.ui.TopBar
import com.draledor.mobile.vt.util.ErrorMessageProvider
import com.draledor.mobile.vt.util.animationSpec
import com.draledor.mobile.vt.util.topBarTransitionSpec

@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
@Composable
fun PreconditionsFlowScreen(
    currentStep: Int,
    onTopBarCloseClick: () -> Unit,
    onNoConditionsMetClick: () -> Unit,
    onConditionsMetClick: () -> Unit,
    onProceedClick: () -> Unit,
    showAddReportProgress: Boolean,
    errorCode: String? = null,
    isCountryUK: Boolean
) {
    // The pager starts on currentStep, so the first composition shows the right page without
    // scrolling, and later step changes are handled by the effect below.
    val pagerState = rememberPagerState(initialPage = currentStep)
    // The same state object is given to the Scaffold and used by the error effect, so the snackbar
    // appears in this Scaffold's snackbar host.
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    errorCode?.let { errorCode ->
        val message = ErrorMessageProvider.getErrorMessage(LocalContext.current, errorCode)
        // Keyed on the current time so the snackbar is shown again on every composition with an error
        LaunchedEffect(System.currentTimeMillis()) {
            scaffoldState.snackbarHostState.showSnackbar(message = message)
        }
    }
    // Keyed on currentStep, so the effect restarts on each step change and drops any scroll still
    // running. For example, a step change from 0 to 1 animates the pager to page 1.
    LaunchedEffect(currentStep) {
        pagerState.animateScrollToPage(
            currentStep,
            animationSpec = animationSpec()
        )
    }
    // The title uses AnimatedContent keyed on currentStep, so the text cross-transitions with the
    // same step that moves the pager.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = {
                    AnimatedContent(
                        targetState = currentStep,
                        transitionSpec = { topBarTransitionSpec() },
                        content = {
                            Text(text = it.getTitleText())
                        }
                    )
                },
                navigationIcon = {
                    NavigationUpIcon(
                        withRoundContainer = true,
                        onClick = onTopBarCloseClick
                    )
                }
            )
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The page count is fixed at two: index 0 gets the confirmation screen and the other
            // index gets the call screen.
            HorizontalPager(
                count = 2,
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                if (page == 0) {
                    ConfirmConditionsScreen(
                        onNoConditionsMetClick = { onNoConditionsMetClick() },
                        onConditionsMetClick = { onConditionsMetClick() },
                        showAddReportProgress = showAddReportProgress,
                        isCountryUK = isCountryUK
                    )
                } else {
                    CallPoliceScreen(
                        onProceedClick = onProceedClick,
                        showAddReportProgress = showAddReportProgress,
                        isCountryUK = isCountryUK
                    )
                }
            }
        }
    }
}

/**
 * Only step 0 has a title. Step 1, or any other step, gives an empty string, so moving to the call
 * screen animates the title to blank.
 */
@Composable
private fun Int.getTitleText(): String {
    return when (this) {
        0 -> stringResource(R.string.preconditions_scr_title)
        else -> ""
    }
}
