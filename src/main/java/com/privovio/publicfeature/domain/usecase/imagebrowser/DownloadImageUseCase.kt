/*
 * On the io dispatcher the image body is downloaded first, then a MediaStore image row is inserted
 * with a name taken from the url's last path segment and the body's content type, and the bytes
 * are streamed into that row. Copying is the last step, so if it fails the row inserted for it is
 * deleted again and the error is rethrown into runCatching.
 */
package com.privovio.publicfeature.domain.usecase.imagebrowser

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import kotlinx.coroutines.withContext

/**
 * 下載圖片至相簿: fetches the image with the download service and saves it to the device's
 * pictures through the MediaStore.
 */
class DownloadImageUseCase(
    private val context: Context,
    private val downloadService: DownloadService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * A failed download or write comes back as a failed Result.
     */
    suspend operator fun invoke(imageUrl: String): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val body = downloadService.download(imageUrl)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageUrl.toImageFileName())
                // When the body reports no content type, the picture is stored as "image/jpeg".
                put(MediaStore.Images.Media.MIME_TYPE, body.contentType()?.toString() ?: "image/jpeg")
                // RELATIVE_PATH is a column only from Android 10 (Q), so older versions insert the
                // row without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            // insert returns null when the provider adds no row, and requireNotNull then throws
            // IllegalArgumentException, which becomes a failed Result.
            val uri = requireNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)) {
                "The picture could not be added"
            }
            try {
                body.byteStream().use { input ->
                    requireNotNull(resolver.openOutputStream(uri)).use { output -> input.copyTo(output) }
                }
            } catch (e: Throwable) {
                // Removes the row inserted above so a failed copy leaves no empty picture behind.
                resolver.delete(uri, null, null)
                throw e
            }
            Unit
        }
    }
}
