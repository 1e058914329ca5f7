/*
 * Adapts a domain delivery-detail request to the remote data source and maps the reply back into
 * domain types. Branch and account are copied into the remote request, the call is awaited, and
 * each returned detail row becomes one domain row in the same order.
 */
package com.privovio.pocket_data.tw.repository.delivery

import com.privovio.pocket_data.tw.repository.delivery.remote.TwDeliveryRemoteDataSource
import com.privovio.pocket_data.tw.repository.delivery.remote.detail.data.TwGetDeliveryDetailReq
import com.privovio.pocket_domain.tw.repository.delivery.TwDeliveryRepository
import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailReq
import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailRes

class TwDeliveryRepositoryImpl(
    private val remoteDataSource: TwDeliveryRemoteDataSource
) : TwDeliveryRepository {

    override suspend fun getDeliveryDetail(
        request: TwRepoGetDeliveryDetailReq
    ): Result<TwRepoGetDeliveryDetailRes> {
        val serverResult = remoteDataSource.getDeliveryDetail(
            request = TwGetDeliveryDetailReq(
                branchId = request.branchId,
                account = request.account
            )
        )
        // mapCatching passes a remote failure through unchanged and turns any exception thrown
        // while mapping into a failed Result.
        return serverResult.mapCatching {
            TwRepoGetDeliveryDetailRes(
                it.deliveryDetails.map { details ->
                    TwRepoGetDeliveryDetailRes.DeliveryDetail(
                        details.dealDate,
                        details.deliveryDate,
                        details.receivableOrPayableMoney
                    )
                }
            )
        }
    }
}
