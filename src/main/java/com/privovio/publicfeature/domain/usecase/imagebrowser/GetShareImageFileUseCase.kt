package com.privovio.publicfeature.domain.usecase.imagebrowser

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import java.io.File
import kotlinx.coroutines.withContext

/**
 * 下載要分享的圖片到 cache 的 images 資料夾 (image browser 的 FileProvider 由此分享)，回傳該檔案
 */
class GetShareImageFileUseCase(
    private val context: Context,
    private val downloadService: DownloadService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(image: String): Result<File> = withContext(dispatcherProvider.io()) {
        runCatching {
            val body = downloadService.download(image)
            val extension = body.contentType()?.subtype ?: "jpeg"
            val directory = File(context.cacheDir, "images").apply { mkdirs() }
            // One file per image address, so sharing the same image again replaces its file.
            val file = File(directory, "share_${image.hashCode().toUInt()}.$extension")
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        }
    }
}
