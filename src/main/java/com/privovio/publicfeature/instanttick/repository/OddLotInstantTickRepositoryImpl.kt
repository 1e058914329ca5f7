/*
 * Builds odd-lot ticks by joining odd-lot commodities with pushed odd-lot calculations, then
 * passes each pair to the shared tickOf. The same expired-event use case is given to both the
 * commodity source and the real-time source.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.realtimeTargets
import com.privovio.publicfeature.commodity.repository.OddLotCommodityRepositoryImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.stockcalaulation.repository.RepositoryStockCalculation
import com.privovio.publicfeature.stockcalcaulation.repository.toTransactionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * 零股即時報價 (中央登錄): the odd-lot commodities of [commodityRepository] joined with the odd-lot
 * trades that [remoteRepository] fetches and pushes.
 */
class OddLotInstantTickRepositoryImpl(
    private val remoteRepository: AdditionalInformationRepository,
    commodityRepository: AdditionalInformationRepository,
    private val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : InstantTickRepository {

    /**
     * The repository makes its own odd-lot commodity source from commodityRepository, so callers
     * pass only the raw repository.
     */
    private val commodities = OddLotCommodityRepositoryImpl(commodityRepository, dataSourceExpiredEventManageUseCase)

    /**
     * The lambda gives the commodityId key under which each SporadicStockCalculation is looked up
     * by id below. combine waits until both sources have emitted once.
     */
    override fun getInstantTick(stockIds: List<String>): Flow<List<Tick>> = combine(
        commodities.getData(*stockIds.toTypedArray()),
        realtimeTargets(remoteRepository, dataSourceExpiredEventManageUseCase, SporadicStockCalculation::class, stockIds, { it.commodityId })
    ) { commodityList, calculations ->
        stockIds.map { id ->
            val calculation = calculations[id]?.let {
                // Null fields become 0 here, so a calculation that exists but has no close price
                // gives a tick close of 0.0, not NaN. A null timeInMillis gives timeInSeconds 0,
                // not the current time. Only an id with no calculation at all gets the NaN values
                // and the current time from tickOf.
                RepositoryStockCalculation(
                    it.commodityId, it.closePrice ?: 0.0, it.dealAmount ?: 0L, it.totalVolume ?: 0L,
                    it.priceQuoteChanged ?: 0.0, it.priceChanged ?: 0.0, it.timeInMillis ?: 0L,
                    it.transactionType.toTransactionType()
                )
            }
            // The first commodity with a matching stockId is used, and a missing one gives NaN
            // limit and reference prices.
            tickOf(id, commodityList.firstOrNull { it.stockId == id }, calculation)
        }
    }

    companion object {
        /**
         * Only forwards its arguments to the constructor.
         */
        fun create(
            remoteRepository: AdditionalInformationRepository,
            commodityRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ) = OddLotInstantTickRepositoryImpl(remoteRepository, commodityRepository, dataSourceExpiredEventManageUseCase)
    }
}
