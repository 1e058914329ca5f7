/*
 * Rotates a bitmap upright by its file's EXIF orientation and recycles the source once a different
 * rotated bitmap replaces it.
 */
package com.privovio.publicfeature.utils.android.extension

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File

/**
 * 依 [file] 的 EXIF 方向轉正這張圖；方向為正常或讀不到時回傳原圖
 */
fun Bitmap.applyExifOrientation(file: File): Bitmap {
    val degrees = file.exifRotationDegrees()
    if (degrees == 0f) return this
    val rotated = Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { setRotate(degrees) }, true)
    if (rotated !== this) recycle()
    return rotated
}
