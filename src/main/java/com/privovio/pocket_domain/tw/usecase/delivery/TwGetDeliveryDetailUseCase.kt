/*
 * Fetches delivery detail for a branch id and account from TwDeliveryRepository on the
 * dispatcher's compute context and converts it into this use case's own response types. The invoke
 * call builds a repository request from the caller's Request, unwraps the repository's Result, and
 * maps each returned entry into a Response.DeliveryDetail.
 */
package com.privovio.pocket_domain.tw.usecase.delivery

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.delivery.TwDeliveryRepository
import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailReq
import com.privovio.pocket_domain.tw.repository.delivery.detail.data.TwRepoGetDeliveryDetailRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * Use case that fetches the delivery detail data and maps it to a [Response].
 */
class TwGetDeliveryDetailUseCase(
    private val repository: TwDeliveryRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param request UseCaseRequest
     * @return [Result] of [Response]
     */
    operator suspend fun invoke(request: Request) = withContext(dispatcher.compute()) {

        // Any exception in the chain, including the one getOrThrow raises for a failed repository
        // call, comes back as a failed Result instead of being thrown to the caller.
        kotlin.runCatching {
            TwRepoGetDeliveryDetailReq(
                branchId = request.branchId,
                account = request.account
            ).let { req ->
                repository.getDeliveryDetail(req).getOrThrow()
            }.let {
                Response(
                    mapToItem(it.deliveryDetails)
                )
            }
        }
    }

    /**
     * Builds one output entry per input entry, in the same order, so an empty repository list
     * gives an empty deliveryDetails list rather than a failure.
     */
    private fun mapToItem(list: List<TwRepoGetDeliveryDetailRes.DeliveryDetail>): List<Response.DeliveryDetail> {
        return list.map {
            Response.DeliveryDetail(
                dealDate = it.dealDate,
                deliveryDate = it.deliveryDate,
                receivableOrPayableMoney = it.receivableOrPayableMoney
            )
        }
    }

    data class Request(
        /**
         * 證券商代號
         */
        val branchId: String,
        /**
         * 戶名
         */
        val account: String,
    )

    data class Response(
        /**
         * 交割詳細列表
         */
        val deliveryDetails: List<DeliveryDetail>,
    ) {

        /**
         * The amount stays nullable, so a null from the repository reaches the caller unchanged.
         */
        data class DeliveryDetail(
            /**
             * 成交日期
             */
            val dealDate: String,
            /**
             * 交割日期
             */
            val deliveryDate: String,
            /**
             * 應收付金額
             */
            val receivableOrPayableMoney: BigDecimal?,
        )
    }
}
