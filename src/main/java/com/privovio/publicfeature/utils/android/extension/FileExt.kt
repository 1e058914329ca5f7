/*
 * Image file helpers built on BitmapFactory and ExifInterface: decode at a reduced sample size,
 * rotate upright by the EXIF orientation, scale down, compress to JPEG, and write into the cache.
 * resizeCompressRotateImage calls resizeAndCompressAndRotateImageToByteArray again at falling
 * quality until the bytes fit, and that function takes its rotation from exifRotationDegrees. The
 * other helpers check a file's size, existence or orientation.
 */
package com.privovio.publicfeature.utils.android.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * 讀取圖片檔，依 EXIF 方向轉正、長邊縮到 [maxLength] 以內，壓縮成 JPEG 的 bytes
 */
@Throws(IOException::class)
fun File.resizeAndCompressAndRotateImageToByteArray(maxLength: Int = 1920, quality: Int = 80): ByteArray {
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(absolutePath, bounds)
    var sampleSize = 1
    // Doubles the sample size while the halved image would still reach maxLength on some side. For
    // example, 8000x6000 with maxLength 1920: 8000/2=4000 and 8000/4=2000 both reach 1920, so
    // sampleSize becomes 4; 8000/8=1000 stops it, and the decode is about 2000x1500.
    while (bounds.outWidth / (sampleSize * 2) >= maxLength || bounds.outHeight / (sampleSize * 2) >= maxLength) {
        sampleSize *= 2
    }
    val decoded = BitmapFactory.decodeFile(absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?: throw IOException("Cannot decode image $absolutePath")
    val degrees = exifRotationDegrees()
    // Brings the long side down to maxLength and never enlarges: 2000x1500 with 1920 gives 0.96,
    // so the result is 1920x1440.
    val scale = minOf(1f, maxLength.toFloat() / maxOf(decoded.width, decoded.height))
    val matrix = Matrix().apply {
        postRotate(degrees)
        postScale(scale, scale)
    }
    val bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    return ByteArrayOutputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        output.toByteArray()
    }
}

/**
 * 依 EXIF 方向，這張圖要順時針轉正的角度（正常或其他方向為 0）
 */
fun File.exifRotationDegrees(): Float =
    when (ExifInterface(absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        // Only the three plain rotations map to degrees; mirrored or transposed orientations give
        // 0.
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }

/**
 * 刪除存在的檔案
 */
fun File.deleteIfExist() {
    if (exists()) delete()
}

/**
 * 檔案大小是否小於 [size] bytes
 */
fun File.isSizeLessThan(size: Long): Boolean = length() < size

/**
 * EXIF 方向是否為正（未標示方向也算正）
 */
fun File.isImageOrientationNormal(): Boolean =
    when (runCatching { ExifInterface(absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
        .getOrDefault(ExifInterface.ORIENTATION_NORMAL)) {
        // Only normal or undefined counts as upright; a failed read falls back to normal and so
        // gives true.
        ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_UNDEFINED -> true
        else -> false
    }

/**
 * 依 EXIF 方向轉正、縮到 [targetWidth] x [targetHeight] 以內，並降低 JPEG 品質直到小於 [targetSize] bytes，
 * 寫到 cache 的新檔案後回傳
 */
@Throws(IOException::class)
fun File.resizeCompressRotateImage(context: Context, targetSize: Long, targetWidth: Int, targetHeight: Int): File {
    var quality = 90
    // maxLength is the smaller target side, so the long side fits both targets, e.g. 1080 for
    // 1080x1920.
    var bytes = resizeAndCompressAndRotateImageToByteArray(maxLength = minOf(targetWidth, targetHeight), quality = quality)
    // Quality steps 90, 80, … down to 10 at most, decoding the file again each time; the bytes
    // from the last step are written even if they still reach targetSize.
    while (bytes.size >= targetSize && quality > 10) {
        quality -= 10
        bytes = resizeAndCompressAndRotateImageToByteArray(maxLength = minOf(targetWidth, targetHeight), quality = quality)
    }
    return File(context.cacheDir, "transportable-${System.nanoTime()}.jpg").apply { writeBytes(bytes) }
}
