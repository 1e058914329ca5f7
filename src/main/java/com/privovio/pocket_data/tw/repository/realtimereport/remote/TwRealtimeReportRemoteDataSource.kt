package com.privovio.pocket_data.tw.repository.realtimereport.remote

import com.privovio.pocket_data.tw.repository.realtimereport.remote.delegate.TwUpdatedDelegateRes
import com.privovio.pocket_data.tw.repository.realtimereport.remote.successdeal.TwUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow

/**
 * 台股即時回報
 */
interface TwRealtimeReportRemoteDataSource {

    /**
     * 委託回報
     */
    fun getUpdatedDelegate(): Flow<TwUpdatedDelegateRes>

    /**
     * 成交回報
     */
    fun getUpdatedSuccessDeal(): Flow<TwUpdatedSuccessDealRes>

}
