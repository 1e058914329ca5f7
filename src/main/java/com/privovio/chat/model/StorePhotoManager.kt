package com.privovio.chat.model

import android.Manifest.permission
import android.content.ContentResolver
import android.graphics.Bitmap
import androidx.annotation.RequiresPermission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both methods do the write on ioDispatcher, so callers may call them from the main thread.
 * Failures come back inside the Result.
 */
class StorePhotoManager(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Android 版本 9.0.0(API level 28) 以下儲存檔案方式
     *
     * @param folderName 要儲存的資料夾名稱
     * @param fileName 要被儲存在裝置中的檔案名
     * @param outputBitmap 要儲存的 bitmap
     * */
    @RequiresPermission(permission.WRITE_EXTERNAL_STORAGE)
    suspend fun storeImageBelowQ(folderName: String, fileName: String, outputBitmap: Bitmap): Result<String> {
        // WRITE_EXTERNAL_STORAGE must already be granted before this is called.
        return withContext(ioDispatcher) {
            storeImageBelowQWork(
                folderName = folderName,
                fileName = fileName,
                outputBitmap = outputBitmap
            )
        }
    }

    /**
     * Android 10(api level 29) 以上儲存檔案方式
     *
     * @param contentResolver 儲存時使用的 ContentResolver
     * @param folderName 要儲存的資料夾名稱
     * @param fileName 要被儲存在裝置中的檔案名
     * @param outputBitmap 要儲存的 bitmap
     * */
    suspend fun storeImageAboveQ(contentResolver: ContentResolver, folderName: String, fileName: String, outputBitmap: Bitmap): Result<Unit> {
        return withContext(ioDispatcher) {
            storeImageAboveQWork(
                fileName = fileName,
                folderName = folderName,
                contentResolver = contentResolver,
                outputBitmap = outputBitmap
            )
        }
    }
}
