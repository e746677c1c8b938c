/*
 * Pairs an image file with its pixel width and height.
 */
package com.draledor.mobile.vt.domain.vehicle

import java.io.File

data class ImageProperties(
        val file : File,
        val width : Int,
        val height : Int
)
