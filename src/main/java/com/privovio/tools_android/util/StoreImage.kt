package com.privovio.tools_android.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException

/**
 * Saves the bitmap as Pictures/[folder]/[fileName] (below Android 10, with the storage permission
 * granted) and gives the file's path.
 */
fun Context.storeImageBelowQ(
    folder: String,
    fileName: String,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat
): Result<String> = runCatching {
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder)
    if (!dir.exists() && !dir.mkdirs()) throw IOException("Cannot create $dir")
    val file = File(dir, fileName)
    file.outputStream().use { bitmap.compress(format, 100, it) }
    file.absolutePath
}

/**
 * Adds the bitmap as a JPEG to the media store under Pictures/[folder] (Android 10 on).
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun ContentResolver.storeImageAboveQ(
    folder: String,
    fileName: String,
    bitmap: Bitmap
): Result<Uri> = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folder")
    }
    val uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: throw IOException("Cannot add $fileName to the media store")
    try {
        openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ?: throw IOException("Cannot write $uri")
    } catch (e: Throwable) {
        delete(uri, null, null)
        throw e
    }
    uri
}

/**
 * Tells the media scanner about a file saved by storeImageBelowQ, so the gallery shows it.
 */
@Suppress("DEPRECATION")
fun notifyGalleryAddPic(context: Context, path: String) {
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
}
