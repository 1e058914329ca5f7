/*
 * Declares suspend operations for recognising broker inventory screenshots: reading and updating
 * the user's consent, fetching recognition settings, and recognising images either in one call or
 * as jobs whose results are fetched later by job id. Every operation returns a Result, so callers
 * must unpack success or failure. The job path needs a jobId from createImageRecognitionJob before
 * getImageRecognitionDataByJobId can be called.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryImageRecognitionSettings
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoCreateImageRecognitionJobResponse
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoGetImageRecognitionDataByJobIdRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoGetImageRecognitionDataByJobIdResponse
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionResponse

/**
 * createImageRecognitionJob returns a list, so one request can yield several jobs, and each one's
 * result is fetched separately by its own jobId.
 */
interface InventoryImageRecognitionRepository {

    /**
     * 圖像辨識服務
     *
     * @param request [RepoImageRecognitionRequest] 圖像辨識請求
     */
    suspend fun getBrokerImageRecognition(request: RepoImageRecognitionRequest): Result<RepoImageRecognitionResponse>

    /**
     * 取得券商庫存圖像辨識是否同意權限狀態
     */
    suspend fun getIsApproveImageRecognition(): Result<Boolean>

    /**
     * 更新券商庫存圖像辨識是否同意權限狀態
     *
     * @param isApprove 是否同意圖像辨識服務
     */
    suspend fun updateIsApproveImageRecognition(isApprove: Boolean): Result<Unit>

    /**
     * 建立圖像辨識工作
     */
    suspend fun createImageRecognitionJob(request: RepoImageRecognitionRequest): Result<List<RepoCreateImageRecognitionJobResponse>>

    /**
     * 取得圖像辨識設定
     */
    suspend fun getSettings(): Result<RepoInventoryImageRecognitionSettings>

    /**
     * 依工作 Id 取得辨識結果
     */
    suspend fun getImageRecognitionDataByJobId(request: RepoGetImageRecognitionDataByJobIdRequest): Result<RepoGetImageRecognitionDataByJobIdResponse>
}
