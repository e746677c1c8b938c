/*
 * Resolves app storage folders, preferring external app-specific storage. It builds one fixed
 * photo file path per report type inside a subfolder.
 */
package com.draledor.mobile.vt.data.damage

import android.content.Context
import com.draledor.mobile.vt.domain.damagereport.DamageReportType
import com.draledor.mobile.vt.domain.repository.FileLocator
import java.io.File

class DamagePhotoFileProvider(
  private val context: Context
) : FileLocator {
  override fun getFilesDir(type: String?): File {
    // getExternalFilesDir returns null when external storage is unavailable, so internal filesDir
    // is the fallback.
    return context.getExternalFilesDir(type) ?: context.filesDir
  }

  override fun getNewDamagePhotoFile(type: DamageReportType): File {
    // mkdirs runs on every call so the folder exists before writing. The name comes from the enum
    // constant, so repeated calls for one type return the same path.
    return File(getFilesDir(), NEW_DAMAGE_PHOTOS_FOLDER).apply { mkdirs() }
        .let { File(it, "${type.name}.jpg") }
  }

  companion object {
    private const val NEW_DAMAGE_PHOTOS_FOLDER = "new_damage_photos"
  }
}
