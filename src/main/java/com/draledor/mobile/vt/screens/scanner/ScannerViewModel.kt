/*
 * Gives the scanner screen its crop percentages, logs the screen view once on creation, and closes
 * the scanner through its navigator when a scan result arrives.
 */
package com.draledor.mobile.vt.screens.scanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.analytics.ScreenEvent
import com.draledor.mobile.vt.R

class ScannerViewModel(
        private val router: ScannerNavigator,
        analytics: AnalyticsTracker
) : ViewModel() {

    val imageCropPercentages = MutableLiveData<Pair<Int, Int>>()

    init {
        // Set in init with height first and width second, so observers get the crop size as soon
        // as they subscribe.
        imageCropPercentages.value =
            Pair(ScannerFragment.DESIRED_HEIGHT_CROP_PERCENT, ScannerFragment.DESIRED_WIDTH_CROP_PERCENT)
        analytics.trackEvent(ScreenEvent(R.string.event_screen_scanner))
    }

    fun onScanResult() {
        router.close()
    }
}
