package com.privovio.compress_image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

/**
 * What [resizeAndCompressAndRotateImage] does with an image: the file to read, the folder the
 * result goes to, the largest size in bytes the result may have and the box its sides must fit.
 */
data class CompressSetting(
    val inputFile: File,
    val cacheDir: File,
    val maxSize: Int = 1024 * 1024,
    val maxWidth: Int = 1920,
    val maxHeight: Int = 1920
)

/** The lowest JPEG quality tried before the result is kept as it is. */
private const val MIN_QUALITY = 10

/** How much the JPEG quality drops on each try. */
private const val QUALITY_STEP = 10

/**
 * Turns the image upright by its EXIF orientation, scales it down to fit the setting's box and
 * writes it as a JPEG into the setting's folder, lowering the quality until it fits the setting's
 * byte limit (or the quality reaches its floor). The input file is left as it is.
 *
 * @return the new file
 * @throws IOException when the input is not an image that can be read
 */
fun resizeAndCompressAndRotateImage(setting: CompressSetting): File {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    setting.inputFile.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        throw IOException("Not an image: ${setting.inputFile.path}")
    }
    // Decode at a power of two that keeps both sides at least the box, then scale exactly.
    var sampleSize = 1
    while (bounds.outWidth / (sampleSize * 2) >= setting.maxWidth &&
        bounds.outHeight / (sampleSize * 2) >= setting.maxHeight
    ) {
        sampleSize *= 2
    }
    val decoded = setting.inputFile.inputStream().use {
        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    } ?: throw IOException("Cannot decode: ${setting.inputFile.path}")

    val matrix = Matrix()
    val rotation = readRotation(setting.inputFile)
    if (rotation != 0) matrix.postRotate(rotation.toFloat())
    // The box applies to the upright image, so a quarter turn swaps the sides.
    val (uprightWidth, uprightHeight) = if (rotation % 180 == 0) {
        decoded.width to decoded.height
    } else {
        decoded.height to decoded.width
    }
    val scale = min(
        1f,
        min(setting.maxWidth.toFloat() / uprightWidth, setting.maxHeight.toFloat() / uprightHeight)
    )
    if (scale < 1f) matrix.postScale(scale, scale)
    val bitmap = if (matrix.isIdentity) {
        decoded
    } else {
        Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    }

    var quality = 100
    var bytes = bitmap.toJpeg(quality)
    while (bytes.size > setting.maxSize && quality > MIN_QUALITY) {
        quality = max(MIN_QUALITY, quality - QUALITY_STEP)
        bytes = bitmap.toJpeg(quality)
    }
    setting.cacheDir.mkdirs()
    val output = File(
        setting.cacheDir,
        "compressed_${System.currentTimeMillis()}_${setting.inputFile.nameWithoutExtension}.jpg"
    )
    output.writeBytes(bytes)
    return output
}

private fun Bitmap.toJpeg(quality: Int): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

/** The clockwise turn in degrees that the image's EXIF orientation asks for, 0 without one. */
private fun readRotation(file: File): Int = runCatching {
    when (ExifInterface(file.path).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}.getOrDefault(0)
