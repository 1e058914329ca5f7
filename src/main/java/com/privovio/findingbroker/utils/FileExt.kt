package com.privovio.findingbroker.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File

fun File.deleteIfExist() {
    if (exists()) delete()
}

fun File.isSizeLessThan(bytes: Long): Boolean = length() < bytes

/** True when the picture needs no turn to stand upright (its EXIF says normal, or says nothing). */
fun File.isOrientationNormal(): Boolean = exifRotation() == 0

/**
 * A JPEG copy of this picture in the cache, turned upright, scaled down to fit [maxWidth] x [maxHeight] and
 * compressed until it is at most [limitBytes] (down to quality 50); null when the picture can't be read.
 */
fun File.resizeCompressRotateImage(context: Context, limitBytes: Long, maxWidth: Int, maxHeight: Int): File? {
    val bitmap = BitmapFactory.decodeFile(path) ?: return null
    val (width, height) = if (exifRotation() % 180 == 0) bitmap.width to bitmap.height else bitmap.height to bitmap.width
    val scale = minOf(1f, maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    val matrix = Matrix().apply {
        postScale(scale, scale)
        postRotate(exifRotation().toFloat())
    }
    val output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    val file = File(context.cacheDir, "resized_$nameWithoutExtension.jpg")
    var quality = 90
    do {
        file.outputStream().use { output.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        quality -= 10
    } while (file.length() > limitBytes && quality >= 50)
    return file
}

private fun File.exifRotation(): Int = ExifInterface(path).rotationDegrees
