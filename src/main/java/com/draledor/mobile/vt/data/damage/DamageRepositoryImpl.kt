package com.draledor.mobile.vt.data.damage

import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.util.toRepositoryResultConvertedData
import com.draledor.mobile.vt.domain.damage.RemoteDamageRepository
import com.draledor.mobile.vt.domain.damagereport.DamageReportType
import com.draledor.mobile.vt.domain.damagereport.PhotoIds
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.vehicle.VehicleSide
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DamageRepositoryImpl(
  private val retrofitApiProvider: RetrofitApiProvider,
  private val ioDispatcher: CoroutineDispatcher
) : RemoteDamageRepository {

  private val parser = retrofitApiProvider.networkParser()
  /**
   * Looked up from the provider on each access rather than stored once.
   */
  private val damageApi: DamageApi
    get() = retrofitApiProvider.getService(DamageApi::class.java)

  /**
   * Runs on ioDispatcher because execute below blocks the calling thread until the response
   * arrives.
   */
  override suspend fun getRemoteDamages(vehicleId: String): RepositoryResult<List<com.draledor.mobile.vt.domain.damage.Damage>> = withContext(
    ioDispatcher
  ) {
    try {
      val call = damageApi.getDamages(vehicleId)
      val response = call.execute()
      // The index counts every damage across all cases, including dropped ones, so an unknown
      // damage that comes third overall gets segmentNumber 3.
      response.toRepositoryResultConvertedData(parser) { damageCasesResponse ->
        damageCasesResponse.asSequence()
          .map { it.damages }
          .flatten()
          .mapIndexedNotNull { index, damage -> damage.toDomain(index) }
          .toList()
      }
    } catch (throwable: Throwable) {
      RepositoryResult.Failure(exception = throwable)
    }
  }

  private fun Damage.toDomain(index: Int): com.draledor.mobile.vt.domain.damage.Damage? {
    // Unknown damages have no position; they sit at the origin and are numbered by their index
    return if (DamageKt.isUnknownDamage(this)) {
      com.draledor.mobile.vt.domain.damage.Damage(
        id = id,
        segmentX = 0,
        segmentY = 0,
        segmentNumber = index + 1,
        projection = coordinate?.projection?.toDomainProjection() ?: VehicleSide.UNKNOWN,
        photos = photos.toPhotoIds()
      )
    } else {
      // A damage with no coordinate, or with a segment number outside 1 to 9, yields null and is
      // left out of the list.
      coordinate?.let { damageCoordinate ->
        damageCoordinate.segmentNumber.toValidSegmentNumberOrNull()?.let { segmentNumber ->
          com.draledor.mobile.vt.domain.damage.Damage(
            id = id,
            segmentX = damageCoordinate.x,
            segmentY = damageCoordinate.y,
            segmentNumber = segmentNumber,
            projection = damageCoordinate.projection.toDomainProjection(),
            photos = photos.toPhotoIds()
          )
        }
      }
    }
  }

  /**
   * Folds into one PhotoIds that apply mutates in place; a null list gives a default PhotoIds.
   */
  private fun List<DamagePhoto>?.toPhotoIds(): PhotoIds = this?.fold(PhotoIds()) { photoIds, damagePhoto ->
    photoIds.apply {
      if (damagePhoto.type == "UNKNOWN_PHOTO_TYPE") {
        additional.add(damagePhoto.url)
      } else {
        // A later photo of the same type replaces the earlier URL, and all unmatched types land
        // together under UNKNOWN.
        mandatory[damagePhoto.type.toDomainPhotoType()] = damagePhoto.url
      }
    }
  } ?: PhotoIds()

  private fun String.toDomainPhotoType(): DamageReportType = when (this) {
    "DAMAGE_AREA" -> DamageReportType.DAMAGE_OVERVIEW
    "OVERVIEW_WITH_REGISTRATION" -> DamageReportType.LICENSE_PLATE
    "DAMAGE_DETAIL" -> DamageReportType.DAMAGE_DETAIL
    else -> DamageReportType.UNKNOWN
  }

  private fun String.toDomainProjection(): VehicleSide = when (this) {
    "FRONT_SIDE" -> VehicleSide.FRONT_SIDE
    "BACK_SIDE" -> VehicleSide.BACK_SIDE
    "PASSENGER_SIDE" -> VehicleSide.PASSENGER_SIDE
    "DRIVER_SIDE" -> VehicleSide.DRIVER_SIDE
    "TOP" -> VehicleSide.TOP
    else -> VehicleSide.UNKNOWN
  }

  /**
   * Converts a 1-based segment number to 0-based, so 5 becomes 4, while 0 or 10 gives null.
   */
  private fun Int.toValidSegmentNumberOrNull() = if (this in 1..9) {
    this - 1
  } else {
    null
  }
}
