/*
 * Sends image-recognition calls to a backend through ImageAnalysisService: creating a job from one
 * image, fetching a job's result, and uploading several images at once. Each method moves to the
 * I/O dispatcher, builds its multipart parts if it has any, adds a bearer header from the
 * manager's access token, and hands the response to checkResponseBody with the shared Gson.
 * Exceptions come back as a failed Result instead of being thrown.
 */
package com.privovio.backend2.imageanalysis.service

import android.webkit.MimeTypeMap
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.imageanalysis.service.api.createjobforimagerecognition.CreateJobForImageRecognitionResponseBody
import com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid.GetImageRecognitionResultByJobIdResponseBody
import com.privovio.backend2.imageanalysis.service.api.imageupload.ImageUploadResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * A different DispatcherProvider can be passed in to choose where the blocking file and network
 * work runs.
 */
internal class ImageAnalysisServiceWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ImageAnalysisService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ImageAnalysisServiceWeb {
    override suspend fun createJobForImageRecognition(
        imageFile: File,
        domain: String,
        url: String
    ): Result<CreateJobForImageRecognitionResponseBody> = withContext(dispatcherProvider.io()) {
        // runCatching wraps the whole body, so a missing file, a network error or anything thrown
        // by checkResponseBody comes back as Result.failure.
        return@withContext runCatching {
            val extension = imageFile.extension.lowercase()
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: "image/*"

            val requestBody =
                imageFile.asRequestBody(mimeType.toMediaType())
            // The part goes under the form field image with the file's own name as filename; its
            // body is read from the file when the request is written.
            val multiPart = MultipartBody.Part.createFormData(
                "image",
                imageFile.name,
                requestBody
            )

            // The token is read from the manager at call time, so each request carries whatever
            // token it holds at that moment.
            val response = service.createJobForImageRecognition(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                image = multiPart
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getImageRecognitionResultByJobId(
        jobId: String,
        domain: String,
        url: String
    ): Result<GetImageRecognitionResultByJobIdResponseBody> = withContext(dispatcherProvider.io()) {
        return@withContext runCatching {
            val response =
                service.getImageRecognitionResultByJobId(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun imageUpload(
        imageFiles: List<File>,
        domain: String,
        url: String
    ): Result<ImageUploadResponseBody> = withContext(dispatcherProvider.io()) {
        return@withContext runCatching {
            // An empty list fails with IllegalArgumentException, which runCatching returns as a
            // failure before any request is sent.
            require(imageFiles.isNotEmpty()) { "imageFiles must not be empty" }

            // Each file becomes one part under the shared field name images, in list order, with
            // the same MIME fallback as the single-image call.
            val multipartParts = imageFiles.map { image ->
                val extension = image.extension.lowercase()
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: "image/*"

                val requestBody =
                    image.asRequestBody(contentType = mimeType.toMediaType())
                MultipartBody.Part.createFormData(
                    "images",
                    image.name,
                    requestBody
                )
            }
            val response =
                service.imageUpload(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    images = multipartParts
                )
            response.checkResponseBody(gson)
        }
    }
}
