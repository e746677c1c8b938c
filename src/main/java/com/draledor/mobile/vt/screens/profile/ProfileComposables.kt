package com.draledor.mobile.vt.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.draledor.mobile.vt.domain.profile.Profile

/**
 * Shows the screen with a loaded profile and no photo. The other view data fields keep their
 * defaults.
 */
@Preview
@Composable
fun ProfilePreview() {
    ProfileScreen(
        viewData = ProfileViewData(
            profile = Profile(
                fullName = "Test Name",
                photoUri = null,
                email = "test@text.com",
                licencePlate = "B -MM 5232",
                false,
            )
        )
    )
}

/**
 * Renders the loading indicator on its own, outside the full screen.
 */
@Preview
@Composable
fun ProgressPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Progress()
    }
}

@Preview
@Composable
fun RetryPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Retry()
    }
}
