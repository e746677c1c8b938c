/*
 * Hosts the damage-report photo flow as a Compose screen, passing UI actions to
 * DamageFlowViewModel and turning its one-shot events into camera or gallery launches. A camera
 * shot and a gallery pick both end as a File handed to viewModel.onPhotoReady. Camera permission
 * is checked on each take-photo tap, and the permission result clears the view model's resume
 * flags before retrying or reporting the missing permission. Callbacks from the cancel-report and
 * photo-source dialogs go to the same view model methods.
 */
package com.draledor.mobile.vt.screens.damagereport.damageflow

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.draledor.mobile.vt.screens.damagereport.CancelReportDialog
import com.draledor.mobile.vt.theme.VansAndTrucksTheme
import com.draledor.mobile.vt.util.ConsumableEvent
import com.draledor.mobile.vt.util.getFileForPhoto
import com.draledor.mobile.vt.util.launchSafely
import com.draledor.mobile.vt.util.uriForPhotoFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DamageFlowFragment : DamageFlowFragmentBase(), CancelReportDialog.Callback, PhotoSourceDialog.Callback {

    private val viewModel by viewModels<DamageFlowViewModel>()
    /**
     * Assigned in onCreate; the tap handler calls it through a safe call, so a tap before that
     * assignment launches nothing.
     */
    private var checkCameraPermission: ActivityResultLauncher<String>? = null

    /**
     * The camera writes into the Uri from uriForPhotoFile(), but the callback gets only a success
     * flag, so onImageCaptured reads the result back through getFileForPhoto().
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isPictureSuccessfullyTaken ->
        onImageCaptured(isPictureSuccessfullyTaken)
    }
    private val photoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onImagePicked(uri)
    }

    private fun getImageBitmap(uri: Uri): Bitmap? {
        // Below API 28 the MediaStore getBitmap call is used, because ImageDecoder exists only
        // from API 28 (P) on.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
        } else {
            val source = ImageDecoder.createSource(requireContext().contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        }
    }

    private fun launchPhotoCapture(consumable: ConsumableEvent<Unit>) {
        // Marking the event handled before launching means a LiveData redelivery of the same
        // event, such as to a recreated view, does not open the camera a second time.
        if (consumable.handled) return
        consumable.handled = true
        try {
            photoLauncher.launchSafely(uriForPhotoFile())
        } catch (ex: IOException) {
            Log.e("DamageFlowFragment", "Could not launch picture capture")
        }
    }

    private fun launchPhotoPicker(consumable: ConsumableEvent<Unit>) {
        if (consumable.handled) return
        consumable.handled = true
        try { photoPicker.launch("image/*") } catch (ex: IOException) {
            Log.e("DamageFlowFragment", "Could not launch picture capture")
       }
    }

    private fun onImageCaptured(isPictureSuccessfullyTaken: Boolean) {
        // A cancelled or failed capture (false) is ignored, and a null from getFileForPhoto() also
        // ends without a photo being reported.
        if (isPictureSuccessfullyTaken) {
            val photoFile = getFileForPhoto() ?: return
            viewModel.onPhotoReady(photoFile)
        }
    }

    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            val photoFile = getFileForPhoto() ?: return
            // A picked image is re-encoded as a JPEG at quality 100 into the photo file, so the
            // view model receives a File; an image that could not be read or written is not
            // handed on.
            if (saveBitmapToImageFile(uri, photoFile)) viewModel.onPhotoReady(photoFile)
        }
    }

    private fun saveBitmapToImageFile(uri: Uri, photoFile: File): Boolean {
        // An undecodable image writes nothing, and read and write errors are only logged: each
        // gives false.
        return try {
            val bitmap = getImageBitmap(uri)
            // run yields compress's Boolean, or null when decoding gave no bitmap, and comparing
            // with true turns that null into false.
            bitmap?.run {
                FileOutputStream(photoFile).use { output ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                }
            } == true
        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so system back goes to the view
        // model only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this){
            viewModel.onBackClicked()
        }
        viewModel.shouldExecuteOnResume = false
        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment is started; the resume flags are cleared before acting on the result.
        checkCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
            viewModel.shouldExecuteOnResume = false
            viewModel.isExternalScreenOpened = false
            viewModel.appRestored = false
            if (isPermissionGranted) {
                viewModel.takePhotoClick()
            } else {
                viewModel.onCameraPermissionMissing()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                VansAndTrucksTheme {
                    val viewData = viewModel.viewData
                    // The error is consumed once: the first composition that finds it unhandled
                    // passes its data and marks it handled, so later recompositions pass a null
                    // errorCode.
                    val errorHandled = viewModel.errorState.handled
                    val errorMessage = if (!errorHandled) viewModel.errorState.data else null
                    if (!errorHandled) viewModel.errorState.handled = true
                    val shouldDisplayDialog = viewModel.permissionMissingState.handleIgnoringData()
                    // appRestored is cleared before showing the cancel dialog, so recompositions
                    // do not show it again; it is deferred while the permission-missing dialog is
                    // displayed.
                    if (!shouldDisplayDialog && viewModel.appRestored) {
                        viewModel.appRestored = false
                        CancelReportDialog.show(fragmentManager = childFragmentManager)
                    }
                    val isProgressVisible = viewModel.progressVisible
                    PhotoFlowScreen(
                        viewData = viewData,
                        onTopBarBackClick = viewModel::onBackClicked,
                        onTakePhotoClick = {
                            if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                viewModel.takePhotoClick()
                            } else {
                                checkCameraPermission?.launch(Manifest.permission.CAMERA)
                            }
                        },
                        onLocationConfirmClick = viewModel::onDamageLocationConfirmed,
                        onProjectionClick = viewModel::onProjectionClick,
                        onPictogramClicked = viewModel::onDamageLocationClicked,
                        onAddMorePhotoClicked = {
                            PhotoSourceDialog.show(fragmentManager = childFragmentManager)
                        },
                        onImageClick = viewModel::openImage,
                        onDamageConfirmed = viewModel::onDamageConfirmed,
                        showProgress = isProgressVisible,
                        errorCode = errorMessage,
                        showPermissionMissing = shouldDisplayDialog
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleOnResume()
    }

    override fun onCancelReport() = viewModel.onCancelReport()

    override fun onTakePhoto() = viewModel.takePhotoClick()

    override fun onOpenGallery() = viewModel.pickPhotoClick()

    /**
     * The reminder is scheduled on every stop, before super.onStop, while requireContext() still
     * has a context.
     */
    override fun onStop() {
        viewModel.scheduleReminderNotification(requireContext())
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // attaches new ones to a recreated view.
        viewModel.takePhotoEvents.observe(viewLifecycleOwner) { consumable ->
            launchPhotoCapture(consumable)
        }
        viewModel.pickPhotoEvents.observe(viewLifecycleOwner) { consumable ->
            launchPhotoPicker(consumable)
        }
    }
    companion object {
        /**
         * The arguments come from the view model's buildArguments as key-value pairs spread into
         * the bundle, so the view model side defines the keys.
         */
        fun newInstance(initialDamage: Boolean): DamageFlowFragment {
            return DamageFlowFragment().apply {
                arguments = bundleOf(
                    *DamageFlowViewModel.buildArguments(initialDamage)
                )
            }
        }
    }
}
