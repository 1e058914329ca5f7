/*
 * Turns realtime subscription data from a normal and a virtual futures calculation repository into
 * per-commodity maps, wrapped in Response. invoke picks the source flow or flows from
 * Request.dataType. Each source flow drops entries of an unexpected type, converts millisecond
 * timestamps with getTaiwanTime and tags each entry with its CalculationDataType. For Both, the
 * two flows are merged and folded with scan, so that each commodity keeps whichever entry has the
 * later trade date. The returned flow is cold, so no repository subscription starts until it is
 * collected.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoVirtualFuturesCalculation
import com.privovio.publicfeature.domain.usecase.calculation.data.CalculationDataType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * 用來獲取股票期貨即時試算資訊
 *
 */
class GetFuturesCalculationRealtimeUseCase(
    private val futuresCalculationRepository: CommodityCalculationRepository<FuturesCalculation>,
    private val virtualFutureCalculationRepository: CommodityCalculationRepository<VirtualFuturesCalculation>
) {

    /**
     * commodityIds is passed unchanged to whichever repositories are used, and dataType defaults
     * to Normal when it is omitted.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {
        /**
         * Normal, Virtual and Both extend DataType directly, while Today is only a namespace and
         * not a subtype. The when in invoke therefore covers every case without an else branch.
         */
        sealed class DataType {
            sealed class Today {
                data object Normal : DataType()
                data object Virtual : DataType()
                data object Both : DataType()
            }
        }
    }

    data class Response(
        val calculations: Map<String, Calculation>,
    ) {
        /**
         * All price and volume fields are copied from the repository model as they are, nulls
         * included. calculationDataType records which repository produced the entry, and tradeDate
         * is the only field that the merge logic reads.
         */
        data class Calculation(
            val accumulationTotalPrice: Double?,
            val totalPrice: Double?,
            val tradeDate: Calendar?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val volume: Long?,
            val totalVolume: Long?,
            val calculationDataType: CalculationDataType,
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        val dataType = request.dataType
        // The branches compare against data objects, so the is check and the plain equality match
        // the same single instances.
        val calculationFlow = when (dataType) {
            is Request.DataType.Today.Normal -> {
                normalCalculation(commodityIds = commodityIds)
            }

            Request.DataType.Today.Virtual -> {
                virtualCalculation(commodityIds = commodityIds)
            }

            // Because scan emits its initial value first, collectors of Both receive one empty map
            // before either repository has emitted.
            Request.DataType.Today.Both -> {
                mergeCalculation(
                    normalCalculation(commodityIds = commodityIds),
                    virtualCalculation(commodityIds = commodityIds)
                )
            }
        }
        // Every upstream emission becomes one Response.
        return calculationFlow.map(::Response)
    }

    /**
     * 合併兩個來源，每個商品保留交易時間較新的試算資料
     */
    private fun mergeCalculation(
        normalCalculationFlow: Flow<Map<String, Response.Calculation>>,
        virtualCalculationFlow: Flow<Map<String, Response.Calculation>>,
    ): Flow<Map<String, Response.Calculation>> = merge(
        normalCalculationFlow,
        virtualCalculationFlow,
    )
        .scan(initial = emptyMap<String, Response.Calculation>()) { acc, value ->
            val keys = acc.keys + value.keys
            // The map is rebuilt on every emission from the union of the accumulated keys and the
            // new keys. A commodity that is missing from the latest emission keeps its previous
            // entry. Entries are never removed once they have been seen.
            val merged = mutableMapOf<String, Response.Calculation>()
            for (commodityId in keys) {
                val previousCalculate = acc[commodityId]
                val currentCalculate = value[commodityId]
                // The rules are: an entry with only one side present is taken from that side; when
                // both are present, a dated entry beats an undated one; otherwise the later
                // timestamp wins.
                val calculation = if (previousCalculate == null && currentCalculate != null) {
                    currentCalculate
                } else if (previousCalculate != null && currentCalculate == null) {
                    previousCalculate
                } else if (previousCalculate != null && currentCalculate != null) {
                    val previousCalculateTradeDate = previousCalculate.tradeDate
                    val currentCalculateTradeDate = currentCalculate.tradeDate

                    if (previousCalculateTradeDate == null && currentCalculateTradeDate != null)
                        currentCalculate
                    else if (previousCalculateTradeDate != null && currentCalculateTradeDate == null)
                        previousCalculate
                    else if (previousCalculateTradeDate != null && currentCalculateTradeDate != null) {
                        // The comparison is strict. For example, if the previous entry is at 1000
                        // ms and the current one is also at 1000 ms, the current entry replaces
                        // it. If the previous entry is at 1005 ms and the current one is at 1000
                        // ms, the previous entry stays, even when the current one comes from the
                        // other source.
                        if (previousCalculateTradeDate.timeInMillis > currentCalculateTradeDate.timeInMillis)
                            previousCalculate
                        else
                            currentCalculate
                    } else currentCalculate
                } else null
                // When both entries lack a trade date, the entry that just arrived is kept.
                if (calculation != null) {
                    merged[commodityId] = calculation
                }
            }
            merged
        }

    /**
     * Requests the normal futures subscription with no processing steps and converts each emitted
     * result into a map keyed by the repository's own keys.
     */
    private fun normalCalculation(commodityIds: List<String>) = futuresCalculationRepository
        .getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map { res ->
            res.calculations.mapNotNull {
                val calculation = it.value
                // Values that are not RepoFuturesCalculation become null and are dropped by
                // mapNotNull, so the output map can have fewer keys than the input.
                if (calculation is RepoFuturesCalculation) {
                    // A missing timestamp leaves tradeDate null, and such an entry loses to any
                    // dated entry during a Both merge.
                    val tradeDate = calculation.timeInMillis?.let { timeInMillis ->
                        getTaiwanTime(timeInMillis)
                    }
                    val data = Response.Calculation(
                        accumulationTotalPrice = calculation.accumulationTotalPrice,
                        totalPrice = calculation.totalPrice,
                        tradeDate = tradeDate,
                        priceQuoteChanged = calculation.priceQuoteChanged,
                        priceChanged = calculation.priceChanged,
                        closePrice = calculation.closePrice,
                        commodityId = calculation.commodityId,
                        averagePrice = calculation.averagePrice,
                        amplitude = calculation.amplitude,
                        lowestPrice = calculation.lowestPrice,
                        highestPrice = calculation.highestPrice,
                        openingPrice = calculation.openingPrice,
                        volume = calculation.volume,
                        totalVolume = calculation.totalVolume,
                        calculationDataType = CalculationDataType.Normal
                    )
                    // The output key is the key from the repository map, not
                    // calculation.commodityId.
                    it.key to data
                } else null
            }.toMap()
        }

    /**
     * Follows the same steps as normalCalculation but reads the virtual repository, accepts only
     * RepoVirtualFuturesCalculation and tags each entry as Virtual.
     */
    private fun virtualCalculation(commodityIds: List<String>) = virtualFutureCalculationRepository
        .getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map { res ->
            res.calculations.mapNotNull {
                val calculation = it.value
                // Entries of any other type are discarded, as they are in normalCalculation.
                if (calculation is RepoVirtualFuturesCalculation) {
                    val tradeDate = calculation.timeInMillis?.let { timeInMillis ->
                        getTaiwanTime(timeInMillis)
                    }
                    val data = Response.Calculation(
                        accumulationTotalPrice = calculation.accumulationTotalPrice,
                        totalPrice = calculation.totalPrice,
                        tradeDate = tradeDate,
                        priceQuoteChanged = calculation.priceQuoteChanged,
                        priceChanged = calculation.priceChanged,
                        closePrice = calculation.closePrice,
                        commodityId = calculation.commodityId,
                        averagePrice = calculation.averagePrice,
                        amplitude = calculation.amplitude,
                        lowestPrice = calculation.lowestPrice,
                        highestPrice = calculation.highestPrice,
                        openingPrice = calculation.openingPrice,
                        volume = calculation.volume,
                        totalVolume = calculation.totalVolume,
                        calculationDataType = CalculationDataType.Virtual
                    )
                    // The key comes from the repository map, so it is the key used when merging
                    // with normal entries under Both.
                    it.key to data
                } else null
            }.toMap()
        }
}
