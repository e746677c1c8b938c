/*
 * Moves files and shrinks image files in place until they fit a byte limit. The suspend variants
 * run the blocking work in the given context. Shrinking decodes the image at a power-of-two sample
 * size, rewrites the file as JPEG, and rechecks the result by recursion.
 */
package com.draledor.mobile.vt.domain.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Copies this file to the target, then deletes this file; any throwable in either step is logged
 * and yields false.
 */
suspend fun File.moveTo(context: CoroutineContext, target: File, overwrite: Boolean = true): Boolean =
        withContext(context) {

            try {
                copyTo(target, overwrite)
                delete()
                true
            } catch (throwable: Throwable) {
                Log.e("File", "Could not copy file with photo")
                false
            }
        }

suspend fun File.ensureImageFileSizeIn(context: CoroutineContext, bytes: Long): Boolean = withContext(context) {
    ensureImageFileSizeIn(bytes)
}

fun File.ensureImageFileSizeIn(bytes: Long): Boolean {
    if (this.length() <= bytes) return true

    try {
        var sampleSize = 1
        // Sampling by n cuts the pixel count by n², so for 5,000,000 bytes and a 1,000,000 limit
        // the loop tries 1, 2 and 4, and stops at 4 (312,500).
        while (this.length() / (sampleSize * sampleSize) > bytes) {
            sampleSize *= 2
        }

        val option = BitmapFactory.Options()
        option.inSampleSize = sampleSize

        // Load the scaled bitmap from this image, save it to this file, and recheck it.
        val bitmap = BitmapFactory.decodeFile(absolutePath, option) ?: return false
        createNewFile()
        return FileOutputStream(this)
                .use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                .let { compressed ->
                    if (compressed) {
                        // Recursion allows for further downsizing.
                        ensureImageFileSizeIn(bytes)
                    } else {
                        // We could not write to the file.
                        false
                    }
                }
    } catch (e: Exception) {
        return false
    }
}
