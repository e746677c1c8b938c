/*
 * Fetches a vehicle's damages as a Kotlin suspend call; the Continuation receives a
 * RepositoryResult wrapping the damage list.
 */
package com.draledor.mobile.vt.domain.damage;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RemoteDamageRepository {

    Object getRemoteDamages(String vehicleId, Continuation<? super RepositoryResult<? extends List<Damage>>> continuation);

}
