/*
 * Finds the broker entry for one commodity in the Dtno5269734 list and, when that entry has a
 * non-blank broker id, fetches that broker's volumes for the commodity from FundId10Repository and
 * turns each into a net figure sorted by date. The second call needs the id from the first, so the
 * two run in sequence on the compute dispatcher, and a failure from either repository ends in a
 * failed Result.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.Dtno5269734Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.FundId10Repository
import com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker.data.KLineMysteryBroker
import com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker.data.KLineMysteryBrokerVolume
import kotlinx.coroutines.withContext

/**
 * 取得k線投顧作手資訊
 */
class GetKLineMysteryBrokerUseCase(
    private val dtno5269734Repository: Dtno5269734Repository,
    private val fundId10Repository: FundId10Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * k線投顧作手資訊request
     *
     * @property commodityId 商品代碼
     */
    data class Request(
        val commodityId: String
    )

    /**
     * k線投顧作手資訊response
     *
     * @property broker k線投顧作手
     * @property volumes 作手數量
     */
    data class Response(
        val broker: KLineMysteryBroker?,
        val volumes: List<KLineMysteryBrokerVolume>
    )

    /**
     * k線投顧作手資訊
     *
     * @param request k線投顧作手資訊request
     * @return k線投顧作手資訊response，失敗時為包含例外的Result
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * getOrThrow inside this block turns a repository failure into an exception, which
             * runCatching returns as Result.failure.
             */
            runCatching {
                // Only the first entry whose stockId matches is used; with no match, broker is
                // null.
                val broker = dtno5269734Repository.getData()
                    .getOrThrow()
                    .find { it.stockId == request.commodityId }
                    ?.let { data ->
                        KLineMysteryBroker(
                            brokerId = data.brokerId,
                            brokerName = data.brokerName,
                            price = data.price,
                            overTrade = data.overTrade,
                            isNewOnChart = data.isNewOnChart
                        )
                    }
                // A null broker or a blank id gives an empty list without calling the second
                // repository.
                val volumes = broker?.brokerId.orEmpty().let { brokerId ->
                    if (brokerId.isBlank()) {
                        emptyList()
                    } else {
                        val brokerVolumes = fundId10Repository.getBrokerVolume(
                            commodityId = request.commodityId,
                            brokerId = brokerId
                        ).getOrThrow()
                        brokerVolumes.map { each ->
                            KLineMysteryBrokerVolume(
                                date = each.date,
                                volume = if (each.sellVolume != null && each.buyVolume != null) {
                                    // Net volume is buy minus sell, so buy 300 and sell 120 give
                                    // 180; a negative value means more was sold than bought.
                                    each.buyVolume - each.sellVolume
                                } else {
                                    // If either side is missing, the result is null rather than
                                    // treating that side as zero.
                                    null
                                }
                            )
                        }.sortedBy { it.date }
                    }
                }

                Response(broker = broker, volumes = volumes)
            }
        }
}
