package com.draledor.mobile.vt.domain.repository

import com.draledor.mobile.vt.domain.damagereport.DamageReportType
import java.io.File

/**
 * Helper component, which provides files/directories references
 */
interface FileLocator {
    /**
     * Builds new report photo file reference.
     */
    fun getNewDamagePhotoFile(type: DamageReportType): File

    /**
     * Provides a filesystem directory
     *
     * @param dirName optional directory name
     */
    fun getFilesDir(dirName: String? = null): File
}
