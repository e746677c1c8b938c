/*
 * Connects the domain's damage-report operations to a remote damage service: opening a case,
 * uploading photos, adding and deleting damages, and submitting the case. Each suspend method
 * switches to the injected IO dispatcher and makes a blocking Retrofit call. The response is then
 * turned into a RepositoryResult with the shared error parser. Any Throwable thrown along the way
 * becomes a Failure instead of propagating. Before a damage is added, its domain data is mapped
 * into a request. Photo IDs are tagged with service photo-type strings, and the damage coordinates
 * are combined with the pictogram's vehicle side.
 */
package com.draledor.mobile.vt.data.damagereport

import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.damage.AddDamageRequest
import com.draledor.mobile.vt.data.damage.Coordinates
import com.draledor.mobile.vt.data.damage.DamageApi
import com.draledor.mobile.vt.data.damage.OpenDamageCaseRequest
import com.draledor.mobile.vt.data.damage.OpenDamageCaseResponse
import com.draledor.mobile.vt.data.damage.Photo
import com.draledor.mobile.vt.data.util.toRepositoryResult
import com.draledor.mobile.vt.data.util.toRepositoryResultConvertedData
import com.draledor.mobile.vt.domain.damagereport.Coordinates as DamageCoordinates
import com.draledor.mobile.vt.domain.damagereport.DamageData
import com.draledor.mobile.vt.domain.damagereport.DamageReportRepository
import com.draledor.mobile.vt.domain.damagereport.DamageReportType
import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.vehicle.Pictogram
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File

internal class DamageReportRepositoryImpl(
    private val retrofitApiProvider: RetrofitApiProvider,
    private val ioDispatcher: CoroutineDispatcher
) : DamageReportRepository {

    /**
     * Obtained once at construction and reused by every call to interpret error responses.
     */
    private val errorParser = retrofitApiProvider.networkParser()

    /**
     * A getter, so getService is called again on every access rather than cached in this class.
     */
    private val damageApi get() = retrofitApiProvider.getService(DamageApi::class.java)

    /**
     * Returns null when coordinates or pictogram are missing, which addDamage reports as a failure
     * without contacting the service.
     */
    private fun DamageData.toDamageRequest(photoIds: PhotoIds): AddDamageRequest? {
        // Each entry is destructured as (type, id); photos whose type has no request mapping are
        // silently dropped rather than failing the request.
        val mandatoryPhotos = photoIds.mandatory.mapNotNull { (type, id) ->
            type.toRequestPhotoType()?.let { Photo(id, it) }
        }
        // Additional photos carry no type information, so every one is labelled with the generic
        // unknown type string.
        val additionalPhotos = photoIds.additional.map {
            Photo(it, "UNKNOWN_PHOTO_TYPE")
        }
        // Mandatory photos come first, followed by additional ones, in their original order.
        val photos = mutableListOf<Photo>().apply {
            addAll(mandatoryPhotos)
            addAll(additionalPhotos)
        }
        // The inner `return null` exits toDamageRequest itself, so coordinates without a pictogram
        // yield null, as do missing coordinates through the outer elvis.
        val coordinates = coordinates?.let { toRequestCoordinates(it, pictogram ?: return null) }
            ?: return null
        return AddDamageRequest(
            damageCaseId = damageCaseId,
            coordinates = coordinates,
            photos = photos
        )
    }

    private fun toRequestCoordinates(
        damageCoordinates: DamageCoordinates,
        pictogram: Pictogram
    ): Coordinates {
        // Segment x, y and number are passed through unchanged; only the projection is translated
        // from the pictogram's side.
        return Coordinates(
            projection = pictogram.projection.toRequestProjection(),
            x = damageCoordinates.segmentX,
            y = damageCoordinates.segmentY,
            segmentNumber = damageCoordinates.segmentNumber
        )
    }

    /**
     * Domain names differ from service names, e.g. DAMAGE_OVERVIEW is sent as DAMAGE_AREA; types
     * reaching the else branch map to null and their photos are omitted.
     */
    private fun DamageReportType.toRequestPhotoType(): String? =
        when (this) {
            DamageReportType.DAMAGE_DETAIL -> "DAMAGE_DETAIL"
            DamageReportType.DAMAGE_OVERVIEW -> "DAMAGE_AREA"
            DamageReportType.LICENSE_PLATE -> "OVERVIEW_WITH_REGISTRATION"
            DamageReportType.UNKNOWN -> "UNKNOWN_PHOTO_TYPE"
            else -> null
        }

    /**
     * Unlisted sides fall back to the unknown projection string instead of aborting the request.
     */
    private fun VehicleSide.toRequestProjection(): String =
        when (this) {
            VehicleSide.FRONT_SIDE -> "FRONT_SIDE"
            VehicleSide.BACK_SIDE -> "BACK_SIDE"
            VehicleSide.DRIVER_SIDE -> "DRIVER_SIDE"
            VehicleSide.PASSENGER_SIDE -> "PASSENGER_SIDE"
            VehicleSide.TOP -> "TOP"
            VehicleSide.UNDER_BODY -> "UNDER_BODY"
            VehicleSide.INTERIOR -> "INTERIOR"
            else -> "UNKNOWN_PROJECTION"
        }

    override suspend fun uploadPhoto(photoFile: File): RepositoryResult<String> =
        withContext(ioDispatcher) {
            try {
                val type = "multipart/form-data".toMediaTypeOrNull()
                val body = photoFile.asRequestBody(type)
                // The file is sent under the form field name "file" with its own file name.
                val multipartBody = MultipartBody.Part.createFormData(
                    "file", photoFile.name, body
                )
                // execute() blocks the calling thread, which is why the work runs inside
                // withContext(ioDispatcher).
                val response = damageApi.uploadPhoto(multipartBody).execute()
                // On success only the returned photo id is kept; this is the value later passed in
                // PhotoIds.
                response.toRepositoryResultConvertedData(errorParser) { it.id }
            } catch (e: Throwable) {
                RepositoryResult.Failure(e)
            }
        }

    override suspend fun addDamage(
        damageReport: DamageData,
        photoIds: PhotoIds
    ): RepositoryResult<String> =
        withContext(ioDispatcher) {
            try {
                // A null request ends the coroutine block early with an IllegalArgumentException
                // failure, and no network call is made.
                val request = damageReport.toDamageRequest(photoIds)
                    ?: return@withContext RepositoryResult.Failure(
                        IllegalArgumentException("Damage location unspecified")
                    )
                val response = damageApi.addDamage(request).execute()
                response.toRepositoryResultConvertedData(errorParser) { it.damageId }
            } catch (e: Throwable) {
                RepositoryResult.Failure(e)
            }
        }

    override suspend fun deleteDamage(
        damageCaseId: String,
        damageRemoteId: String
    ): RepositoryResult<ResponseBody> =
        withContext(ioDispatcher) {
            try {
                val response = damageApi.deleteDamage(damageCaseId, damageRemoteId).execute()
                // The raw response body is returned without conversion, unlike the other calls.
                response.toRepositoryResult(errorParser)
            } catch (e: Throwable) {
                RepositoryResult.Failure(e)
            }
        }

    override suspend fun openDamageCase(
        vehicleId: String
    ): RepositoryResult<String> =
        withContext(ioDispatcher) {
            try {
                val request = OpenDamageCaseRequest(vehicleId)
                val response = damageApi.openDamageCase(request).execute()
                response.toRepositoryResultConvertedData(errorParser) { it.damageCaseId }
            } catch (e: Throwable) {
                RepositoryResult.Failure(e)
            }
        }

    override suspend fun submitDamageCase(damageCaseId: String): RepositoryResult<String> =
        withContext(ioDispatcher) {
            try {
                // The submit request reuses the open-case response type purely as a wrapper for
                // the case ID.
                val request = OpenDamageCaseResponse(damageCaseId)
                val response = damageApi.submitDamageCase(request).execute()
                response.toRepositoryResultConvertedData(errorParser) { it.damageCaseId }
            } catch (e: Throwable) {
                RepositoryResult.Failure(e)
            }
        }
}
