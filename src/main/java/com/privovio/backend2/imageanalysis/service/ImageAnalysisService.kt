package com.privovio.backend2.imageanalysis.service

import com.privovio.backend2.imageanalysis.service.api.createjobforimagerecognition.CreateJobForImageRecognitionResponseBody
import com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid.GetImageRecognitionResultByJobIdResponseBody
import com.privovio.backend2.imageanalysis.service.api.imageupload.ImageUploadResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * ImageAnalysis 服務
 */
interface ImageAnalysisService {

    /**
     * Image upload
     *
     * @param url 官網域名
     * @param authorization 帶有Bearer字眼
     * @param images 欲上傳的圖片
     */
    @Multipart
    @POST
    suspend fun imageUpload(
        @Url url:String,
        @Header("Authorization") authorization:String,
        @Part images: List<MultipartBody.Part>
    ): Response<ImageUploadResponseBody>

    /**
     * 建立image recognition
     *
     * @param url 官網域名
     * @param authorization 帶有Bearer字眼
     * @param image 欲辨識的圖片
     */
    @Multipart
    @POST
    suspend fun createJobForImageRecognition(
        @Url url:String,
        @Header("Authorization") authorization:String,
        @Part image: MultipartBody.Part
    ): Response<CreateJobForImageRecognitionResponseBody>

    /**
     * Get image recognition result by job id
     *
     * @param url 官網域名
     * @param authorization 帶有Bearer字眼
     */
    @GET
    suspend fun getImageRecognitionResultByJobId(
        @Url url:String,
        @Header("Authorization") authorization:String
    ): Response<GetImageRecognitionResultByJobIdResponseBody>
}
