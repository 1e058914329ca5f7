/*
 * Declares the remote inventory lookups, a detail query and a realtime query, as suspend calls.
 * Each one takes its own request object and gives back a Kotlin Result, so a caller reads either
 * the response or the captured failure.
 */
package com.privovio.pocket_data.tw.repository.inventory.remote

import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailReq
import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailRes
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryReq
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryRes

interface TwInventoryRemoteDataSource {
    suspend fun getInventoryDetail(request: TwGetInventoryDetailReq): Result<TwGetInventoryDetailRes>
    suspend fun getRealtimeInventory(request: TwGetRealtimeInventoryReq): Result<TwGetRealtimeInventoryRes>
}
