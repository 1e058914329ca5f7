package com.privovio.community.model.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saving runs on ioDispatcher so callers on the main thread are not blocked by disk writes. Tests
 * can inject another dispatcher.
 */
class StorePhotoManager(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun storeImageBelowQ(folderName : String, fileName : String, outputBitmap:Bitmap) : Result<String>{
        return withContext(ioDispatcher){
            saveImageBelowQ(folderName,fileName,outputBitmap)
        }
    }

    suspend fun storeImageAboveQ(contentResolver : ContentResolver,folderName : String, fileName : String, outputBitmap:Bitmap) : Result<Unit>{
        return withContext(ioDispatcher){
            saveImageAboveQ(fileName,folderName,contentResolver,outputBitmap)
        }
    }
}
