/*
 * Looks up vehicles by licence plate and updates their mileage through Retrofit, running each call
 * on the injected IO dispatcher. Both methods run a blocking execute(), turn a successful
 * VehicleResponse into a Vehicle, and treat an HTTP 404 as Success with null data. Other error
 * statuses become a Failure carrying the server message. Any exception thrown along the way,
 * including one from a missing or unparseable error body, is caught and returned as a Failure.
 */
package com.draledor.mobile.vt.data.vehicle

import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.util.toRepositoryResult
import com.draledor.mobile.vt.data.util.toRepositoryResultWithConverters
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.vehicle.Vehicle
import com.draledor.mobile.vt.domain.vehicle.VehicleRepository
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class VehicleRepositoryImpl(
    private val retrofitApiProvider: RetrofitApiProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : VehicleRepository {

    /**
     * Taken from the provider once when the repository is built, and used only to parse error
     * bodies.
     */
    private val errorParser: Moshi = retrofitApiProvider.networkParser()
    /**
     * The getter asks the provider for the service each time it is read instead of keeping a
     * reference.
     */
    private val vehicleApi: VehicleApi
        get() = retrofitApiProvider.getService(VehicleApi::class.java)

    override suspend fun findVehicleByLicensePlate(licensePlate: String): RepositoryResult<Vehicle?> =
        withContext(ioDispatcher) {
            try {
                // execute() blocks the calling thread, which is why the whole call runs inside
                // withContext(ioDispatcher).
                val response = vehicleApi.findVehicleByLicensePlate(licensePlate)
                    .execute()
                // Type arguments are written out so that null is a valid Success value when a 404
                // occurs.
                response.toRepositoryResultWithConverters<VehicleResponse, Vehicle?>(
                    moshi = errorParser,
                    dataConverter = { vehicleResponse ->
                        vehicleResponse.toVehicle()
                    },
                    errorConverter = { remoteError ->
                        // A 404 means no vehicle was found, which is not an error
                        when (remoteError.httpStatusCode) {
                            404 -> RepositoryResult.Success(
                                data = null
                            )
                            else -> remoteError.toRepositoryResult()
                        }
                    }
                )
            } catch (throwable: Throwable) {
                // Network failures, JSON errors and the IllegalStateException from a missing body
                // all end up here as a Failure.
                RepositoryResult.Failure(throwable)
            }
        }

    override suspend fun updateMileage(
        vehicleId: String,
        value: Int
    ): RepositoryResult<Vehicle?> = withContext(ioDispatcher) {
        try {
            // The id and the new mileage go out together in one MileageUpdate body.
            val response = vehicleApi.updateMileage(
                MileageUpdate(
                    id = vehicleId,
                    mileage = value
                )
            ).execute()
            response.toRepositoryResultWithConverters<VehicleResponse, Vehicle?>(
                moshi = errorParser,
                dataConverter = { vehicleResponse ->
                    vehicleResponse.toVehicle()
                },
                errorConverter = { remoteError ->
                    when (remoteError.httpStatusCode) {
                        // As in the lookup, a 404 gives Success with null data, and any other
                        // status gives a Failure.
                        404 -> RepositoryResult.Success(
                            data = null
                        )
                        else -> remoteError.toRepositoryResult()
                    }
                }
            )
        } catch (throwable: Throwable) {
            // Any exception from the request or from converting the response ends up here as a
            // Failure.
            RepositoryResult.Failure(throwable)
        }
    }
}
