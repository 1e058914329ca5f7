package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local

import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruFirstTimeReadInfo
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruHoldingsSuggestionsStatus

/**
 * 存放交庫存股小編紀錄
 */
interface InventoryStockGuruLocalStorageRepository {

    /**
     * 取得最後一次讀取交庫存股小編時間
     *
     * @param memberId 用戶ID
     * @return 上次讀取時間
     */
    suspend fun getInventoryStockGuruReadTime(memberId: String): Result<Long>

    /**
     * 更新最後一次讀取交庫存股小編時間
     *
     * @param memberId 用戶ID
     * @param currentTime 讀取時間
     * @return 成功或是失敗
     */
    suspend fun updateInventoryStockGuruReadTime(memberId: String, currentTime: Long): Result<Unit>

    /**
     * 取得最後一次開啟交庫存股小編時可以顯示重要訊息
     *
     * @param memberId 用戶ID
     * @return 是否顯示重要訊息
     */
    suspend fun getIsShowInventoryStockGuruImportantInfo(memberId: String): Result<Boolean>

    /**
     * 更新最後一次開啟交庫存股小編時可以顯示重要訊息狀態
     *
     * @param memberId 用戶ID
     * @param isShowImportantInfo 是否顯示重要訊息
     * @return 成功或是失敗
     */
    suspend fun updateIsShowInventoryStockGuruImportantInfo(memberId: String, isShowImportantInfo: Boolean): Result<Unit>

    /**
     * 取得交庫存股小編第一次快速教學狀態
     *
     * @param memberId 用戶ID
     * @return 教學狀態
     */
    suspend fun getInventoryStockGuruFirstTimeReadInfo(memberId: String): Result<RepoInventoryStockGuruFirstTimeReadInfo>

    /**
     * 更新交庫存股小編第一次快速教學狀態
     *
     * @param memberId 用戶ID
     * @param firstTimeReadInfo 教學狀態
     * @return 成功或是失敗
     */
    suspend fun updateInventoryStockGuruFirstTimeReadInfo(
        memberId: String,
        firstTimeReadInfo: RepoInventoryStockGuruFirstTimeReadInfo
    ): Result<Unit>

    /**
     * Reads the stored holdings-suggestion status for this member. Failures come back inside the
     * Result instead of being thrown, so callers must check it before using the expiry time or
     * fetch state.
     */
    suspend fun getHoldingsSuggestionsStatus(memberId: String): Result<RepoInventoryStockGuruHoldingsSuggestionsStatus>

    /**
     * Saves statusData as this member's holdings-suggestion status. The expiry time and the
     * FetchStatus are one value, so write them together to keep them consistent.
     */
    suspend fun updateHoldingsSuggestionsStatus(memberId: String, statusData: RepoInventoryStockGuruHoldingsSuggestionsStatus): Result<Unit>
}
