/*
 * Declares reading and saving the chosen stock realtime sub-tab.
 */
package com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab

interface StockRealtimeSubTabRepository {

    suspend fun getSelected(): String?

    suspend fun updateSelected(value: String)
}
