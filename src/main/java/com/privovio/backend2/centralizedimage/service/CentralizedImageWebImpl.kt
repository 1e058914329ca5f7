/*
 * Builds a multipart part from the file and sends it on the IO dispatcher through the Retrofit
 * service to the url argument exactly as given. It then checks the response with the injected
 * Gson, and runCatching wraps the whole sequence.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads as a multipart form with the member's bearer token; any failure comes back as a failed
 * Result.
 */
internal class CentralizedImageWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CentralizedImageService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CentralizedImageWeb {

    override suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        file: File,
        domain: String,
        url: String
    ): Result<UploadResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
            // The token is read from the manager on every call, so the header carries the current
            // token. checkResponseBody has to produce an UploadResponseBody, and anything it
            // throws becomes the failed Result.
            service.upload(url, manager.accessToken.createAuthorizationBearer(), part).checkResponseBody(gson)
        }
    }
}
