/*
 * A single suspending call whose outcome, including the cached File on success, comes wrapped in
 * RepositoryResult.
 */
package com.draledor.mobile.vt.domain.imagecache

import com.draledor.mobile.vt.domain.repository.RepositoryResult
import java.io.File

/**
 * Downloads an image and gives back the file it is cached in.
 */
interface ImageCacheRepository {
    suspend fun downloadImage(url: String): RepositoryResult<File>
}
