/*
 * Declares the remote source of real-time order reports as two flows, one of entrust (order)
 * updates and one of successful-deal (trade) updates.
 */
package com.privovio.pocket_data.sb.repository.realtimereport.remote

import com.privovio.pocket_data.sb.repository.realtimereport.remote.entrust.SbUpdatedEntrustRes
import com.privovio.pocket_data.sb.repository.realtimereport.remote.successdeal.SbUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow

interface SbRealtimeReportRemoteDataSource {
    /**
     * 取得委託回報
     */
    fun getUpdatedEntrust(): Flow<SbUpdatedEntrustRes>

    /**
     * 取得成交回報
     */
    fun getUpdatedSuccessDeal(): Flow<SbUpdatedSuccessDealRes>
}
