package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus

import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.data.RepoCustomGroupStockGuruReadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Read status per member, which drives the new-message icon. Unlike the suspend get and update,
 * subscribe returns a plain Flow rather than a Result.
 */
interface CustomGroupStockGuruReadStatusRepository {
    /**
     * 取得自選投顧是否有最新訊息
     *
     * @param memberId 客戶編號
     * @return Result<RepoCustomGroupStockGuruReadStatus>
     */
    suspend fun getCustomGroupStockGuruReadStatus(memberId: String): Result<RepoCustomGroupStockGuruReadStatus>

    /**
     * 更新閱讀最新訊息狀態，用於顯示自選投顧最新訊息 icon
     *
     * @param memberId 客戶編號
     * @param status 自選投顧最新訊息狀態
     *
     * @return Result<Unit>
     */
    suspend fun updateCustomGroupStockGuruReadStatus(
        memberId: String,
        status: RepoCustomGroupStockGuruReadStatus
    ): Result<Unit>

    /**
     * 訂閱自選投顧閱讀狀態更新訊息
     *
     * @param memberId 客戶編號
     * @return Flow<RepoCustomGroupStockGuruReadStatus> 自選投顧最新訊息狀態
     */
    fun subscribeCustomGroupStockGuruReadStatus(memberId: String): Flow<RepoCustomGroupStockGuruReadStatus>
}
