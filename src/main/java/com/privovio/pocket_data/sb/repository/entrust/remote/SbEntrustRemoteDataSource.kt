package com.privovio.pocket_data.sb.repository.entrust.remote

import com.privovio.pocket_data.sb.repository.entrust.remote.change.data.SbChangeEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.create.data.SbCreateEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.history.data.SbGetHistoryEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.history.data.SbGetHistoryEntrustRes
import com.privovio.pocket_data.sb.repository.entrust.remote.today.data.SbGetTodayEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.today.data.SbGetTodayEntrustRes

/**
 * 舉凡跟下單以及改單有關
 */
interface SbEntrustRemoteDataSource {
    /**
     * 下單
     *
     * @param request [SbCreateEntrustReq]
     * @return [Result]
     */
    suspend fun createEntrust(request: SbCreateEntrustReq): Result<Unit>

    /**
     * 獲取當日委託單據
     *
     * @param request [SbGetTodayEntrustReq]
     * @return [Result]<[SbGetTodayEntrustRes]>
     */
    suspend fun getTodayEntrust(request: SbGetTodayEntrustReq): Result<SbGetTodayEntrustRes>

    /**
     * 改單
     *
     * @param request [SbChangeEntrustReq]
     * @return [Result]<[Unit]>
     */
    suspend fun changeEntrust(request: SbChangeEntrustReq): Result<Unit>

    /**
     * 獲取歷史單
     *
     * @param request [SbGetHistoryEntrustReq]
     * @return [Result]<[SbGetHistoryEntrustRes]>
     */
    suspend fun getHistoryEntrust(request: SbGetHistoryEntrustReq): Result<SbGetHistoryEntrustRes>
}
