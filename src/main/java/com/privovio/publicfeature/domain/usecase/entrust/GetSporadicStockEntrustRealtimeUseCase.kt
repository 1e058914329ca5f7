/*
 * Turns live sporadic-stock order book updates into five-level bid/ask responses with volume
 * totals and percentages. invoke picks one of three flows by the request's data type and runs it
 * on the compute dispatcher. The normal and virtual flows each map one repository's subscription
 * through toResponse. The mixed flow merges both repositories and uses scan with selectLatest to
 * keep the newest entrust by millisecond time before mapping it.
 */
package com.privovio.publicfeature.domain.usecase.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualSporadicStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * 取得零股即時委託訊息
 */
class GetSporadicStockEntrustRealtimeUseCase(
    private val sporadicStockEntrustRepository: CommodityEntrustRepository<SporadicStockEntrust>,
    private val virtualSporadicStockEntrustRepository: CommodityEntrustRepository<VirtualSporadicStockEntrust>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Identifies the commodity to subscribe to and which entrust source to use; without a data
     * type it uses Today.Normal.
     */
    data class Request(
        val commodityId: String,
        val dataType: DataType = DataType.Today.Normal
    ) {
        /**
         * The three objects inside Today extend DataType directly, and Today itself is not a
         * DataType subtype. That makes Normal, Virtual and Mixed the only cases, so the when in
         * invoke needs no else branch.
         */
        sealed class DataType {
            sealed class Today {
                /**
                 * 一般委託
                 */
                data object Normal : DataType()

                /**
                 * 虛擬委託
                 */
                data object Virtual : DataType()

                /**
                 * 一般委託、虛擬委託混合
                 *
                 * 判斷條件以毫秒的時間順序
                 */
                data object Mixed : DataType()
            }
        }
    }

    /**
     * toResponse always fills maxVolume and both totals. Only the two percent fields can be null,
     * and they are null when bid and ask volumes add up to zero.
     */
    data class Response(
        val entrusts: List<CommodityEntrust>,
        val maxVolume: Long?,
        val bidTotalVolume: Long?,
        val bidTotalVolumePercent: Double?,
        val askTotalVolume: Long?,
        val askTotalVolumePercent: Double?
    )

    /**
     * flowOn is applied after the when, so for every branch the repository collection, merge, scan
     * and mapping run on the compute dispatcher.
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityId: String = request.commodityId
        return when (val type: Request.DataType = request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalEntrust(commodityId)
            }

            is Request.DataType.Today.Virtual -> {
                virtualEntrust(commodityId)
            }

            is Request.DataType.Today.Mixed -> {
                mixedEntrust(commodityId)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Each subscription emission becomes one Response. No processing steps are passed to the
     * repository.
     */
    private fun normalEntrust(commodityId: String): Flow<Response> =
        sporadicStockEntrustRepository.getTargetSubscriptionData(
            commodityId = commodityId,
            processingSteps = emptyList()
        ).map {
            toResponse(
                entrust = it.entrust
            )
        }

    /**
     * Works the same way as normalEntrust, but reads from the virtual repository.
     */
    private fun virtualEntrust(commodityId: String): Flow<Response> =
        virtualSporadicStockEntrustRepository.getTargetSubscriptionData(
            commodityId = commodityId,
            processingSteps = emptyList()
        ).map {
            toResponse(
                entrust = it.entrust
            )
        }

    /**
     * Both repositories are subscribed at the same time. Whichever emits next is checked against
     * the last kept entrust.
     */
    private fun mixedEntrust(commodityId: String): Flow<Response> {
        val normalEntrustFlow: Flow<RepoEntrustRes.Entrust> =
            sporadicStockEntrustRepository.getTargetSubscriptionData(
                commodityId = commodityId,
                processingSteps = emptyList()
            ).map { data -> data.entrust }

        val virtualEntrustFlow: Flow<RepoEntrustRes.Entrust> =
            virtualSporadicStockEntrustRepository.getTargetSubscriptionData(
                commodityId = commodityId,
                processingSteps = emptyList()
            ).map { data -> data.entrust }

        // scan is seeded with null and emits that seed first, and filterNotNull drops it. When
        // selectLatest keeps the older entrust, scan emits it again, so the same Response can
        // repeat.
        return merge(normalEntrustFlow, virtualEntrustFlow)
            .scan<RepoEntrustRes.Entrust, RepoEntrustRes.Entrust?>(null) { current, newEntrust ->
                selectLatest(current, newEntrust)
            }
            .filterNotNull()
            .map(::toResponse)
    }

    /**
     * 從當前和新的委託資料中選出較新者
     *
     * 判斷規則：
     * 1. 新資料的 serialNumber = EXPIRE_EMPTY_TICK_SERIAL_NUMBER → 使用新資料
     * 2. current 不為 null 且有毫秒時間戳（timeInMillis），
     *    而新資料沒有毫秒時間戳或時間較早 → 保留 current
     * 3. 其他情況使用新資料
     */
    private fun selectLatest(
        current: RepoEntrustRes.Entrust?,
        newEntrust: RepoEntrustRes.Entrust
    ): RepoEntrustRes.Entrust {
        // An entrust whose serial number is EXPIRE_EMPTY_TICK_SERIAL_NUMBER always replaces
        // current, even if it has no timestamp. For example, if current has time 1000 and a new
        // entrust with serial -1 has time 900, the new one wins.
        if (newEntrust.serialNumber != EXPIRE_EMPTY_TICK_SERIAL_NUMBER) {
            val currentTimeInMillis = current?.timeInMillis
            val newTimeInMillis = newEntrust.timeInMillis
            // current is kept only when it has a time and the new entrust's time is missing or
            // earlier. For example, with current at 1000 and new at 900, current is kept. If new
            // is at 1000, it replaces current, because equal times go to the new entrust.
            if (current != null &&
                currentTimeInMillis != null &&
                (newTimeInMillis == null || newTimeInMillis < currentTimeInMillis)
            ) {
                return current
            }
        }
        return newEntrust
    }

    /**
     * Builds five rows in level order 1 to 5. Each row pairs the bid and ask of the same level.
     */
    private fun toResponse(entrust: RepoEntrustRes.Entrust): Response {
        val entrusts = mutableListOf<CommodityEntrust>()
        entrusts.add(
            CommodityEntrust(
                bidPrice = CommodityEntrust.PriceType.from(entrust.bid1Price, entrust.bid1Volume),
                bidVolume = entrust.bid1Volume,
                askPrice = CommodityEntrust.PriceType.from(entrust.ask1Price, entrust.ask1Volume),
                askVolume = entrust.ask1Volume
            )
        )
        entrusts.add(
            CommodityEntrust(
                bidPrice = CommodityEntrust.PriceType.from(entrust.bid2Price, entrust.bid2Volume),
                bidVolume = entrust.bid2Volume,
                askPrice = CommodityEntrust.PriceType.from(entrust.ask2Price, entrust.ask2Volume),
                askVolume = entrust.ask2Volume
            )
        )
        entrusts.add(
            CommodityEntrust(
                bidPrice = CommodityEntrust.PriceType.from(entrust.bid3Price, entrust.bid3Volume),
                bidVolume = entrust.bid3Volume,
                askPrice = CommodityEntrust.PriceType.from(entrust.ask3Price, entrust.ask3Volume),
                askVolume = entrust.ask3Volume
            )
        )
        entrusts.add(
            CommodityEntrust(
                bidPrice = CommodityEntrust.PriceType.from(entrust.bid4Price, entrust.bid4Volume),
                bidVolume = entrust.bid4Volume,
                askPrice = CommodityEntrust.PriceType.from(entrust.ask4Price, entrust.ask4Volume),
                askVolume = entrust.ask4Volume
            )
        )
        entrusts.add(
            CommodityEntrust(
                bidPrice = CommodityEntrust.PriceType.from(entrust.bid5Price, entrust.bid5Volume),
                bidVolume = entrust.bid5Volume,
                askPrice = CommodityEntrust.PriceType.from(entrust.ask5Price, entrust.ask5Volume),
                askVolume = entrust.ask5Volume
            )
        )

        val bidVolumes: List<Long?> = listOf(
            entrust.bid1Volume,
            entrust.bid2Volume,
            entrust.bid3Volume,
            entrust.bid4Volume,
            entrust.bid5Volume
        )
        val askVolumes: List<Long?> = listOf(
            entrust.ask1Volume,
            entrust.ask2Volume,
            entrust.ask3Volume,
            entrust.ask4Volume,
            entrust.ask5Volume
        )
        // A null volume counts as 0. The list always has ten entries, so maxOfOrNull never returns
        // null here, and if every volume is null the result is 0.
        val maxVolume: Long? = bidVolumes.plus(askVolumes).maxOfOrNull { it ?: 0L }
        val bidTotalVolume: Long = bidVolumes.sumOf { it ?: 0L }
        val askTotalVolume: Long = askVolumes.sumOf { it ?: 0L }
        val total: Double = (bidTotalVolume + askTotalVolume).toDouble()

        // The percents are computed in Double. For example, bid 300 and ask 100 give a total of
        // 400, so bid is 75.0 and ask is 25.0. A zero total gives null instead of the NaN that
        // 0/0.0 would produce.
        val bidTotalVolumePercent: Double? = if (total == 0.0) null else bidTotalVolume / total * 100
        val askTotalVolumePercent: Double? = if (total == 0.0) null else askTotalVolume / total * 100
        return Response(
            entrusts = entrusts,
            maxVolume = maxVolume,
            bidTotalVolume = bidTotalVolume,
            bidTotalVolumePercent = bidTotalVolumePercent,
            askTotalVolume = askTotalVolume,
            askTotalVolumePercent = askTotalVolumePercent
        )
    }

    private companion object {
        /**
         * selectLatest compares newEntrust.serialNumber against this value. A match skips the
         * timestamp check, and the new entrust is used.
         */
        private const val EXPIRE_EMPTY_TICK_SERIAL_NUMBER: Long = -1L
    }
}
