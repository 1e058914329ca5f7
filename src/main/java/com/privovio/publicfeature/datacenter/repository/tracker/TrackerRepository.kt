package com.privovio.publicfeature.datacenter.repository.tracker

import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog

/**
 * Tracker Repository
 * 
 * 定義 Tracker feature 的 Repository 介面，用於處理追蹤相關的資料操作
 */
interface TrackerRepository {
    
    /**
     * 上傳 API 日誌
     * 
     * 將 API 日誌上傳到後端服務。
     * 
     * @param apiLogs 要上傳的 API 日誌列表
     * @return Result 包含上傳結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun uploadApiLog(apiLogs: List<RepoApiLog>): Result<Unit>
}
