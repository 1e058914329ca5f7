package com.privovio.community.utils.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * An image file read at most [maxWidth] pixels wide, its sides kept in proportion.
 */
class BitmapScaler(private val file: File, private val maxWidth: Int) {
    /**
     * The scaled image, or null when the file is not an image.
     */
    val scaled: Bitmap?
        get() {
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
            if (bitmap.width <= maxWidth) return bitmap
            val height = (bitmap.height.toLong() * maxWidth / bitmap.width).toInt().coerceAtLeast(1)
            return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true)
        }
}
