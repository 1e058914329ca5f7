/*
 * Declares a repository contract that exposes realtime report updates as two separate Flows, one
 * per result type.
 */
package com.privovio.pocket_domain.tw.repository.realtimereport

import com.privovio.pocket_domain.tw.repository.realtimereport.delegate.data.TwRepoRealtimeDelegateRes
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes
import kotlinx.coroutines.flow.Flow

interface TwRealtimeReportRepository {

    val updatedDelegate: Flow<TwRepoRealtimeDelegateRes>

    /**
     * Deal updates come on their own Flow, and this contract sets no ordering between it and the
     * delegate stream.
     */
    val updatedSuccessDeal: Flow<TwRepoRealtimeSuccessDealRes>
}
