package com.privovio.cunstomgroup.model.group.cache

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * The custom groups kept on the device, by market type. The version code goes up with every
 * change, so readers can tell whether what they hold is stale.
 */
interface CustomGroupCache {
    fun getVersionCode(): Int
    fun isCacheValid(now: Long): Boolean
    suspend fun insert(marketType: String, data: List<CustomGroupData>): Boolean
    suspend fun insert(marketType: String, data: CustomGroupData): Boolean
    suspend fun delete(docNo: String): Boolean
    suspend fun updateName(docNo: String, newName: String): Boolean
    suspend fun updateStocks(docNo: String, newStocks: List<String>): Boolean
    suspend fun updateOrder(docNos: List<String>): Boolean
    suspend fun transferStocksToAnotherGroup(fromDocNo: String, toDocNo: String, stock: String): Boolean
    suspend fun get(docNo: String): CustomGroupData
    suspend fun getAll(marketType: String): List<CustomGroupData>
    suspend fun deleteAll(marketType: String): Boolean
    suspend fun reset()
}
