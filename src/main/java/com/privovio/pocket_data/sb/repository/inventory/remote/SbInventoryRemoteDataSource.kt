package com.privovio.pocket_data.sb.repository.inventory.remote

import com.privovio.pocket_data.sb.repository.inventory.remote.realtime.SbGetRealtimeInventoryReq
import com.privovio.pocket_data.sb.repository.inventory.remote.realtime.SbGetRealtimeInventoryRes

/**
 * 串接庫存相關 API
 */
interface SbInventoryRemoteDataSource {

    /**
     * 即時庫存資訊
     * @param request 即時庫存請求物件
     * @return 即時庫存資訊
     */
    suspend fun getRealtimeInventory(request: SbGetRealtimeInventoryReq): Result<SbGetRealtimeInventoryRes>
}
