/*
 * Adapts the shared candlestick combiner to index-compilation data by reading the index and
 * commKey from calculation ticks, building a new candlestick from a tick, and folding later ticks
 * into an existing candlestick. Each override narrows its input with a safe cast and returns null,
 * or the unchanged candlestick, when the type does not match, instead of throwing.
 * supportChartBaseKey ties this combiner to IndexCompilationCandlestick charts.
 */
package com.privovio.publicfeature.additionalinformation.indexcompilationcandlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.additionalinformation.common.candlestick.CandleStickChartChartCombiner
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCandlestick
import kotlin.math.max
import kotlin.math.min

class IndexCompilationCandlestickCombinerImpl : CandleStickChartChartCombiner() {

    /**
     * Returns null for any information that is not an IndexCompilationCalculation, and
     * getCalculationCommKey below does the same.
     */
    override fun getCalculationIndex(information: AdditionalInformation): Int? {
        return (information as? IndexCompilationCalculation)?.index
    }

    override fun getCalculationCommKey(information: AdditionalInformation): String? {
        return (information as? IndexCompilationCalculation)?.commKey
    }

    override fun createCandlestickFromCalculation(
        information: AdditionalInformation,
        minuteInterval: Int
    ): ChartBase? {
        val calculation = information as? IndexCompilationCalculation ?: return null
        // The arguments are positional, so their order must match the IndexCompilationCandlestick
        // constructor. minuteInterval is the only value not taken from the tick.
        return IndexCompilationCandlestick(
            calculation.averagePrice,
            calculation.index,
            calculation.commKey,
            minuteInterval,
            calculation.open,
            calculation.high,
            calculation.low,
            calculation.changeRange,
            calculation.strikePrice,
            calculation.totalVolume,
            calculation.timestamp,
            calculation.seqNo,
            calculation.transactionAmount,
            calculation.totalTransactionAmount
        )
    }

    override fun merge(chartBase: ChartBase, information: AdditionalInformation): ChartBase? {
        val candlestick = chartBase as? IndexCompilationCandlestick ?: return null
        // A wrong chart type yields null, but a wrong information type keeps the existing
        // candlestick.
        val calculation = information as? IndexCompilationCalculation ?: return candlestick
        // Only newer ticks (by sequence number) are merged into the candlestick
        return if (candlestick.serialNumber < calculation.seqNo) {
            val seqNo = calculation.seqNo
            val strikePrice = calculation.strikePrice
            // This is a running sum of transaction amounts within the interval. For example, 1000
            // already held plus a tick's 250 gives 1250.
            val totalVolumeInCurrentInterval =
                candlestick.intervalTotalPrice + calculation.transactionAmount
            // High and low widen to include the tick, and the close becomes the tick's price. For
            // example, high 105, low 98 and strike 107 give high 107, low 98 and close 107.
            // totalPrice is replaced by the tick's cumulative amount, not added to.
            candlestick.copy(
                index = calculation.index,
                highestPrice = max(candlestick.highestPrice, calculation.strikePrice),
                lowestPrice = min(candlestick.lowestPrice, calculation.strikePrice),
                changeRange = calculation.changeRange,
                closePrice = strikePrice,
                timestamp = calculation.timestamp,
                seqNo = seqNo,
                intervalTotalPrice = totalVolumeInCurrentInterval,
                totalPrice = calculation.totalTransactionAmount
            )
        } else {
            // A tick whose seqNo is not above serialNumber leaves the candlestick untouched.
            candlestick
        }
    }

    override fun supportChartBaseKey(): InformationKey {
        return IndexCompilationCandlestick::class.informationKey()
    }
}
