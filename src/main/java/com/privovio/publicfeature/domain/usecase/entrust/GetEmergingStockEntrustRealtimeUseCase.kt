/*
 * Turns a realtime subscription of emerging-stock bid and ask data into a five-level order book
 * with totals and percentages. invoke picks a builder from the request's data type and moves the
 * resulting flow onto the compute dispatcher with flowOn, so the mapping runs there. normalEntrust
 * subscribes through the repository for one commodity and maps each emission on its own, keeping
 * no state between emissions. An emission whose entrust is a RepoEmergingStockEntrust becomes five
 * paired bid and ask rows, plus the largest volume, per-side totals and per-side percentages; any
 * other emission becomes a response with an empty list and all aggregates null.
 */
package com.privovio.publicfeature.domain.usecase.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EmergingStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.entrust.data.RepoEmergingStockEntrust
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得興櫃股票的委買委賣
 * @property emergingStockEntrustRepository 興櫃股票的委買委賣
 * @property dispatcherProvider DispatcherProvider
 * */
class GetEmergingStockEntrustRealtimeUseCase(
    private val emergingStockEntrustRepository: CommodityEntrustRepository<EmergingStockEntrust>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        // Today only groups names here: Normal extends DataType directly and is its only subclass,
        // so this single branch makes the when exhaustive. A new DataType subclass needs its own
        // branch.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalEntrust(commodityId)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 一般的委買委賣
     * */
    private fun normalEntrust(commodityId: String): Flow<GetEmergingStockEntrustRealtimeUseCase.Response> {
        // The collector gets one Response per repository emission; whether a fuller or an empty
        // Response is built is decided afresh for each value.
        return emergingStockEntrustRepository.getTargetSubscriptionData(
            commodityId,
            emptyList()
        ).map { value ->
            (value.entrust as? RepoEmergingStockEntrust)?.let { repoEmergingStockEntrust ->
                val entrusts = mutableListOf<CommodityEntrust>()

                // Each volume is read into a local once, so the same value feeds its row and the
                // max, totals and percentages below. A null volume counts as 0 in those
                // aggregates.
                val bid1Volume = repoEmergingStockEntrust.bid1Volume
                val bid2Volume = repoEmergingStockEntrust.bid2Volume
                val bid3Volume = repoEmergingStockEntrust.bid3Volume
                val bid4Volume = repoEmergingStockEntrust.bid4Volume
                val bid5Volume = repoEmergingStockEntrust.bid5Volume

                val ask1Volume = repoEmergingStockEntrust.ask1Volume
                val ask2Volume = repoEmergingStockEntrust.ask2Volume
                val ask3Volume = repoEmergingStockEntrust.ask3Volume
                val ask4Volume = repoEmergingStockEntrust.ask4Volume
                val ask5Volume = repoEmergingStockEntrust.ask5Volume

                // Rows are added from level 1 to level 5, so index i of entrusts holds bid level
                // i+1 and ask level i+1 side by side. PriceType.from is given both the price and
                // that side's volume.
                entrusts.add(
                    CommodityEntrust(
                        bidPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.bid1Price,
                            volume = bid1Volume
                        ),
                        bidVolume = bid1Volume,
                        askPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.ask1Price,
                            volume = ask1Volume
                        ),
                        askVolume = ask1Volume
                    )
                )

                entrusts.add(
                    CommodityEntrust(
                        bidPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.bid2Price,
                            volume = bid2Volume
                        ),
                        bidVolume = bid2Volume,
                        askPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.ask2Price,
                            volume = ask2Volume
                        ),
                        askVolume = ask2Volume
                    )
                )

                entrusts.add(
                    CommodityEntrust(
                        bidPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.bid3Price,
                            volume = bid3Volume
                        ),
                        bidVolume = bid3Volume,
                        askPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.ask3Price,
                            volume = ask3Volume
                        ),
                        askVolume = ask3Volume
                    )
                )

                entrusts.add(
                    CommodityEntrust(
                        bidPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.bid4Price,
                            volume = bid4Volume
                        ),
                        bidVolume = bid4Volume,
                        askPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.ask4Price,
                            volume = ask4Volume
                        ),
                        askVolume = ask4Volume
                    )
                )

                entrusts.add(
                    CommodityEntrust(
                        bidPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.bid5Price,
                            volume = bid5Volume
                        ),
                        bidVolume = bid5Volume,
                        askPrice = CommodityEntrust.PriceType.from(
                            price = repoEmergingStockEntrust.ask5Price,
                            volume = ask5Volume
                        ),
                        askVolume = ask5Volume
                    )
                )

                // The maximum spans all ten volumes on both sides, with null counted as 0. The
                // list is never empty, so the result is never null here; for example, bids 5, 3,
                // null, 0, 2 and asks 7, 1, 0, 0, 0 give 7, and all-null input gives 0.
                val max = listOf(
                    bid1Volume,
                    bid2Volume,
                    bid3Volume,
                    bid4Volume,
                    bid5Volume,
                    ask1Volume,
                    ask2Volume,
                    ask3Volume,
                    ask4Volume,
                    ask5Volume
                ).maxOfOrNull {
                    it ?: 0L
                }

                // Nulls count as 0, so this total is never null on this path; for example, bids
                // 10, 20, null, 0, 5 sum to 35.
                val bidTotalVolume = listOf(
                    bid1Volume,
                    bid2Volume,
                    bid3Volume,
                    bid4Volume,
                    bid5Volume
                ).sumOf {
                    it ?: 0L
                }

                val askTotalVolume = listOf(
                    ask1Volume,
                    ask2Volume,
                    ask3Volume,
                    ask4Volume,
                    ask5Volume
                ).sumOf {
                    it ?: 0L
                }

                // The total is converted to Double so the divisions below are floating point
                // rather than integer. For example, a bid total of 30 and an ask total of 10 give
                // 40.0, which yields 75.0 and 25.0.
                val totalVolume = (bidTotalVolume + askTotalVolume).toDouble()

                // With no volume on either side the total is 0.0, and null is returned instead of
                // the NaN that 0/0 would give. Otherwise the value is on a 0–100 scale.
                val bidTotalVolumePercent = if (totalVolume == 0.0) {
                    null
                } else {
                    (bidTotalVolume / totalVolume) * 100
                }

                val askTotalVolumePercent = if (totalVolume == 0.0) {
                    null
                } else {
                    (askTotalVolume / totalVolume) * 100
                }

                // On this path entrusts always holds five rows and both totals are non-null, while
                // maxVolume and the percentages follow the rules above.
                Response(
                    entrusts = entrusts,
                    maxVolume = max,
                    bidTotalVolume = bidTotalVolume,
                    askTotalVolume = askTotalVolume,
                    bidTotalVolumePercent = bidTotalVolumePercent,
                    askTotalVolumePercent = askTotalVolumePercent
                )
            } ?: Response(
                entrusts = emptyList(),
                maxVolume = null,
                bidTotalVolume = null,
                askTotalVolume = null,
                bidTotalVolumePercent = null,
                askTotalVolumePercent = null
            )
        }
    }

    /**
     * dataType defaults to Today.Normal, so a caller that gives only a commodity id gets the
     * normal entrust flow.
     */
    data class Request(
        val commodityId: String,
        val dataType: DataType = DataType.Today.Normal
    ) {
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * The two percentages are either both null or add up to 100, allowing for floating-point
     * rounding. Totals and maxVolume are null only in the response built when the emitted entrust
     * has another type.
     */
    data class Response(
        val entrusts: List<CommodityEntrust>,
        val maxVolume: Long?,
        val bidTotalVolume: Long?,
        val bidTotalVolumePercent: Double?,
        val askTotalVolume: Long?,
        val askTotalVolumePercent: Double?
    )
}
