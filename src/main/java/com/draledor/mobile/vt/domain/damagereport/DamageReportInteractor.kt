package com.draledor.mobile.vt.domain.damagereport

import com.draledor.mobile.vt.domain.damage.DamageInteractor
import com.draledor.mobile.vt.domain.damagereport.DamageReportType.DAMAGE_DETAIL
import com.draledor.mobile.vt.domain.damagereport.DamageReportType.DAMAGE_OVERVIEW
import com.draledor.mobile.vt.domain.damagereport.DamageReportType.LICENSE_PLATE
import com.draledor.mobile.vt.domain.damagereport.DamageReportType.UNKNOWN
import com.draledor.mobile.vt.domain.repository.FileLocator
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.repository.toInteractorResult
import com.draledor.mobile.vt.domain.repository.toInteractorResultSuppressData
import com.draledor.mobile.vt.domain.utils.ensureImageFileSizeIn
import com.draledor.mobile.vt.domain.utils.moveTo
import com.draledor.mobile.vt.domain.vehicle.VehicleInteractor
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import kotlin.math.min

class DamageReportInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val vehicleInteractor: VehicleInteractor,
    private val damageReportRepository: DamageReportRepository,
    private val damageInteractor: DamageInteractor,
    fileProvider: FileLocator,
) {
    private val reportsFileDir = File(fileProvider.getFilesDir(), "damage_report")
    private val newDamagePhotosFolder = File(reportsFileDir, "new_damage").apply { mkdirs() }
    private var damageCaseId: String? = null
    private var damageDataFlow = MutableStateFlow<DamageData?>(null)
    private val caseDamages = MutableStateFlow<List<SubmittedDamage>>(emptyList())


    /**
     * Opens a new damage report. Returns an [InteractionResult.ErrorResult] if there's been an error on BE.
     * It requires a current vehicle to open a damage report.
     *
     * @return A [InteractionResult.SuccessResult] if damage case has been open.
     */
    suspend fun openDamageCase(): InteractionResult<Unit> {
        val vehicle = vehicleInteractor.getCurrentVehicle() ?: return InteractionResult.ErrorResult()

        return damageReportRepository.openDamageCase(vehicle.id).toInteractorResult()
            .also {
                if (it is InteractionResult.SuccessResult) {
                    damageDataFlow.value = null
                    // This removes the photos of the previous case and every submitted damage
                    // folder beneath reportsFileDir.
                    reportsFileDir.deleteRecursively()
                    damageCaseId = it.data
                    caseDamages.value = emptyList()
                }
            }
            .transformData { }
    }

    /**
     * Attach a [file] to the current damage being reported
     * After the photo has been moved it ensures that the photo has a specific size
     * @return true if successful, false otherwise
     * @see ensureImageFileSizeIn
     */
    suspend fun setDamagePhoto(
        file: File,
        type: DamageReportType,
    ): Boolean = withContext(dispatcher) {
        // Fails when no case is open, because no DamageData can exist without a case id.
        val damageData = getOrCreateDamageData() ?: return@withContext false
        // if there is already set a photo for that type, remove it
        newDamagePhotosFolder.listFiles()?.filter { imageFile ->
            type != UNKNOWN && imageFile.name.startsWith(type.getFileName())
        }?.forEach { it.delete() }

        // The timestamp suffix keeps names unique, so repeated UNKNOWN photos do not overwrite
        // each other.
        val destination = File(
            newDamagePhotosFolder,
            "${type.getFileName()}_${System.currentTimeMillis()}.png"
        )
        val moveSucceed = file.moveTo(
            dispatcher,
            destination
        )
        if (!moveSucceed) return@withContext false
        // Ensure destination file size is in range
        val isCompressed = destination.ensureImageFileSizeIn(dispatcher, bytes = 10_485_760L)
        if (!isCompressed) return@withContext false

        val photos = Photos(damageData.photos.mandatory.toMutableMap(), damageData.photos.additional.toMutableList())
        if (type == UNKNOWN) photos.additional.add(destination)
        else photos.mandatory[type] = destination
        damageDataFlow.value = damageData.copy(photos = photos)
        return@withContext true
    }

    /**
     * Retrieve the current damage data
     *
     */
    fun getCurrentDamageData(): DamageData? = damageDataFlow.value

    /**
     * Set the pictogram of the current vehicle for the given [projection] on the current damage
     */
    fun setDamageProjection(projection: VehicleSide): Boolean {
        val vehicle = vehicleInteractor.getCurrentVehicle() ?: return false
        val pictogram = vehicle[projection] ?: return false
        val damageData = getOrCreateDamageData() ?: return false
        damageDataFlow.value = damageData.copy(pictogram = pictogram)
        return true
    }

    /**
     * It sets the damage location inside a 3 cols x 3 rows grid.
     * In order to have a more comprehensive location mapping. [x] and [y] should be in range [0,0.99]
     *
     */
    fun setDamageLocation(x: Float, y: Float): Boolean {
        val damageData = getOrCreateDamageData() ?: return false
        val imageProperties = damageData.pictogram?.imageProperties ?: return false
        val width = imageProperties.width
        val height = imageProperties.height
        // x and y are clamped into one of 3 columns and rows, so 1.0 still lands in the last cell.
        // Example: x = 0.5 gives col = 1 and pictureX = (0.5 - 1/3) * width, about width / 6.
        val col = min((x * 3).toInt(), 2)
        val row = min((y * 3).toInt(), 2)
        val pictureX = ((x - (col / 3f)) * width).toInt()
        // This simplifies to (y - row / 3) * height, the offset from the top of the row. Example:
        // y = 0.9 gives row = 2 and pictureY = (0.9 - 2/3) * height, about 0.23 * height.
        val pictureY = ((1 / 3f - ((row + 1) / 3f - y)) * height).toInt()
        // The cell index is row * 3 + col + 1. Example: col = 1 and row = 2 give 8.
        damageDataFlow.value = damageData.copy(
            // colRow from 1-9
            coordinates = Coordinates(pictureX, pictureY, row * 3 + col + 1, x, y)
        )
        return true
    }

    fun currentCaseDamagesFlow(): StateFlow<List<SubmittedDamage>> = caseDamages

    /**
     * Add a new damage to the current damage case using the current damage data.
     * In order to send the damage to the BE all required fields should be filled out
     *
     */
    suspend fun addDamage(): InteractionResult<Unit> {
        val damageData = damageDataFlow.value
        // All three mandatory photo types must be present before anything is uploaded.
        if (damageData == null || !damageData.isReadyToBeSent()) return interactorError()

        val photoIds = uploadDamagePhotos(damageData) ?: return interactorError()

        return damageReportRepository.addDamage(damageData, photoIds).toInteractorResult()
            .let { result -> handleUploadDamageResult(damageData, result) }
    }

    /**
     * Finalises the current damage case and refreshes the damages of the current vehicle.
     * @return a [InteractionResult.SuccessResult] once the damage case has been submitted,
     * an error result otherwise
     */

    suspend fun submitDamageCase(): InteractionResult<Unit> {
        val caseId = damageCaseId ?: return interactorError()

        return damageReportRepository.submitDamageCase(caseId).toInteractorResultSuppressData()
            .apply {
                if (this is InteractionResult.SuccessResult) {
                    // The vehicle damages are refreshed only after a successful submit and only if
                    // a current vehicle is present.
                    vehicleInteractor.getCurrentVehicle()?.let { vehicle ->
                        damageInteractor.fetchDamagesAsync(vehicle.id)
                    }
                }
            }
    }

    /**
     * Delete a damage from the current damage case using the  [damageRemoteId] to identify it.
     * The current case damage list will be automatic update after the delete request succeed
     */
    suspend fun deleteDamage(damageRemoteId: String): InteractionResult<Unit> {
        val caseId = damageCaseId ?: return interactorError()

        return damageReportRepository.deleteDamage(caseId, damageRemoteId).toInteractorResultSuppressData()
            .apply { if (isSucceed()) removeDamagedFromCaseDamagesState(damageRemoteId) }
    }

    /**
     * Clear all the photos taken for the damage reported
     */
    fun clearPhotos() {
        getOrCreateDamageData()?.let { it.photos = Photos() }
    }

    /**
     * Returns whether another damage may be added to the current damage case.
     * @return true if fewer than 5 damages are in [caseDamages], false otherwise
     */
    fun additionalDamageAllowed() = caseDamages.value.size < 5

    private suspend fun uploadDamagePhotos(
        damageData: DamageData
    ): PhotoIds? {
        val photoIds = PhotoIds()
        // Every upload is started before any is awaited, so the uploads run concurrently. The
        // first result that is not Success makes the whole call return null, and addDamage then
        // fails.
        damageData.photos.mandatory.map { (type, photo) ->
            type to CoroutineScope(dispatcher).async {
                damageReportRepository.uploadPhoto(photo)
            }
        }.forEach { (type, deferred) ->
            when (val uploadPhotoResult = deferred.await()) {
                is RepositoryResult.Success -> photoIds.mandatory[type] = uploadPhotoResult.data
                else -> return null
            }
        }

        // Additional photos only start uploading once every mandatory upload has succeeded.
        damageData.photos.additional.map {
            CoroutineScope(dispatcher).async {
                damageReportRepository.uploadPhoto(it)
            }
        }.forEach { deferred ->
            when (val uploadPhotoResult = deferred.await()) {
                is RepositoryResult.Success -> photoIds.additional.add(uploadPhotoResult.data)
                else -> return null
            }
        }
        return photoIds
    }

    private fun handleUploadDamageResult(
        damageData: DamageData,
        interactionResult: InteractionResult<String>
    ): InteractionResult<Unit> {
        if (interactionResult is InteractionResult.SuccessResult) {
            val damageId = interactionResult.data!!
            val directory = submittedDamageFolder(damageId)

            // The whole new-photo folder is renamed to a folder named after the returned damage
            // id. If the rename fails, an error is returned and the damage is not added to
            // caseDamages.
            if (!newDamagePhotosFolder.renameTo(directory)) return interactorError()

            // The photo paths are rebuilt under the renamed folder, keeping each file name.
            val mandatoryPictures: MutableMap<DamageReportType, File?> = damageData.photos.mandatory
                .mapValues { (_, file) -> File(directory, file!!.name) }
                .toMutableMap()
            val additionalPhotos: MutableList<File?> = damageData.photos.additional
                .map { File(directory, it!!.name) }.toMutableList()

            val submittedDamageData = damageData.copy(photos = Photos(mandatoryPictures, additionalPhotos))
            damageDataFlow.value = submittedDamageData

            addDamagedToCaseDamagesState(
                with(SubmittedDamage) { submittedDamageData.toSubmittedDamage(damageId) }
            )
        }
        return interactionResult.transformData { }
    }

    private fun addDamagedToCaseDamagesState(
        submittedDamage: SubmittedDamage?
    ) {
        if (submittedDamage != null) {
            // A new list instance is assigned, because StateFlow compares values by equality and
            // an in-place change to the same list would not be emitted.
            caseDamages.value = caseDamages.value.toMutableList()
                .apply { add(submittedDamage) }
        }
    }

    private fun removeDamagedFromCaseDamagesState(
        damageRemoteId: String
    ) {
        val damages = caseDamages.value.toMutableList()
        // A new value is published only when at least one entry matched the id.
        if (damages.removeAll { it.damageRemoteId == damageRemoteId }) {
            caseDamages.value = damages
        }
    }

    private fun submittedDamageFolder(damageId: String) = File(reportsFileDir, damageId)

    private fun DamageData.isReadyToBeSent(): Boolean {
        return photos.mandatory.containsKey(DAMAGE_OVERVIEW)
                && photos.mandatory.containsKey(DAMAGE_DETAIL)
                && photos.mandatory.containsKey(LICENSE_PLATE)
    }

    private fun getOrCreateDamageData(): DamageData? {
        val caseId = damageCaseId ?: return null
        // Returns null until openDamageCase has succeeded. Otherwise it creates the DamageData
        // lazily and publishes it.
        return damageDataFlow.value ?: DamageData(caseId).also { damageDataFlow.value = it }
    }

    private fun DamageReportType.getFileName() = this.toString()

}
