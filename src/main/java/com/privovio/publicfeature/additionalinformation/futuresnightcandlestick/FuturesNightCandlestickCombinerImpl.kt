/*
 * Turns night-session futures calculation records into candlestick bars and folds later
 * calculations into an existing bar, by filling in the hook methods of the shared candlestick
 * combiner base class. Inputs of any other type are turned away by safe casts, and missing numeric
 * fields fall back to zero.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightcandlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.additionalinformation.common.candlestick.CandleStickChartChartCombiner
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCandlestick
import kotlin.math.max
import kotlin.math.min

internal class FuturesNightCandlestickCombinerImpl :
    CandleStickChartChartCombiner() {
    /**
     * Hands the base class the calculation's index, or null when the record is not a
     * FuturesNightCalculation.
     */
    override fun getCalculationIndex(information: AdditionalInformation): Int? {
        return (information as? FuturesNightCalculation)?.index
    }

    override fun getCalculationCommKey(information: AdditionalInformation): String? {
        return (information as? FuturesNightCalculation)?.commodityId
    }

    override fun createCandlestickFromCalculation(
        information: AdditionalInformation,
        minuteInterval: Int,
    ): ChartBase? {
        // A new bar starts flat: open, high, low and close all take the calculation's close price,
        // so a close of 101.5 gives 101.5 for all four.
        val calculation = (information as? FuturesNightCalculation) ?: return null
        // The accumulated total price is turned into a Long with toLong, so 1234.9 becomes 1234.
        return FuturesNightCandlestick(
            commKey = calculation.commodityId,
            serialNumber = calculation.serialNumber,
            index = calculation.index,
            openPrice = calculation.closePrice ?: 0.0,
            highestPrice = calculation.closePrice ?: 0.0,
            lowestPrice = calculation.closePrice ?: 0.0,
            closePrice = calculation.closePrice ?: 0.0,
            quoteChanged = calculation.priceQuoteChanged ?: 0.0,
            timeMillis = calculation.timeInMillis ?: 0L,
            intervalTotalVolume = calculation.volume ?: 0L,
            totalPrice = calculation.accumulationTotalPrice?.toLong() ?: 0L,
            intervalTotalPrice = calculation.totalPrice ?: 0.0,
            timeInterval = minuteInterval,
            totalVolume = calculation.totalVolume ?: 0L,
            averagePrice = calculation.averagePrice ?: 0.0,
        )
    }

    override fun merge(
        chartBase: ChartBase,
        information: AdditionalInformation,
    ): ChartBase? {
        val base = (chartBase as? FuturesNightCandlestick) ?: return null
        // A non-candlestick base gives null, but a non-calculation record leaves the bar
        // unchanged.
        val calculation = (information as? FuturesNightCalculation) ?: return base
        // A calculation whose serial number is not greater than the bar's, such as 7 against a bar
        // at 7, is stale or repeated and is ignored.
        if (base.serialNumber >= calculation.serialNumber) {
            return base
        }

        // Interval price and interval volume are added up, high and low widen (high 102 and low
        // 100 with a close of 99 give high 102 and low 99), and the other copied fields are
        // replaced.
        return base.copy(
            serialNumber = calculation.serialNumber,
            intervalTotalPrice = base.intervalTotalPrice + (calculation.totalPrice ?: 0.0),
            closePrice = calculation.closePrice ?: 0.0,
            highestPrice = max(base.highestPrice, calculation.closePrice ?: 0.0),
            lowestPrice = min(base.lowestPrice, calculation.closePrice ?: 0.0),
            timeMillis = calculation.timeInMillis ?: 0L,
            intervalTotalVolume = base.intervalTotalVolume + (calculation.volume ?: 0L),
            quoteChanged = calculation.priceQuoteChanged ?: 0.0,
            totalPrice = calculation.accumulationTotalPrice?.toLong() ?: 0L,
            index = calculation.index
        )
    }

    override fun supportChartBaseKey(): InformationKey {
        return FuturesNightCandlestick::class.informationKey()
    }
}
