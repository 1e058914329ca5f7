/*
 * Turns a flow of entrust responses into realtime order-book summaries for
 * GetStockEntrustRealtimeUseCase. Each RepoEntrustRes passed to emit is split into five bid/ask
 * level rows. Its volumes are totalled, their maximum is found, and the totals become buying and
 * selling power percentages. The resulting Response goes to the wrapped downstream collector, so
 * every upstream value yields exactly one downstream emission, even when the payload is not stock
 * data. No state is kept between calls.
 */
package com.privovio.publicfeature.domain.usecase.entrust

import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.entrust.data.RepoStockEntrust
import kotlinx.coroutines.flow.FlowCollector

/**
 * The downstream collector accepts Any?, so the Response it receives is not statically typed as
 * such.
 */
class GetStockEntrustRealtimeUseCaseNormalEntrustCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<RepoEntrustRes> {
    override suspend fun emit(value: RepoEntrustRes) {
        collector.emit(
            value.entrust.let {
                // A payload that is not a RepoStockEntrust is still emitted rather than skipped,
                // as a Response with an empty row list and every volume and percentage field null.
                if (it !is RepoStockEntrust) {
                    GetStockEntrustRealtimeUseCase.Response(
                        stockEntrusts = emptyList(),
                        maxEntrustVolume = null,
                        totalBidEntrustVolume = null,
                        buyingPowerPercentage = null,
                        totalAskEntrustVolume = null,
                        sellingPowerPercentage = null
                    )
                } else {

                    val stockEntrustList =
                        mutableListOf<GetStockEntrustRealtimeUseCase.Response.StockEntrust>()

                    // Level 1 to 5 volumes are collected into parallel lists so that totals and
                    // the maximum can be computed over all ten slots; nulls are kept here and
                    // counted as 0 later.
                    val bidVolumes = mutableListOf<Long?>()
                    val askVolumes = mutableListOf<Long?>()

                    it.also { stockEntrust ->

                        with(stockEntrust) {
                            bidVolumes.add(bid1Volume)
                            bidVolumes.add(bid2Volume)
                            bidVolumes.add(bid3Volume)
                            bidVolumes.add(bid4Volume)
                            bidVolumes.add(bid5Volume)

                            askVolumes.add(ask1Volume)
                            askVolumes.add(ask2Volume)
                            askVolumes.add(ask3Volume)
                            askVolumes.add(ask4Volume)
                            askVolumes.add(ask5Volume)
                        }

                        // Rows are added in level order 1 through 5, and each row pairs the bid
                        // and ask price and volume from the same level.
                        stockEntrustList.add(
                            GetStockEntrustRealtimeUseCase.Response.StockEntrust(
                                bidPrice = it.bid1Price,
                                bidVolume = it.bid1Volume,
                                askPrice = it.ask1Price,
                                askVolume = it.ask1Volume,
                            )
                        )
                        stockEntrustList.add(
                            GetStockEntrustRealtimeUseCase.Response.StockEntrust(
                                bidPrice = it.bid2Price,
                                bidVolume = it.bid2Volume,
                                askPrice = it.ask2Price,
                                askVolume = it.ask2Volume,
                            )
                        )
                        stockEntrustList.add(
                            GetStockEntrustRealtimeUseCase.Response.StockEntrust(
                                bidPrice = it.bid3Price,
                                bidVolume = it.bid3Volume,
                                askPrice = it.ask3Price,
                                askVolume = it.ask3Volume,
                            )
                        )
                        stockEntrustList.add(
                            GetStockEntrustRealtimeUseCase.Response.StockEntrust(
                                bidPrice = it.bid4Price,
                                bidVolume = it.bid4Volume,
                                askPrice = it.ask4Price,
                                askVolume = it.ask4Volume,
                            )
                        )
                        stockEntrustList.add(
                            GetStockEntrustRealtimeUseCase.Response.StockEntrust(
                                bidPrice = it.bid5Price,
                                bidVolume = it.bid5Volume,
                                askPrice = it.ask5Price,
                                askVolume = it.ask5Volume,
                            )
                        )
                    }

                    // Null volumes count as 0; for example, bids of 10, 20, null, 5 and 5 sum to
                    // 40.
                    val totalBidEntrustVolume = bidVolumes.sumOf { value ->
                        value ?: 0L
                    }
                    val totalAskEntrustVolume = askVolumes.sumOf { value ->
                        value ?: 0L
                    }

                    GetStockEntrustRealtimeUseCase.Response(
                        stockEntrusts = stockEntrustList,
                        maxEntrustVolume = (bidVolumes + askVolumes).maxOfOrNull { maxValue ->
                            maxValue ?: 0L
                        },
                        totalBidEntrustVolume = bidVolumes.sumOf { value ->
                            value ?: 0L
                        },
                        buyingPowerPercentage = bidVolumes.sumOf { value ->
                            value ?: 0L
                        }.run {
                            // Share of bid volume in the combined total: with bids of 40 and asks
                            // of 60 this is 40.0. A zero total yields null instead of dividing 0.0
                            // by 0.0 into NaN.
                            val totalVolume = totalBidEntrustVolume + totalAskEntrustVolume
                            if (totalVolume == 0L) null else
                                this.toDouble() / totalVolume.toDouble() * 100
                        },
                        totalAskEntrustVolume = askVolumes.sumOf { value ->
                            value ?: 0L
                        },
                        sellingPowerPercentage = askVolumes.sumOf { value ->
                            value ?: 0L
                        }.run {
                            // Mirrors the buying side, so the two percentages sum to 100 whenever
                            // the total is non-zero; the example above gives 60.0.
                            val totalVolume = totalBidEntrustVolume + totalAskEntrustVolume
                            if (totalVolume == 0L) null else
                                this.toDouble() / totalVolume.toDouble() * 100
                        }
                    )
                }
            }
        )
    }
}
