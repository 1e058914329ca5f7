/*
 * Declares suspend operations on entrusts: reading today's and historical entrusts, placing a new
 * entrust, and changing the price of or deleting a condition order. Each operation wraps its
 * outcome in a Result. Callers must check that Result for failure instead of reading a value
 * directly.
 */
package com.privovio.pocket_domain.sb.repository.entrust

import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.create.data.SbRepoCreateEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustRes
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustRes

/**
 * The change and create calls return Result<Unit>, so they report only success or failure.
 */
interface SbEntrustRepository {
    /**
     * 取得當日委託書
     */
    suspend fun getTodayEntrust(request: SbRepoGetTodayEntrustReq): Result<SbRepoGetTodayEntrustRes>

    /**
     * 設定改價或刪除條件單
     */
    suspend fun changeEntrust(request: SbRepoChangeEntrustReq): Result<Unit>

    /**
     * 取得歷史委託書
     */
    suspend fun getHistoryEntrust(request: SbRepoGetHistoryEntrustReq): Result<SbRepoGetHistoryEntrustRes>

    /**
     * 委託下單
     */
    suspend fun createEntrust(request: SbRepoCreateEntrustReq): Result<Unit>
}
