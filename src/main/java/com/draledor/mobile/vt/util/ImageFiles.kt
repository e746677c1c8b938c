/*
 * Resolves files in the app's external pictures directory. It turns them into content URIs through
 * the FileProvider named by the application ID plus ".provider".
 */
package com.draledor.mobile.vt.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.draledor.mobile.vt.BuildConfig
import java.io.File

/**
 * Returns null when that directory is unavailable. The file itself is not created here.
 */
fun Context.getImageFile(fileName: String): File? =
    getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ?.let { dir -> File(dir, fileName) }

fun Context.uriForFile(file: File): Uri =
    FileProvider.getUriForFile(this, "${BuildConfig.APPLICATION_ID}.provider", file)
