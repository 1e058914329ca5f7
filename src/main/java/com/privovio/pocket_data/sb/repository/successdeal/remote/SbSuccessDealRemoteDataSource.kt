package com.privovio.pocket_data.sb.repository.successdeal.remote

import com.privovio.pocket_data.sb.repository.successdeal.remote.history.SbGetHistorySuccessDealReq
import com.privovio.pocket_data.sb.repository.successdeal.remote.history.SbGetHistorySuccessDealRes
import com.privovio.pocket_data.sb.repository.successdeal.remote.today.SbGetTodaySuccessDealReq
import com.privovio.pocket_data.sb.repository.successdeal.remote.today.SbGetTodaySuccessDealRes

/**
 * 雲端 實作券商 - 成交
 */
interface SbSuccessDealRemoteDataSource {
    /**
     * 查詢成交紀錄-當日
     */
    suspend fun getTodaySuccessDeal(request: SbGetTodaySuccessDealReq): Result<SbGetTodaySuccessDealRes>

    /**
     * 查詢成交紀錄-歷史
     */
    suspend fun getHistorySuccessDeal(request: SbGetHistorySuccessDealReq): Result<SbGetHistorySuccessDealRes>
}
