/*
 * Suspending access to one stored selection string that may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.stock.keyprice

interface StockKeyPriceTypeRepository {

    /**
     * 取得目前選到的
     */
    suspend fun getSelected(): String?

    /**
     * 更新選到的
     */
    suspend fun updateSelected(value: String)
}
