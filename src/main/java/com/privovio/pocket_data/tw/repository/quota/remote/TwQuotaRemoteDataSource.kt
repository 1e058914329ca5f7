package com.privovio.pocket_data.tw.repository.quota.remote

import com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data.TwGetRealtimeDelegateQuotaReq
import com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data.TwGetRealtimeDelegateQuotaRes

/**
 * 即時剩餘可交易額度
 */
interface TwQuotaRemoteDataSource {

    /**
     * 取得即時剩餘可交易額度
     * @param request [TwGetRealtimeDelegateQuotaReq]
     */
    suspend fun getRealtimeDelegateQuota(
        request: TwGetRealtimeDelegateQuotaReq
    ): Result<TwGetRealtimeDelegateQuotaRes>

}
