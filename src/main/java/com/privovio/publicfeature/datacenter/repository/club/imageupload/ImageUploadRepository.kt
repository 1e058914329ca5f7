/*
 * Declares the contract for uploading a picture given by a Uri into a chosen main and sub
 * directory, using a cache folder the caller supplies for the temporary copy; the outcome comes
 * back as a Result wrapping UploadImageResult.
 */
package com.privovio.publicfeature.datacenter.repository.club.imageupload

import android.net.Uri
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageResult
import java.io.File

interface ImageUploadRepository {

    /**
     * 上傳圖片到集團
     *
     * @param cacheDir 用來暫存Uri->File所需要的資料夾
     * @param uploadImageMainAndSubDirectory 要將圖片存放到哪個主子類別
     * @param photoUri 圖片檔案的Uri
     * @return [UploadImageResult]
     */
    suspend fun upload(
        cacheDir: File,
        uploadImageMainAndSubDirectory: UploadImageMainAndSubDirectory,
        photoUri: Uri
    ): Result<UploadImageResult>
}
