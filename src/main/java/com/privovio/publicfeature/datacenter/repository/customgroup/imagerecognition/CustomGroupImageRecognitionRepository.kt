package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition

import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoCustomGroupImageRecognitionSettings
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoGetCustomGroupImageRecognitionResultRequest
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoGetCustomGroupImageRecognitionResultResponse
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoUploadCustomGroupImageRequest
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoUploadCustomGroupImageResponse

/**
 * 自選股分組圖片辨識的 repository。
 */
interface CustomGroupImageRecognitionRepository {
    /**
     * 獲取圖片辨識功能是否啟用。
     *
     * @return 若[RepoCustomGroupImageRecognitionSettings.isEnabled]為 true，表示啟用，反之則為停用。
     */
    suspend fun getSettings(): Result<RepoCustomGroupImageRecognitionSettings>

    /**
     * 上傳圖片進行辨識。
     *
     * @param request 上傳圖片的需求。
     */
    suspend fun createJobForImageRecognition(
        request: RepoUploadCustomGroupImageRequest
    ): Result<RepoUploadCustomGroupImageResponse>

    /**
     * 根據 jobId 取得辨識進度及結果。
     *
     * @param request 取得辨識進度及結果的需求。
     */
    suspend fun getImageRecognitionResultByJobId(
        request: RepoGetCustomGroupImageRecognitionResultRequest
    ): Result<RepoGetCustomGroupImageRecognitionResultResponse>
}
