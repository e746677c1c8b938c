/*
 * Keeps the currently selected vehicle in a state flow and passes plate lookups and mileage
 * updates straight to the vehicle repository, converting their results. Before a vehicle is
 * published, setVehicle downloads every pictogram image through the image cache in parallel and
 * reads each image's dimensions. Vehicles stored in the flow therefore carry pictograms with image
 * properties filled in.
 */
package com.draledor.mobile.vt.domain.vehicle

import android.graphics.BitmapFactory
import android.util.Log
import com.draledor.mobile.vt.domain.damagereport.InteractionResult
import com.draledor.mobile.vt.domain.damagereport.InteractionResult.ErrorResult
import com.draledor.mobile.vt.domain.damagereport.InteractionResult.SuccessResult
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.repository.toInteractorResult
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import com.draledor.mobile.vt.domain.imagecache.ImageCacheRepository

class VehicleInteractor(
    private val ioDispatcher: CoroutineDispatcher,
    private val imageCacheRepository: ImageCacheRepository,
    private val vehicleRepository: VehicleRepository,
) {

    /**
     * Stays null until the first successful setVehicle; a failed setVehicle leaves the previous
     * value untouched.
     */
    private val vehicle = MutableStateFlow<Vehicle?>(null)

    suspend fun findVehicleByLicensePlate(licensePlate: String): InteractionResult<Vehicle> {
        return vehicleRepository.findVehicleByLicensePlate(licensePlate).toInteractorResult()
    }

    suspend fun updateMileage(vehicleId: String, mileage: Int): InteractionResult<Vehicle> {
        return vehicleRepository.updateMileage(vehicleId, mileage).toInteractorResult()
    }

    fun getCurrentVehicle(): Vehicle? {
        return vehicle.value
    }

    fun getCurrentVehicleFlow(): Flow<Vehicle?> {
        return vehicle
    }

    suspend fun setVehicle(targetVehicle: Vehicle): InteractionResult<Unit> {
        return withContext(ioDispatcher) {
            val imageMap = targetVehicle.pictograms
                .map {
                    // Each download starts its own async child at once, so all images load
                    // concurrently and are only awaited afterwards.
                    it to async {
                        imageCacheRepository.downloadImage(it.imageUrl)
                    }
                }
            val updatedPictograms = mutableListOf<Pictogram>()
            // Results are awaited in the original list order, so updatedPictograms keeps the same
            // pictogram order as the input vehicle.
            for ((pictogram: Pictogram, image: Deferred<RepositoryResult<File>>) in imageMap) {
                // Any failed or empty download aborts the whole update.
                val file = (image.await() as? RepositoryResult.Success)?.data
                    ?: return@withContext ErrorResult()
                val imageProperties = toImageProperties(file)
                    ?: return@withContext ErrorResult()
                updatedPictograms += Pictogram(
                    projection = pictogram.projection,
                    imageUrl = pictogram.imageUrl,
                    imageProperties = imageProperties
                )
            }
            // The copy keeps every other field of targetVehicle and replaces only the pictograms.
            // With an empty pictogram list nothing is downloaded and the vehicle is set as is.
            vehicle.value = targetVehicle.copy(pictograms = updatedPictograms)
            SuccessResult(Unit)
        }
    }

    /**
     * Returns null only when reading the bounds throws; any file that decodes without an exception
     * yields properties.
     */
    private fun toImageProperties(file: File): ImageProperties? {
        return try {
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = true // Do not really load the bitmap.
            BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
            ImageProperties(
                file = file,
                width = bitmapOptions.outWidth,
                height = bitmapOptions.outHeight
            )
        } catch (e: Throwable) {
            Log.e("VehicleInteractor", "Could not get image properties for file ${file.absolutePath}")
            null
        }
    }
}
