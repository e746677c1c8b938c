/*
 * Maps rental-flow network calls to domain results. Each public suspend method moves to the
 * injected IO dispatcher and runs a blocking Retrofit call. It then passes the response to
 * toRepositoryResultWithConverters with a data converter built from the private mappers. Those
 * mappers chain from the list to the rental, then to the pickup and return data and the vehicle.
 * Four results (end, start, lock, unlock) only wrap toRental. An HTTP 404 becomes Success(null),
 * other error responses go through toRepositoryResult, and any thrown Throwable becomes Failure.
 */
package com.draledor.mobile.vt.data.rentvehicles

import com.draledor.mobile.vt.data.RetrofitApiProvider
import com.draledor.mobile.vt.data.util.toRepositoryResult
import com.draledor.mobile.vt.data.util.toRepositoryResultWithConverters
import com.draledor.mobile.vt.data.vehicle.toVehicle
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import com.draledor.mobile.vt.domain.rentflow.PickupReturnData
import com.draledor.mobile.vt.domain.rentflow.RentFlowRepository
import com.draledor.mobile.vt.domain.rentflow.RentFlowStatus
import com.draledor.mobile.vt.domain.rentflow.RentFuelType
import com.draledor.mobile.vt.domain.rentflow.RentTransmissionType
import com.draledor.mobile.vt.domain.rentflow.RentVehicle
import com.draledor.mobile.vt.domain.rentflow.RentVehicleList
import com.draledor.mobile.vt.domain.rentflow.Rental
import com.draledor.mobile.vt.domain.rentflow.RentalEnd
import com.draledor.mobile.vt.domain.rentflow.RentalStart
import com.draledor.mobile.vt.domain.rentflow.VehicleBlock
import com.draledor.mobile.vt.domain.rentflow.VehicleLock
import com.draledor.mobile.vt.domain.rentflow.VehicleUnlock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The provider supplies both the API service and the error parser, and ioDispatcher is where every
 * blocking execute() call runs.
 */
internal class RentVehiclesRepositoryImpl(
    private val retrofitApiProvider: RetrofitApiProvider,
    private val ioDispatcher: CoroutineDispatcher
) : RentFlowRepository {

    /**
     * The 'Z' is a quoted literal, so no offset is read from the text; the UTC zone set before
     * each parse is what makes these timestamps UTC. SimpleDateFormat is not thread-safe, so
     * each thread parses with its own.
     */
    private val dateFormat: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial { SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        Locale.ENGLISH
    ) }

    /**
     * Fetched once when the repository is built, unlike the service below.
     */
    private val errorParser = retrofitApiProvider.networkParser()

    /**
     * A getter rather than a stored field, so every use calls getService again.
     */
    private val rentVehiclesApi
        get() = retrofitApiProvider.getService(RentVehicleApi::class.java)

    /**
     * The when has no else branch, so a new FuelType constant needs a mapping here before this
     * compiles.
     */
    private fun FuelType.toFuelType(): RentFuelType =
        when (this) {
            FuelType.NONE -> RentFuelType.NONE
            FuelType.DIESEL -> RentFuelType.DIESEL
            FuelType.GASOLINE -> RentFuelType.GASOLINE
            FuelType.ELECTRIC -> RentFuelType.ELECTRIC
            FuelType.ETHANOL -> RentFuelType.ETHANOL
        }

    /**
     * Turns the server's dateTime text into a Date and keeps timezone and branchId as given. The
     * Date is an instant read as UTC, so timezone travels beside it and is not applied to it.
     */
    private fun PickupReturnResponse.toPickupReturnData(): PickupReturnData? {
        // withInitial gives every thread an instance on first get(), so the assertion holds.
        val dateFormat = dateFormat.get()!!
        // Runs on every call, before parse, because the quoted 'Z' in the pattern gives the parser
        // no offset.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Text that does not match the pattern makes parse throw ParseException, which leaves this
        // mapper instead of yielding null.
        return dateFormat.parse(dateTime)?.let { date ->
            PickupReturnData(date, timezone, branchId)
        }
    }

    /**
     * A null fuelType or transmission stays null instead of getting a default. All other fields
     * are copied unchanged.
     */
    private fun RentalVehicleResponse.toRentVehicle(): RentVehicle =
        RentVehicle(
            id = id,
            internalNumber = internalNumber,
            licensePlate = licensePlate,
            name = name,
            imageUrl = imageUrl,
            fuelType = fuelType?.toFuelType(),
            fuelLevel = fuelLevel,
            transmission = transmission?.toTransmission(),
            airCondition = airCondition,
            price = price
        )

    /**
     * A missing rental maps to null. Vehicles keep their response order and are copied into a new
     * mutable list.
     */
    private fun RentVehicleListResponse.toRentVehicleList(): RentVehicleList =
        RentVehicleList(
            rental = rental?.toRental(),
            vehicles = vehicles.map { it.toRentVehicle() }.toMutableList()
        )

    /**
     * Pickup and return data are optional, but vehicleResponse is mapped without a null check
     * through the shared toVehicle mapper. A bad pickup or return timestamp fails the whole
     * conversion.
     */
    private fun RentalResponse.toRental(): Rental =
        Rental(
            id = id,
            pickupData = pickupResponse?.toPickupReturnData(),
            returnData = returnResponse?.toPickupReturnData(),
            vehicle = vehicleResponse.toVehicle(),
            status = statusResponse?.toStatus()
        )

    /**
     * End, start, lock and unlock results all wrap the same toRental mapping and differ only in
     * their wrapper type.
     */
    private fun RentalResponse.toRentalEnd(): RentalEnd =
        RentalEnd(rental = toRental())

    private fun RentalResponse.toRentalStart(): RentalStart =
        RentalStart(rental = toRental())

    /**
     * Exhaustive like the other enum mappers, so a new RentalStatus value must be added here.
     */
    private fun RentalStatus.toStatus(): RentFlowStatus =
        when (this) {
            RentalStatus.OPEN ->
                RentFlowStatus.OPEN
            RentalStatus.CLOSED ->
                RentFlowStatus.CLOSED
            RentalStatus.INVOICED ->
                RentFlowStatus.INVOICED
        }

    private fun TransmissionType.toTransmission(): RentTransmissionType =
        when (this) {
            TransmissionType.AUTOMATIC -> RentTransmissionType.AUTOMATIC
            TransmissionType.MANUAL -> RentTransmissionType.MANUAL
        }

    /**
     * Only the vehicle id is carried into the domain object.
     */
    private fun VehicleBlockResponse.toVehicleBlock(): VehicleBlock =
        VehicleBlock(
            vehicleId = vehicleId
        )

    private fun RentalResponse.toVehicleLock(): VehicleLock =
        VehicleLock(
            rental = toRental()
        )

    private fun RentalResponse.toVehicleUnlock(): VehicleUnlock =
        VehicleUnlock(
            rental = toRental()
        )

    /**
     * execute() blocks the calling thread, which is why the work runs inside
     * withContext(ioDispatcher) and not on the caller's dispatcher.
     */
    override suspend fun blockVehicle(
        vehicleId: String
    ): RepositoryResult<VehicleBlock?> = withContext(ioDispatcher) {
        try {
            val response = rentVehiclesApi.blockVehicle(
                VehicleBlockBody(vehicleId)
            ).execute()
            // A successful body goes through dataConverter. An error response is decoded with
            // errorParser and passed to errorConverter, whose result is returned as is.
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: VehicleBlockResponse ->
                    body.toVehicleBlock()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            // Covers network exceptions from execute() and exceptions from the converters, such as
            // a ParseException raised while mapping dates.
            RepositoryResult.Failure(exception)
        }
    }

    override suspend fun endRental():
        RepositoryResult<RentalEnd?> = withContext(ioDispatcher) {
        try {
            // No request arguments are sent; the call is made as declared by RentVehicleApi.
            val response = rentVehiclesApi.endRental().execute()
            // As elsewhere, a 404 yields Success(null), so callers see null instead of a
            // RentalEnd.
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: RentalResponse ->
                    body.toRentalEnd()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            RepositoryResult.Failure(exception)
        }
    }

    override suspend fun loadVehicleList():
        RepositoryResult<RentVehicleList?> = withContext(ioDispatcher) {
        try {
            // The returned list object may hold an active rental alongside the vehicles.
            val response = rentVehiclesApi.loadVehicleList().execute()
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: RentVehicleListResponse ->
                    body.toRentVehicleList()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            RepositoryResult.Failure(exception)
        }
    }

    override suspend fun lockVehicle(
        commandId: String,
        vehicleId: String
    ): RepositoryResult<VehicleLock?> = withContext(ioDispatcher) {
        try {
            // commandId is passed apart from the body; how it reaches the server is set by
            // RentVehicleApi.
            val response = rentVehiclesApi.lockVehicle(
                commandId,
                VehicleLockBody(vehicleId)
            ).execute()
            // The lock response is a full rental, so the result carries the rental rather than
            // just a lock flag.
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: RentalResponse ->
                    body.toVehicleLock()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            RepositoryResult.Failure(exception)
        }
    }

    override suspend fun startRental():
        RepositoryResult<RentalStart?> = withContext(ioDispatcher) {
        try {
            // Like endRental, no arguments are sent, and the response is mapped through toRental.
            val response = rentVehiclesApi.startRental().execute()
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: RentalResponse ->
                    body.toRentalStart()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            RepositoryResult.Failure(exception)
        }
    }

    override suspend fun unlockVehicle(
        commandId: String
    ): RepositoryResult<VehicleUnlock?> = withContext(ioDispatcher) {
        try {
            // Unlike lockVehicle, only the commandId is sent, with no vehicle id or body.
            val response = rentVehiclesApi.unlockVehicle(commandId).execute()
            response.toRepositoryResultWithConverters(
                errorParser,
                dataConverter = { body: RentalResponse ->
                    body.toVehicleUnlock()
                },
                errorConverter = { error ->
                    when (error.httpStatusCode) {
                        // Treat not found as a successful empty result
                        404 -> RepositoryResult.Success(null)
                        else -> error.toRepositoryResult()
                    }
                }
            )
        } catch (exception: Throwable) {
            // Any throwable from this call is returned as Failure rather than rethrown to the
            // caller.
            RepositoryResult.Failure(exception)
        }
    }
}
