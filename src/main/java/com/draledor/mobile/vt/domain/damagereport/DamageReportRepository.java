/*
 * Suspending operations for a damage report. They open a case for a vehicle, upload a photo file,
 * and add damage data with its photo ids. They also delete a damage from a case and submit a case.
 * Each result arrives through the Continuation wrapped in a RepositoryResult.
 */
package com.draledor.mobile.vt.domain.damagereport;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

import okhttp3.ResponseBody;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface DamageReportRepository {
    Object openDamageCase(String vehicleId, Continuation<? super RepositoryResult<String>> continuation);

    Object addDamage(DamageData damageData, PhotoIds photoIds, Continuation<? super RepositoryResult<String>> continuation);

    Object uploadPhoto(File file, Continuation<? super RepositoryResult<String>> continuation);

    Object deleteDamage(String damageCaseId, String damageId, Continuation<? super RepositoryResult<ResponseBody>> continuation);

    Object submitDamageCase(String caseId, Continuation<? super RepositoryResult<String>> continuation);
}
