/*
 * Turns realtime five-level order-book snapshots for a commodity into a view-ready Response with
 * per-level prices and volumes, total bid and ask volume, and each side's share. invoke picks the
 * source from the request's DataType: the stock repository, the virtual stock repository, or both
 * merged. In the merged case a scan keeps only the newest snapshot across the two streams. Every
 * chosen snapshot then passes through toResponse, and the whole pipeline runs on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.entrust.data.RepoVirtualStockEntrust
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust.PriceType.Companion.from
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * 取得個股即時委託資訊
 *
 * @param stockEntrustRepository 個股委託 repo
 * @param virtualStockEntrustRepository 虛擬個股委託 repo
 */
class GetStockEntrustRealtimeUseCase(
    private val stockEntrustRepository: CommodityEntrustRepository<StockEntrust>,
    private val virtualStockEntrustRepository: CommodityEntrustRepository<VirtualStockEntrust>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * dataType defaults to Normal, so a request built with only commodityId reads the regular
     * stock entrust stream.
     */
    data class Request(val commodityId: String, val dataType: DataType = DataType.Today.Normal) {
        sealed class DataType {
            sealed class Today {
                /**
                 * 一般
                 */
                data object Normal : DataType()

                /**
                 * 虛擬
                 */
                data object Virtual : DataType()

                /**
                 * 混合
                 */
                data object Mixed : DataType()
            }
        }
    }

    /**
     * The two percent fields are null when bid and ask volumes together sum to zero; otherwise the
     * two add up to 100.
     */
    data class Response(val entrusts: List<CommodityEntrust>, val maxVolume: Long?,
                        val bidTotalVolume: Long?, val bidTotalVolumePercent: Double?,
                        val askTotalVolume: Long?, val askTotalVolumePercent: Double?)

    /**
     * The when covers Normal, Virtual and Mixed, the three DataType objects. flowOn moves
     * collection of the chosen upstream, including its map and scan steps, onto
     * dispatcherProvider.compute(), while the caller collects on its own context.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val (commodityId, dataType) = request

        return when (dataType) {
            is Request.DataType.Today.Normal -> {
                normalEntrust(commodityId = commodityId)
            }
            is Request.DataType.Today.Virtual -> {
                virtualEntrust(commodityId = commodityId)
            }
            is Request.DataType.Today.Mixed -> {
                mixedEntrust(commodityId = commodityId)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Every snapshot from the stock repository becomes one Response, with no merging or filtering.
     */
    private fun normalEntrust(commodityId: String): Flow<Response> {
        return stockEntrustRepository
            .getTargetSubscriptionData(commodityId = commodityId, processingSteps = emptyList())
            .map { it.entrust.toResponse() }
    }

    /**
     * Same as normalEntrust but reads the virtual stock repository.
     */
    private fun virtualEntrust(commodityId: String): Flow<Response> {
        return virtualStockEntrustRepository
            .getTargetSubscriptionData(commodityId = commodityId, processingSteps = emptyList())
            .map { it.entrust.toResponse() }
    }

    /**
     * Both repositories are subscribed with the same commodityId, and their snapshots are reduced
     * to the single latest one before conversion.
     */
    private fun mixedEntrust(commodityId: String): Flow<Response> {
        val stockEntrustFlow = stockEntrustRepository
            .getTargetSubscriptionData(commodityId = commodityId, processingSteps = emptyList())
            .map { it.entrust }

        val virtualStockEntrustFlow = virtualStockEntrustRepository
            .getTargetSubscriptionData(commodityId = commodityId, processingSteps = emptyList())
            .map { it.entrust }

        // merge emits from either source in arrival order, so an older snapshot can arrive after a
        // newer one. scan starts from null; filterNotNull drops that seed, so only real snapshots
        // reach toResponse. Example: accumulator at 1000 ms, then a value at 900 ms keeps the
        // accumulator, while a value at 1000 ms replaces it, because equal times fall to the else
        // branch.
        return merge(stockEntrustFlow, virtualStockEntrustFlow)
            .scan(null) { accumulator: RepoEntrustRes.Entrust?, value: RepoEntrustRes.Entrust ->
                // 篩出最新的那筆

                when {
                    // 虛擬委託的過期空 tick 直接採用
                    value is RepoVirtualStockEntrust &&
                            value.serialNumber == EXPIRE_EMPTY_TICK_SERIAL_NUMBER -> value

                    // The first snapshot is always taken as is.
                    accumulator == null -> value

                    // An accumulator without a time cannot be compared, so any newer arrival
                    // replaces it.
                    accumulator.timeInMillis == null -> value

                    // An incoming snapshot without a time is dropped in favour of the timed one
                    // already held.
                    value.timeInMillis == null -> accumulator

                    // 如果是過期 tick，則忽略
                    value.timeInMillis!! < accumulator.timeInMillis!! -> accumulator

                    else -> {
                        // Reached when the value's time is equal to or later than the held one.
                        value
                    }
                }
            }.filterNotNull()
            .map { it.toResponse() }
    }

    /**
     * Volumes missing from a level count as 0 in the totals and the max, but stay null in the
     * per-level entries.
     */
    private fun RepoEntrustRes.Entrust.toResponse(): Response {
        val repoEntrust = this

        // Holds exactly five rows in level order; row N pairs bid level N with ask level N.
        // PriceType.from receives each price with its volume.
        val entrustList: MutableList<CommodityEntrust> = mutableListOf<CommodityEntrust>().apply {
            add(CommodityEntrust(
                bidPrice = from(price = repoEntrust.bid1Price, volume = repoEntrust.bid1Volume),
                bidVolume = repoEntrust.bid1Volume,
                askPrice = from(price = repoEntrust.ask1Price, volume = repoEntrust.ask1Volume),
                askVolume = repoEntrust.ask1Volume
            ))

            add(CommodityEntrust(
                bidPrice = from(price = repoEntrust.bid2Price, volume = repoEntrust.bid2Volume),
                bidVolume = repoEntrust.bid2Volume,
                askPrice = from(price = repoEntrust.ask2Price, volume = repoEntrust.ask2Volume),
                askVolume = repoEntrust.ask2Volume
            ))

            add(CommodityEntrust(
                bidPrice = from(price = repoEntrust.bid3Price, volume = repoEntrust.bid3Volume),
                bidVolume = repoEntrust.bid3Volume,
                askPrice = from(price = repoEntrust.ask3Price, volume = repoEntrust.ask3Volume),
                askVolume = repoEntrust.ask3Volume
            ))

            add(CommodityEntrust(
                bidPrice = from(price = repoEntrust.bid4Price, volume = repoEntrust.bid4Volume),
                bidVolume = repoEntrust.bid4Volume,
                askPrice = from(price = repoEntrust.ask4Price, volume = repoEntrust.ask4Volume),
                askVolume = repoEntrust.ask4Volume
            ))

            add(CommodityEntrust(
                bidPrice = from(price = repoEntrust.bid5Price, volume = repoEntrust.bid5Volume),
                bidVolume = repoEntrust.bid5Volume,
                askPrice = from(price = repoEntrust.ask5Price, volume = repoEntrust.ask5Volume),
                askVolume = repoEntrust.ask5Volume
            ))
        }

        // All ten volumes, both sides, feed the single largest level volume.
        val vol: List<Long?> = listOf(
            repoEntrust.bid1Volume,
            repoEntrust.bid2Volume,
            repoEntrust.bid3Volume,
            repoEntrust.bid4Volume,
            repoEntrust.bid5Volume,
            repoEntrust.ask1Volume,
            repoEntrust.ask2Volume,
            repoEntrust.ask3Volume,
            repoEntrust.ask4Volume,
            repoEntrust.ask5Volume,
        )

        // Nulls count as 0. Example: bid volumes 5, null, 12, 0, 3 and ask volumes 7, 9, null, 2,
        // 1 give 12.
        val maxVol = vol.maxOfOrNull { it ?: 0L }
        val bidVolList: List<Long> = listOf(
            repoEntrust.bid1Volume,
            repoEntrust.bid2Volume,
            repoEntrust.bid3Volume,
            repoEntrust.bid4Volume,
            repoEntrust.bid5Volume
        ).map { it ?: 0 }

        // Sum of the five bid volumes, using the same null-as-0 rule.
        val bidVol = bidVolList.sum()
        val askVolList: List<Long> = listOf(
            repoEntrust.ask1Volume,
            repoEntrust.ask2Volume,
            repoEntrust.ask3Volume,
            repoEntrust.ask4Volume,
            repoEntrust.ask5Volume
        ).map { it ?: 0 }

        // allVol is the denominator for both percentages.
        val askVol = askVolList.sum()
        val allVol = bidVol + askVol

        // A zero total returns null and avoids a 0/0 NaN. Example: bid 300 and ask 100 give 75.0
        // here and 25.0 for askPercent.
        val bidPercent = if (allVol == 0L) {
            null
        } else {
            (bidVol.toDouble() / allVol.toDouble()) * 100
        }

        val askPercent = if (allVol == 0L) {
            null
        } else {
            (askVol.toDouble() / allVol.toDouble()) * 100
        }

        return Response(
            entrusts = entrustList,
            maxVolume = maxVol,
            bidTotalVolume = bidVol,
            bidTotalVolumePercent = bidPercent,
            askTotalVolume = askVol,
            askTotalVolumePercent = askPercent
        )
    }

    private companion object {
        /**
         * A virtual snapshot whose serialNumber equals this value is always taken in
         * mergedEntrust, whatever its time or the held snapshot's time.
         */
        private const val EXPIRE_EMPTY_TICK_SERIAL_NUMBER = -1L
    }
}
