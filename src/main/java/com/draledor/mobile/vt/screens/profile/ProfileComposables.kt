/*
 * Shows design-time previews of the profile screen and of the Progress and Retry composables.
 * Progress and Retry are each placed alone in a top-start Column, so they can be seen outside the
 * running screen.
 */
package com.draledor.mobile.vt.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.draledor.mobile.vt.domain.profile.Profile

@Preview
@Composable
fun ProfilePreview() {
    // Only profile is passed, so the other ProfileViewData fields keep their defaults. Phone is
    // null to preview a profile that has no phone.
    ProfileScreen(
        profileData = ProfileViewData(
            profile = Profile(
                name = "Test Name",
                phone = null,
                email = "test@text.com",
                assignedVehicle = "B -MM 5232",
                false,
            )
        )
    )
}

@Preview
@Composable
fun ProgressColumnPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Progress()
    }
}

@Preview
@Composable
fun RetryColumnPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Retry()
    }
}
