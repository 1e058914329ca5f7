/*
 * Wraps a Retrofit file service with three calls (upload a document, read its status, fetch its
 * download link) and returns each outcome as a Result instead of throwing. Each call moves to the
 * injected IO dispatcher and attaches a bearer header built from the manager's current access
 * token. The HTTP response then passes through requireSuccessBody inside runCatching, so HTTP
 * errors and empty bodies become failures. Finally, rethrowCancellation lets coroutine
 * cancellation escape rather than be stored as a failure.
 */
package com.privovio.backend2.centralfile.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralfile.service.api.DocumentUploadStatus
import com.privovio.backend2.centralfile.service.api.FileStatusResponseBody
import com.privovio.backend2.centralfile.service.api.FileUrlResponseBody
import com.privovio.backend2.centralfile.service.api.UploadAcceptedResponseBody
import com.privovio.backend2.centralfile.service.api.UploadFileFormat
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class CentralFileWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CentralFileService,
    @Suppress("UNUSED")
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CentralFileWeb {

    /**
     * Sends the file as a two-part multipart form: the content under "File" with the given
     * fileName, and a fixed "FileType" field set to "document".
     */
    override suspend fun uploadDocument(
        file: File,
        fileName: String,
        format: UploadFileFormat,
        domain: String,
        url: String
    ): Result<UploadAcceptedResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The request body reads from the file on disk and is tagged with the format's MIME
            // type, so the file must still exist when the request is sent.
            val body = file.asRequestBody(format.mimeType.toMediaType())
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData(FILE_PART_NAME, fileName, body)
            val typePart: MultipartBody.Part =
                MultipartBody.Part.createFormData(FILE_TYPE_FIELD_NAME, FILE_TYPE_DOCUMENT)
            service
                .uploadFile(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken),
                    file = filePart,
                    fileType = typePart
                )
                .requireSuccessBody()
        }.rethrowCancellation()
    }

    /**
     * Only the status field of the response is returned.
     */
    override suspend fun getStatus(
        externalId: String,
        domain: String,
        url: String
    ): Result<DocumentUploadStatus> = withContext(dispatcher.io()) {
        runCatching {
            val body: FileStatusResponseBody = service
                .getStatus(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                ).requireSuccessBody()
            // A successful response with no status is reported as UPLOAD_FAILED instead of as an
            // error.
            body.status ?: DocumentUploadStatus.UPLOAD_FAILED
        }.rethrowCancellation()
    }

    override suspend fun getDownloadUrl(
        externalId: String,
        domain: String,
        url: String
    ): Result<FileUrlResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service
                .getDownloadUrl(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                ).requireSuccessBody()
        }.rethrowCancellation()
    }

    /**
     * runCatching also catches CancellationException; throwing it again here keeps cancellation of
     * the calling coroutine working instead of turning it into an ordinary Result.failure.
     */
    private fun <T> Result<T>.rethrowCancellation(): Result<T> {
        val error = exceptionOrNull()
        if (error is CancellationException) throw error
        return this
    }

    /**
     * For example, a 404 reply throws CentralFileException(httpStatus = 404) carrying the error
     * body text. The surrounding runCatching turns that into Result.failure.
     */
    private fun <T> Response<T>.requireSuccessBody(): T {
        if (!isSuccessful) {
            throw CentralFileException(
                httpStatus = code(),
                errorBody = errorBody()?.string()
            )
        }
        // A 2xx reply whose body Retrofit could not produce is still treated as a failure, through
        // EmptyBodyException.
        return body() ?: throw EmptyBodyException()
    }

    companion object {
        /**
         * These strings are the form-field names and value the upload endpoint receives, so
         * changing them changes the request.
         */
        private const val FILE_PART_NAME = "File"
        private const val FILE_TYPE_FIELD_NAME = "FileType"
        private const val FILE_TYPE_DOCUMENT = "document"
    }
}
