package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import kotlinx.coroutines.flow.Flow

/**
 * 庫存股清單 Local 資料接口
 * */
interface InventoryStocksLocalRepository {
    /**
     * 取得庫存股清單資料的異動時間
     * */
    suspend fun getUpdateTimeInMillis(): Result<Long>

    /**
     * 取得庫存股清單資料
     * */
    suspend fun getInventory(): Result<List<RepoBrokerInventory>>

    /**
     * 取得庫存股清單資料
     * */
    fun getInventoryFlow(): Flow<List<RepoBrokerInventory>>

    /**
     * 取得庫存股清單中，指定券商庫存資料
     * */
    suspend fun getBrokerInventory(
        brokerId: String
    ): Result<List<RepoBrokerInventory>>

    /**
     * 取得庫存股清單中，指定券商庫存資料
     * */
    fun getBrokerInventoryFlow(
        brokerId: String
    ): Flow<List<RepoBrokerInventory>>

    /**
     * 更新指定券商庫存股清單資料
     * */
    suspend fun updateBrokerInventory(
        brokerId: String,
        inventories: List<RepoBrokerInventory>
    ): Result<Unit>

    /**
     * 更新使用者庫存股清單資料
     * */
    suspend fun updateInventory(
        inventories: List<RepoBrokerInventory>
    ): Result<Unit>

    /**
     * 刪除指定券商庫存股資料
     * */
    suspend fun deleteTargetBrokerInventory(
        brokerId: String
    ): Result<Unit>
}
