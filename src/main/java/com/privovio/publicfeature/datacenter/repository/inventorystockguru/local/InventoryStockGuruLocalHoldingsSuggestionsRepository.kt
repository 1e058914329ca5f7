package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local

import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage

/**
 * 存放交庫存股小編操作資料
 */
interface InventoryStockGuruLocalHoldingsSuggestionsRepository {

    /**
     * 存放交庫存股小編的資料
     *
     * @param message 交庫存股小編的資料
     * @return 成功或是失敗
     */
    suspend fun updateHoldingsSuggestionsMessage(message: RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success): Result<Unit>

    /**
     * 取得交庫存股小編的資料
     *
     * @return 成功或是失敗
     */
    suspend fun getLatestHoldingsSuggestionsMessage(): Result<RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success?>

    /**
     * 刷新交庫存股小編的資料
     *
     * @return 成功或是失敗
     */
    suspend fun refresh(): Result<Unit>

}
