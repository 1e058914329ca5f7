/*
 * Builds a live table of traded volume per price for one commodity by merging two sources: full
 * snapshots from the repository subscription and single deals from the realtime calculation use
 * case. Both sources are turned into Update events, and scan folds these events into a running
 * list. A snapshot replaces the whole list. A deal is either added to the row with the same price
 * or appended as a new row. Non-empty results are sorted by price, highest first, and emitted on
 * the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.pricestatistics

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.StockPriceStatisticsRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoPriceStatisticsCommodityType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoStockPriceStatistics
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.pricestatistics.data.StockPriceStatistic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * Copies each field one to one, so rows from a snapshot keep the repository's serial numbers for
 * later deal comparisons.
 */
internal fun RepoStockPriceStatistics.toDomain() = StockPriceStatistic(
    serialNumber = serialNumber,
    price = price,
    bidVolume = bidVolume,
    askVolume = askVolume,
    neutralVolume = neutralVolume
)

class GetStockPriceStatisticsRealtimeUseCase(
    private val stockPriceStatisticsRepository: StockPriceStatisticsRepository,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    // Codes compared against a deal's transactionType byte to choose which volume bucket the
    // deal's volume goes into.
    private companion object {
        @Deprecated("復用民生 lib 現在使用到的 type， 類型為 Byte")
        const val TRANSACTION_TYPE_BID = 0.toByte()

        @Deprecated("復用民生 lib 現在使用到的 type， 類型為 Byte")
        const val TRANSACTION_TYPE_ASK = 1.toByte()

        @Deprecated("復用民生 lib 現在使用到的 type， 類型為 Byte")
        const val TRANSACTION_TYPE_NEUTRAL = 2.toByte()
    }

    operator fun invoke(
        request: Request,
    ): Flow<Response> {
        val commodityId = request.commodityId
        // Each subscription emission is a complete list for the commodity, so it becomes a History
        // update that discards any deals accumulated before it.
        val historyFlow = stockPriceStatisticsRepository.getSubscriptionData(
            commodityId = commodityId,
            commodityType = request.commodityType,
        ).map { historyResponse ->
            val statistics = historyResponse.map { repoPriceStatisticData ->
                repoPriceStatisticData.toDomain()
            }
            Update.History(statistics)
        }

        // Asks for today's normal data for only this commodity. Emissions with no entry for the
        // id, or whose entry lacks a serial or a close price, are skipped.
        val realtimeDealFlow = getStockCalculationRealtimeUseCase(
            GetStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).mapNotNull { getStockCalculationRealtimeResponse ->
            getStockCalculationRealtimeResponse.calculations[commodityId]
                ?.toDealOrNull()
                ?.let(Update::Deal)
        }

        // Merge passes updates on in arrival order. Because scan starts from an empty list, deals
        // that arrive before the first snapshot build rows from nothing. For example, History
        // [(serial 5, price 10.0, bid 2)] followed by Deal(serial 6, price 10.0, volume 3, bid)
        // gives bid 5 with serial 6.
        return merge(historyFlow, realtimeDealFlow)
            .scan(emptyList()) { accumulator: List<StockPriceStatistic>, update: Update ->
                when (update) {
                    is Update.Deal -> {
                        accumulator.accumulate(update.deal)
                    }

                    is Update.History -> update.statistics

                }
            }
            .mapNotNull { statistics ->
                statistics.ifEmpty {
                    // Turns an empty list into null so that mapNotNull drops it. This removes
                    // scan's initial empty seed and any empty snapshot.
                    null
                }?.sortedByDescending(StockPriceStatistic::price)
                    ?.let(::Response)
            }
            .flowOn(dispatcherProvider.compute())
    }

    data class Request(
        val commodityId: String,
        val commodityType: RepoPriceStatisticsCommodityType = RepoPriceStatisticsCommodityType.BoardLot,
    )

    data class Response(
        val priceStatistics: List<StockPriceStatistic>,
    )

    // The two kinds of event that scan folds into the running list.
    private sealed class Update {
        data class History(
            val statistics: List<StockPriceStatistic>,
        ) : Update()

        data class Deal(
            val deal: RealtimeDeal,
        ) : Update()
    }

    private data class RealtimeDeal(
        val serialNumber: Long,
        val price: Double,
        val volume: Long,
        val transactionType: Byte,
    )

    // A deal at a known price is only applied when it is newer than the stored serial number.
    private fun List<StockPriceStatistic>.accumulate(deal: RealtimeDeal): List<StockPriceStatistic> {
        val found = firstOrNull { statistic ->
            statistic.price == deal.price
        }
        /**
         * A price not yet in the list is appended as a new row, which is placed by the later sort.
         */
        return if (found == null) {
            this + deal.toNewStatistic()
        } else {
            // A deal whose serial is equal to or lower than the stored one is ignored. For
            // example, stored 8 and deal 8 leaves the list unchanged.
            if (found.serialNumber < deal.serialNumber) {
                // Prices are compared with exact Double equality, so only the row whose price
                // matches exactly is replaced.
                map { statistic ->
                    if (statistic.price == deal.price) {
                        statistic.accumulated(deal)
                    } else {
                        statistic
                    }
                }
            } else {
                this
            }
        }
    }

    // Puts the volume into the bucket that matches the type and sets the other buckets to zero.
    private fun RealtimeDeal.toNewStatistic(): StockPriceStatistic {
        return StockPriceStatistic(
            serialNumber = this.serialNumber,
            price = this.price,
            bidVolume = if (this.transactionType == TRANSACTION_TYPE_BID) this.volume else 0L,
            askVolume = if (this.transactionType == TRANSACTION_TYPE_ASK) this.volume else 0L,
            neutralVolume = if (this.transactionType == TRANSACTION_TYPE_NEUTRAL) this.volume else 0L,
        )
    }

    // A type other than bid or ask is counted as neutral. The row's serial number advances to the
    // deal's serial number.
    private fun StockPriceStatistic.accumulated(deal: RealtimeDeal): StockPriceStatistic {
        return when (deal.transactionType) {
            TRANSACTION_TYPE_BID -> this.copy(
                serialNumber = deal.serialNumber,
                bidVolume = this.bidVolume + deal.volume
            )

            TRANSACTION_TYPE_ASK -> this.copy(
                serialNumber = deal.serialNumber,
                askVolume = this.askVolume + deal.volume,
            )

            else -> this.copy(
                serialNumber = deal.serialNumber,
                neutralVolume = this.neutralVolume + deal.volume,
            )
        }
    }

    // Returns null when the serial or the close price is missing. A missing amount becomes 0 and a
    // missing type is treated as neutral.
    private fun GetStockCalculationRealtimeUseCase.Response.StockCalculation.toDealOrNull(): RealtimeDeal? {
        val serial = this.serialNumber ?: return null
        val price = this.closePrice ?: return null

        val transactionType = this.transactionType
        return RealtimeDeal(
            serialNumber = serial,
            price = price,
            volume = this.dealAmount ?: 0L,
            transactionType = transactionType ?: TRANSACTION_TYPE_NEUTRAL,
        )
    }
}
