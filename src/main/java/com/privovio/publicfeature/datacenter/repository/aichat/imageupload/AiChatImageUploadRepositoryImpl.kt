/*
 * Shrinks an image to a size and dimension cap, uploads the shrunken copy to the image analysis
 * service, and returns the first URL from the response as a Result. The whole flow runs on the IO
 * dispatcher, and deletion of the compressed copy is attempted whether or not the upload succeeds.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.imageupload

import android.content.Context
import com.privovio.backend2.imageanalysis.service.ImageAnalysisServiceWeb
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.io.File
import kotlinx.coroutines.withContext

/**
 * [AiChatImageUploadRepository] 預設實作，封裝現有圖片上傳流程。
 */
internal class AiChatImageUploadRepositoryImpl constructor(
    val context: Context,
    val imageAnalysisServiceWeb: ImageAnalysisServiceWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiChatImageUploadRepository {

    override suspend fun uploadImage(imageFile: File): Result<String> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The same 1920 limit is passed as maxWidth and maxHeight, so portrait and
                // landscape images get the same bound.
                val compressedImage = resizeAndCompressAndRotateImage(
                    CompressSetting(
                        inputFile = imageFile,
                        maxSize = MAX_UPLOAD_IMAGE_SIZE,
                        maxWidth = MAX_UPLOAD_IMAGE_LONG_EDGE,
                        maxHeight = MAX_UPLOAD_IMAGE_LONG_EDGE,
                        cacheDir = context.cacheDir
                    )
                )
                // The finally block deletes the compressed copy even when the upload or URL check
                // throws, and the exception still reaches runCatching.
                try {
                    // getOrThrow turns a failed service Result into an exception.
                    val response = imageAnalysisServiceWeb.imageUpload(
                        imageFiles = listOf(compressedImage)
                    ).getOrThrow()

                    // A successful response whose urls is null or empty becomes a failure. Only
                    // the first URL is returned.
                    response.urls?.firstOrNull()
                        ?: throw IllegalStateException("imageUpload 回應成功但 urls 為空")
                } finally {
                    compressedImage.delete()
                }
            }
        }
    }

    companion object {
        /**
         * 2 * 1024 * 1024 = 2,097,152, the value passed as maxSize.
         */
        private const val MAX_UPLOAD_IMAGE_SIZE = 2 * 1024 * 1024
        private const val MAX_UPLOAD_IMAGE_LONG_EDGE = 1920
    }
}
