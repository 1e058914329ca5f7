/*
 * Adapts FuturesCalculation updates to the base candlestick combiner's hooks. It reads the index
 * and commodity id, seeds a new FuturesCandlestick from a single calculation, and folds later
 * calculations into an existing candle. Candles only move forward by serial number. Inputs of any
 * other type yield null, or the old candle unchanged in merge.
 */
package com.privovio.publicfeature.additionalinformation.futurescandlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.additionalinformation.common.candlestick.CandleStickChartChartCombiner
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCandlestick
import kotlin.math.max
import kotlin.math.min

class FuturesCandlestickCombinerImpl : CandleStickChartChartCombiner() {
    /**
     * Returns null for anything that is not a FuturesCalculation, and the commodity id hook below
     * does the same.
     */
    override fun getCalculationIndex(information: AdditionalInformation): Int? {
        return (information as? FuturesCalculation)?.index
    }

    override fun getCalculationCommKey(information: AdditionalInformation): String? {
        return (information as? FuturesCalculation)?.commodityId
    }

    override fun createCandlestickFromCalculation(
        information: AdditionalInformation,
        minuteInterval: Int
    ): ChartBase? {
        // A seeded candle has open, high, low and close all equal to the close price. Missing
        // prices become 0.0 and missing counts become 0. accumulationTotalPrice is truncated to
        // Long.
        return (information as? FuturesCalculation)?.let {
            FuturesCandlestick(
                commKey = it.commodityId,
                serialNumber = it.serialNumber,
                index = it.index,
                timeInterval = minuteInterval,
                closePrice = it.closePrice ?: 0.0,
                openPrice = it.closePrice ?: 0.0,
                lowestPrice = it.closePrice ?: 0.0,
                highestPrice = it.closePrice ?: 0.0,
                quoteChanged = it.priceQuoteChanged ?: 0.0,
                averagePrice = it.averagePrice ?: 0.0,
                timeMillis = it.timeInMillis ?: 0L,
                intervalTotalVolume = it.volume ?: 0L,
                totalPrice = it.accumulationTotalPrice?.toLong() ?: 0L,
                totalVolume = it.totalVolume ?: 0L,
                intervalTotalPrice = it.totalPrice ?: 0.0
            )
        }
    }

    override fun merge(chartBase: ChartBase, information: AdditionalInformation): ChartBase? {
        // A chart of the wrong type gives null. A calculation of the wrong type leaves the candle
        // unchanged.
        val oldCandlestick = (chartBase as? FuturesCandlestick) ?: return null
        val additionalInformation = information as? FuturesCalculation
        if (additionalInformation == null) {
            return oldCandlestick
        }
        // Only a strictly newer serial is applied, so replays of the same or older serials add
        // nothing. Example: old serial 5, high 10, low 8, interval volume 100, and new serial 6
        // with close 11 and volume 20. The result has high 11, low 8, close 11 and volume 120.
        // Open and averagePrice stay as they were.
        return if (oldCandlestick.serialNumber < additionalInformation.serialNumber) {
            return oldCandlestick.copy(
                serialNumber = additionalInformation.serialNumber,
                index = additionalInformation.index,
                highestPrice = max(
                    a = oldCandlestick.highestPrice,
                    b = additionalInformation.closePrice ?: 0.0
                ),
                lowestPrice = min(
                    a = oldCandlestick.lowestPrice,
                    b = additionalInformation.closePrice ?: 0.0
                ),
                closePrice = additionalInformation.closePrice ?: 0.0,
                quoteChanged = additionalInformation.priceQuoteChanged ?: 0.0,
                timeMillis = additionalInformation.timeInMillis ?: 0L,
                intervalTotalVolume = oldCandlestick.intervalTotalVolume + (additionalInformation.volume
                    ?: 0L),
                intervalTotalPrice = oldCandlestick.intervalTotalPrice + (additionalInformation.totalPrice
                    ?: 0.0),
                totalPrice = additionalInformation.accumulationTotalPrice?.toLong()
                    ?: 0L,
            )
        } else {
            // An equal or older serial returns the existing candle as it is.
            return oldCandlestick
        }
    }

    /**
     * Ties this combiner to candlesticks stored under FuturesCandlestick's information key.
     */
    override fun supportChartBaseKey(): InformationKey {
        return FuturesCandlestick::class.informationKey()
    }
}
