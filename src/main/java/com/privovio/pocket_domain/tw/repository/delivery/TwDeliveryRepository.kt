/*
 * Declares one suspending call that takes a branch-and-account request and returns delivery
 * details wrapped in a Result, so callers must handle both success and failure.
 */
package com.privovio.pocket_domain.tw.repository.delivery

import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailReq
import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailRes

interface TwDeliveryRepository {
    /**
     * 取得交割明細
     */
    suspend fun getDeliveryDetail(request: TwRepoGetDeliveryDetailReq): Result<TwRepoGetDeliveryDetailRes>
}
