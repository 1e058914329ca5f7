/*
 * Suspending storage of one selected string per field key; a key never saved reads as null.
 */
package com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting

interface StockKChartMainTypeRepository {

    /**
     * 取得目前選到的
     */
    suspend fun getSelected(fieldKey: String): String?

    /**
     * 更新選到的
     */
    suspend fun updateSelected(fieldKey: String, value: String)
}
