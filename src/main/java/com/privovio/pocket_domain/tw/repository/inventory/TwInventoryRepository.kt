/*
 * Declares two suspending inventory lookups: one for inventory detail and one for realtime
 * inventory. Each takes its own request type and returns its own response type wrapped in a
 * Result, so callers must check for success or failure.
 */
package com.privovio.pocket_domain.tw.repository.inventory

import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailReq
import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailRes
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryRes

interface TwInventoryRepository {
    /**
     * 取得庫存明細
     */
    suspend fun getInventoryDetail(request: TwRepoGetInventoryDetailReq): Result<TwRepoGetInventoryDetailRes>

    /**
     * 取得即時庫存
     */
    suspend fun getRealtimeInventory(request: TwRepoGetRealtimeInventoryReq): Result<TwRepoGetRealtimeInventoryRes>
}
