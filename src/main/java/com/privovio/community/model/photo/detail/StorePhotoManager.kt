/*
 * Saves a bitmap as a full-quality JPEG under the shared Pictures area, either by writing a file
 * directly (before Android 10) or by adding an entry to the media store (Android 10 on). The two
 * public suspend functions only move the work onto ioDispatcher and delegate to the matching
 * private saver. Each saver wraps any failure in a Result instead of throwing. The class does not
 * check the API level itself, so the caller picks the variant, and no state is kept between calls.
 */
package com.privovio.community.model.photo.detail

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO, so callers on the main thread are moved off it for the
 * blocking disk work.
 */
class StorePhotoManager(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * On success the Result holds the path of the written file.
     */
    suspend fun storeImageBelowQ(folderName : String, fileName : String, outputBitmap:Bitmap) : Result<String>{
        return withContext(ioDispatcher){
            saveImageBelowQ(folderName,fileName,outputBitmap)
        }
    }

    /**
     * On success the Result holds no location, because the inserted entry's uri is not passed
     * back.
     */
    suspend fun storeImageAboveQ(contentResolver : ContentResolver,folderName : String, fileName : String, outputBitmap:Bitmap) : Result<Unit>{
        return withContext(ioDispatcher){
            saveImageAboveQ(fileName,folderName,contentResolver,outputBitmap)
        }
    }

    /**
     * Writes the image as a JPEG into the shared Pictures folder's [folderName] and returns its
     * path (the file way, before Android 10).
     */
    @Suppress("DEPRECATION")
    private fun saveImageBelowQ(folderName: String, fileName: String, outputBitmap: Bitmap): Result<String> =
        runCatching {
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName
            )
            // The exists check comes first because mkdirs also returns false for a folder that is
            // already there.
            if (!folder.exists() && !folder.mkdirs()) throw IOException("Cannot create $folder")
            val file = File(folder, fileName)
            // use closes the stream even if compress throws, and an existing file with the same
            // name is overwritten.
            file.outputStream().use { outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.path
        }

    /**
     * Adds the image as a JPEG to the media store under Pictures/[folderName] (Android 10 on).
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveImageAboveQ(
        fileName: String,
        folderName: String,
        contentResolver: ContentResolver,
        outputBitmap: Bitmap
    ): Result<Unit> = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // With folderName "Album" this gives "Pictures/Album" relative to shared storage.
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
        }
        // A null uri means the media store refused the entry, which becomes a failed Result.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Cannot add $fileName to the media store")
        try {
            contentResolver.openOutputStream(uri)?.use {
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: throw IOException("Cannot write $uri")
        } catch (e: Throwable) {
            // Removes the half-made entry so no empty image is left behind, then rethrows so
            // runCatching reports the failure.
            contentResolver.delete(uri, null, null)
            throw e
        }
        // Needed because the try expression would otherwise be the lambda's value.
        Unit
    }
}
