/*
 * Hosts the vehicle search screen in a ComposeView and forwards each user action to
 * VehicleSearchViewModel. It also builds the screen's ViewsState from the view model's view data,
 * error state and permission state. Scan results arrive through a fragment result listener and go
 * to viewModel.onScanResult. Opening the scanner first checks the camera permission, and if it is
 * missing, a launcher registered in onCreate asks for it.
 */
package com.draledor.mobile.vt.screens.vehiclesearch

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.theme.VansAndTrucksTheme

class VehicleSearchFragment : HiltComponentFragment() {

  /**
   * viewModels() scopes the view model to this fragment, so its state outlives view recreation and
   * configuration changes.
   */
  private val viewModel by viewModels<VehicleSearchViewModel>()

  /**
   * Stays null until onCreate assigns it, and the scan click uses ?. so no request is launched
   * before then.
   */
  private var checkCameraPermission: ActivityResultLauncher<String>? = null

  companion object {
    fun newInstance() = VehicleSearchFragment()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing SCAN_RESULT becomes an empty string, and an absent AUTO_SEARCH_AFTER_SCAN flag
    // reads as false.
    setFragmentResultListener("SCAN_RESULT_KEY") { _, bundle ->
      val result = bundle.getString("SCAN_RESULT") ?: ""
      val autoSearchAfterScan = bundle.getBoolean("AUTO_SEARCH_AFTER_SCAN")
      viewModel.onScanResult(result, autoSearchAfterScan)
    }

    // It is registered in onCreate so it exists before the fragment starts, as the Activity Result
    // API requires. A granted permission opens the scanner, and a denial is reported to the view
    // model.
    checkCameraPermission =
      registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
          viewModel.openScanner()
        } else {
          viewModel.onCameraPermissionMissing()
        }
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        VansAndTrucksTheme {

          val viewData = viewModel.viewDataState
          // The error code reaches ViewsState only when errorState.handleIgnoringData() returns
          // true, and is null otherwise.
          val errorCode =
            if (viewModel.errorState.handleIgnoringData()) {
              viewModel.errorState.data
            } else {
              null
            }
          val missingPermission = viewModel.permissionMissingState.handleIgnoringData()

          // The permission is checked on every scan click because it can be revoked while the app
          // runs.
          VehicleSearchScreen(
            licensePlate = viewData.licensePlate,
            onLicensePlateInputChanged = viewModel::onInputChanged,
            onSearchClick = viewModel::searchLicensePlate,
            onScanBarcodeClicked = {
              if (
                ContextCompat.checkSelfPermission(
                  context,
                  Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
              ) {
                viewModel.openScanner()
              } else {
                // The outcome of this request is handled by the callback registered in onCreate,
                // not here.
                checkCameraPermission?.launch(Manifest.permission.CAMERA)
              }
            },
            onVehicleConfirmClicked = viewModel::onVehicleConfirmed,
            onAccountClick = viewModel::onAccountClick,
            viewsState = ViewsState.viewsStateFrom(viewData, errorCode, missingPermission),
            vehicleDetails = viewData.vehicleDetails
          )
        }
      }
    }
  }
}
