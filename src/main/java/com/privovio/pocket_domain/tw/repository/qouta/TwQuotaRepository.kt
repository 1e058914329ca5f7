/*
 * Declares one suspending query that takes a branch id, account and quota type and returns that
 * account's realtime delegate quota, wrapped in a Result.
 */
package com.privovio.pocket_domain.tw.repository.qouta

import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaReq
import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaRes

interface TwQuotaRepository {
    /**
     * Query user realtime delegate quota.
     */
    suspend fun getRealtimeDelegateQuota(request: TwRepoGetRealtimeDelegateQuotaReq): Result<TwRepoGetRealtimeDelegateQuotaRes>
}
