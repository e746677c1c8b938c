/*
 * Damage entry with a required remote id, pictogram and coordinates. toSubmittedDamage builds it
 * from DamageData once a remote id is supplied.
 */
package com.draledor.mobile.vt.domain.damagereport

import com.draledor.mobile.vt.domain.vehicle.Pictogram

data class SubmittedDamage(
    val damageCaseId: String,
    val damageRemoteId: String,
    val pictogram: Pictogram,
    val coordinates: Coordinates,
    val photos: Photos = Photos()
) {
    companion object {
        /**
         * Takes the remote id from the parameter and ignores the receiver's damageRemoteId. photos
         * is passed by reference, so both objects share the same Photos.
         */
        fun DamageData.toSubmittedDamage(damageRemoteId: String) =
            if (coordinates != null && pictogram != null) {
                SubmittedDamage(
                    damageCaseId,
                    damageRemoteId,
                    pictogram,
                    coordinates,
                    photos
                )
            } else {
                // Returns null if coordinates or pictogram is missing, since both are non-null
                // here.
                null
            }
    }
}
