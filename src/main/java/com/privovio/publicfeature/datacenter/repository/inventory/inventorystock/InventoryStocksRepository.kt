package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryRequest
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data.RepoUpdateStockInventoryResponse

/**
 * 庫存股票 Repository
 */
interface InventoryStocksRepository {
    /**
     * 更新庫存
     *
     * @return 只會有 exception 訊息
     * */
    suspend fun updateInventoryStocks(request: RepoUpdateStockInventoryRequest): Result<Unit>

    /**
     * 更新庫存, 並回傳每一筆的更新結果
     *
     * @return 每一筆的更新結果
     */
    suspend fun updateInventoryStocksWithResult(request: RepoUpdateStockInventoryRequest): Result<List<RepoUpdateStockInventoryResponse>>

    /**
     * 取得庫存
     */
    suspend fun getInventoryStocks(): Result<List<RepoBrokerInventory>>

    /**
     * 刪除庫存
     *
     * @param brokerIds 要刪除的庫存清單
     */
    suspend fun deleteInventoryStocks(brokerIds: List<String>): Result<Unit>

    /**
     * 設定庫存的開啟/關閉狀態
     *
     * @param brokerIds 要設定的庫存清單
     * @param isOpen true: 開啟 | false: 關閉
     */
    suspend fun updateSerialNumberStatus(brokerIds: List<String>, isOpen: Boolean): Result<Unit>
}
