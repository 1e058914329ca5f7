package com.privovio.publicfeature.domain.usecase.imagebrowser

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import java.io.File
import kotlinx.coroutines.withContext

/**
 * 取得要分享的圖片檔: fetches the image with the download service into the app's cache folder
 * "image_browser", whose file the share sheet hands on through a FileProvider.
 */
class GetShareImageFileUseCase(
    private val context: Context,
    private val downloadService: DownloadService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * An image of the same name replaces the one kept before. A failed download or write comes
     * back as a failed Result.
     */
    suspend operator fun invoke(imageUrl: String): Result<File> = withContext(dispatcherProvider.io()) {
        runCatching {
            val body = downloadService.download(imageUrl)
            val folder = File(context.cacheDir, SHARE_FOLDER).apply { mkdirs() }
            val file = File(folder, imageUrl.toImageFileName())
            body.byteStream().use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            file
        }
    }

    companion object {
        private const val SHARE_FOLDER = "image_browser"
    }
}
