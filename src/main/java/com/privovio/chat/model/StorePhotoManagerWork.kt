/*
 * Saves a bitmap as a PNG in the shared pictures area, with one function for each storage model.
 * Before Android Q it writes a file directly under the public pictures folder; from Q on it
 * inserts a media store entry and writes through its uri. Both return failures in a Result instead
 * of throwing them.
 */
package com.privovio.chat.model

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File

/**
 * Writes [outputBitmap] as a PNG to the public pictures folder [folderName]; gives the file's path.
 */
@Suppress("DEPRECATION")
internal fun storeImageBelowQWork(folderName: String, fileName: String, outputBitmap: Bitmap): Result<String> =
    runCatching {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName)
        // A folder that is missing is created; mkdirs returning false with the folder still absent
        // fails the save. A file of the same name is overwritten.
        if (!folder.exists() && !folder.mkdirs()) throw IllegalStateException("Cannot create $folder")
        val file = File(folder, fileName)
        // The quality of 100 is ignored for PNG, which is lossless.
        file.outputStream().use { outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.absolutePath
    }

/**
 * Adds [outputBitmap] as a PNG to the media store, under the pictures folder [folderName].
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal fun storeImageAboveQWork(
    fileName: String,
    folderName: String,
    contentResolver: ContentResolver,
    outputBitmap: Bitmap
): Result<Unit> = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
    }
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: throw IllegalStateException("Cannot add $fileName")
    // If opening or writing fails, the new entry is deleted, so no empty picture stays in the
    // media store. The error is then rethrown into the Result.
    try {
        val output = contentResolver.openOutputStream(uri) ?: throw IllegalStateException("Cannot write $uri")
        output.use { outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Throwable) {
        contentResolver.delete(uri, null, null)
        throw e
    }
}
