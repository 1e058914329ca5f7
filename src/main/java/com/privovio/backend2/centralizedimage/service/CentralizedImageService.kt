/*
 * Declares the raw multipart upload, where the caller supplies the full address and the
 * Authorization header. It returns the raw Response so that status and body can be checked
 * afterwards, and an absolute @Url takes the place of the Retrofit base address.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * 圖片上傳 api
 */
interface CentralizedImageService {

    @Multipart
    @POST
    suspend fun upload(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part
    ): Response<UploadResponseBody>
}
