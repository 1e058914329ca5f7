package com.privovio.publicfeature.domain.usecase.imagebrowser

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import java.io.File
import kotlinx.coroutines.withContext

/**
 * 下載圖片並存到相簿 (Pictures)：Android 10 起經由 MediaStore，之前寫入公用的 Pictures 資料夾
 * (需要 WRITE_EXTERNAL_STORAGE) 再通知媒體掃描
 */
class DownloadImageUseCase(
    private val context: Context,
    private val downloadService: DownloadService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(image: String): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val body = downloadService.download(image)
            val mimeType = body.contentType()?.let { "${it.type}/${it.subtype}" } ?: "image/jpeg"
            val fileName = "image_${System.currentTimeMillis()}.${mimeType.substringAfter('/')}"
            body.byteStream().use { input ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                    val uri = checkNotNull(
                        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ) { "MediaStore refused $fileName" }
                    checkNotNull(context.contentResolver.openOutputStream(uri)) { "cannot write $uri" }
                        .use { input.copyTo(it) }
                } else {
                    @Suppress("DEPRECATION")
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    directory.mkdirs()
                    val file = File(directory, fileName)
                    file.outputStream().use { input.copyTo(it) }
                    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
                }
            }
            Unit
        }
    }
}
