/*
 * Downloads an image through Coil's shared image loader and hands back the OkHttp disk-cache file
 * expected to hold its bytes, turning Coil's callback target into a suspending call. The caller
 * suspends until the target reports success or error, and each outcome completes one shared
 * deferred result.
 */
package com.draledor.mobile.vt.data.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import coil.request.ImageRequest
import coil.target.Target
import coil.util.CoilUtils
import com.draledor.mobile.vt.domain.repository.RepositoryResult
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl

class ImageCacheRepository(private val context: Context) : com.draledor.mobile.vt.domain.imagecache.ImageCacheRepository {

    override suspend fun downloadImage(url: String): RepositoryResult<File> {
        // Each callback completes this deferred exactly once, and its value is what the suspended
        // caller receives.
        val callback = CompletableDeferred<RepositoryResult<File>>()

        val request = ImageRequest.Builder(context)
                .data(url)
                .target(object : Target {
                    override fun onSuccess(result: Drawable) {
                        // Only the cache's directory is used here, to build the entry's path; the
                        // code does not check that the file exists.
                        val cache = CoilUtils.createDefaultCache(context)

                        try {
                            // the body of an OkHttp disk cache entry is stored in the ".1" file
                            val file = File(cache.directory, Cache.key(url.toHttpUrl()) + ".1")
                            callback.complete(RepositoryResult.Success(file))
                        } catch (e: Exception) {
                            Log.e("ImageCacheRepository",
                                    "Could not get file after successful download for image $url")
                            callback.complete(RepositoryResult.Failure(e))
                        }
                    }

                    override fun onError(error: Drawable?) {
                        Log.e("ImageCacheRepository", "Could not download image for $url")
                        // Coil's error drawable carries no cause, so callers only ever get a bare
                        // IOException for a failed download.
                        callback.complete(RepositoryResult.Failure(IOException()))
                    }
                }).build()

        val imageLoader = coil.Coil.imageLoader(context)
        imageLoader.enqueue(request)

        // The call resumes only after onSuccess or onError has completed the deferred.
        return callback.await()
    }
}
