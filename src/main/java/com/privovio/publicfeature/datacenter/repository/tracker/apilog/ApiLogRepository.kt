package com.privovio.publicfeature.datacenter.repository.tracker.apilog

import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog

/**
 * API 日誌 Repository 介面
 * 
 * 定義 API 日誌的操作契約，包括創建、獲取、刪除等操作。
 */
interface ApiLogRepository {
    
    /**
     * 創建 API 日誌
     * 
     * @param apiLog 要創建的 API 日誌資料
     * @return Result 包含創建結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun createApiLog(apiLog: RepoApiLog): Result<Unit>
    
    /**
     * 創建多個 API 日誌
     * 
     * @param apiLogs 要創建的 API 日誌資料列表
     * @return Result 包含創建結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun createApiLogs(apiLogs: List<RepoApiLog>): Result<Unit>
    
    /**
     * 根據 ID 刪除 API 日誌
     * 
     * @param id 要刪除的 API 日誌 ID
     * @return Result 包含刪除結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun deleteApiLogById(id: Long): Result<Unit>
    
    /**
     * 根據 ID 列表批量刪除 API 日誌
     * 
     * @param ids 要刪除的 API 日誌 ID 列表
     * @return Result 包含刪除結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun deleteApiLogsByIds(ids: List<Long>): Result<Unit>
    
    /**
     * 獲取指定大小的 API 日誌列表
     * 
     * @param size 要獲取的日誌數量
     * @return Result 包含 API 日誌列表，成功時為 List<RepoApiLog>，失敗時包含錯誤資訊
     */
    suspend fun getApiLogsBySize(size: Int): Result<List<RepoApiLog>>
    
    /**
     * 刪除指定大小的 API 日誌
     * 
     * @param size 要刪除的日誌數量
     * @return Result 包含刪除結果，成功時為 Unit，失敗時包含錯誤資訊
     */
    suspend fun deleteApiLogsBySize(size: Int): Result<Unit>
}
