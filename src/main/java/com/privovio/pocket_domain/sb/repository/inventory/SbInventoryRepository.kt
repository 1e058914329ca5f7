/*
 * Declares the real-time inventory fetch: a request value in, a Result-wrapped response out.
 */
package com.privovio.pocket_domain.sb.repository.inventory

import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryRes

/**
 * Callers check the Result for failure before using the response.
 */
interface SbInventoryRepository {

    /**
     * 根據券商 branchId 帳號 回傳帳戶即時庫存資訊。
     *
     * @return 需要從 Result.sucess 取得其實的資料。
     * */
    suspend fun getRealtimeInventory(request: SbRepoGetRealtimeInventoryReq): Result<SbRepoGetRealtimeInventoryRes>
}
