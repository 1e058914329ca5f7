package com.privovio.backend2.imageanalysis.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.imageanalysis.service.api.createjobforimagerecognition.CreateJobForImageRecognitionResponseBody
import com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid.GetImageRecognitionResultByJobIdResponseBody
import com.privovio.backend2.imageanalysis.service.api.imageupload.ImageUploadResponseBody
import java.io.File

/**
 * ImageAnalysis 服務的包裝
 */
interface ImageAnalysisServiceWeb {

    val manager: GlobalBackend2Manager

    /**
     * Image upload
     *
     * @param imageFiles 欲上傳的圖片
     * @param domain 網域
     * @param url url
     */
    suspend fun imageUpload(
        imageFiles:List<File>,
        domain:String = manager.imageAnalysisServiceSettingAdapter.domain,
        url:String = domain+"ImageAnalysisService/api/image-upload"
    ): Result<ImageUploadResponseBody>

    /**
     * Create job for image recognition
     *
     * @param imageFile 欲辨識的圖片
     * @param domain 網域
     * @param url url
     */
    suspend fun createJobForImageRecognition(
        imageFile:File,
        domain:String = manager.imageAnalysisServiceSettingAdapter.domain,
        url:String = domain+"ImageAnalysisService/api/custom-stock/image-recognition"
    ): Result<CreateJobForImageRecognitionResponseBody>

    /**
     * Get image recognition result by job id
     *
     * @param jobId 工作編號
     * @param domain 網域
     * @param url url
     */
    suspend fun getImageRecognitionResultByJobId(
        jobId:String,
        domain:String = manager.imageAnalysisServiceSettingAdapter.domain,
        url:String = domain+"ImageAnalysisService/api/custom-stock/image-recognition/${jobId}"
    ): Result<GetImageRecognitionResultByJobIdResponseBody>

}
