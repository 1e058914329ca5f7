/*
 * Remote contract for delivery details; outcomes come back wrapped in a Result, with failures
 * carried inside it.
 */
package com.privovio.pocket_data.tw.repository.delivery.remote

import com.privovio.pocket_data.tw.repository.delivery.remote.detail.data.TwGetDeliveryDetailReq
import com.privovio.pocket_data.tw.repository.delivery.remote.detail.data.TwGetDeliveryDetailRes

interface TwDeliveryRemoteDataSource {

    suspend fun getDeliveryDetail(request: TwGetDeliveryDetailReq): Result<TwGetDeliveryDetailRes>
}
