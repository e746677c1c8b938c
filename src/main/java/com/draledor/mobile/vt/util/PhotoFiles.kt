/*
 * Fragment wrappers over the context image-file helpers, with "photo.jpg" as the default photo
 * name. requireContext throws if the fragment is not attached.
 */
package com.draledor.mobile.vt.util

import androidx.fragment.app.Fragment
import android.net.Uri
import java.io.File
import java.io.IOException

private const val PHOTO_FILE_NAME = "photo.jpg"

/**
 * createNewFile keeps an existing file as it is. It throws IOException on failure.
 */
@Throws(IOException::class)
fun Fragment.createImageFile(fileName: String): File? =
    requireContext().getImageFile(fileName)
        ?.apply { createNewFile() }

fun Fragment.getFileForPhoto(): File? = getImageFile(PHOTO_FILE_NAME)

fun Fragment.getImageFile(fileName: String): File? =
    requireContext().getImageFile(fileName)

fun Fragment.uriForFile(file: File): Uri = requireContext().uriForFile(file)

@Throws(IOException::class)
fun Fragment.uriForPhotoFile(): Uri? = uriForPhotoFile(fileName = PHOTO_FILE_NAME)

/**
 * Returns null when the pictures directory is unavailable. Otherwise it creates the file first and
 * then returns its content URI.
 */
@Throws(IOException::class)
fun Fragment.uriForPhotoFile(fileName: String): Uri? =
    createImageFile(fileName)
        ?.let { file -> uriForFile(file) }
