/*
 * Turns IndexCalculation updates into IndexCandlestick bars and folds later updates into an
 * existing bar by overriding the hooks of CandleStickChartChartCombiner. Input that is not an
 * IndexCalculation makes the index, commodity key and creation hooks return null.
 */
package com.privovio.publicfeature.additionalinformation.indexcandlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.additionalinformation.common.candlestick.CandleStickChartChartCombiner
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import kotlin.math.max
import kotlin.math.min

class IndexCandlestickCombinerImpl: CandleStickChartChartCombiner() {
    override fun getCalculationIndex(information: AdditionalInformation): Int? {
        return (information as? IndexCalculation)?.index
    }

    override fun getCalculationCommKey(information: AdditionalInformation): String? {
        return (information as? IndexCalculation)?.commodityId
    }

    override fun createCandlestickFromCalculation(
        information: AdditionalInformation,
        minuteInterval: Int
    ): ChartBase? {
        return (information as? IndexCalculation)?.let {
            // Open, high, low and close are all seeded from the one close price, so a bar built
            // from a single update is flat. A missing price becomes 0.0 and a missing time becomes
            // 0.
            IndexCandlestick(
                index = it.index,
                commKey = it.commodityId,
                minuteInterval = minuteInterval,
                closePrice = it.closePrice ?: 0.0,
                openPrice = it.closePrice ?: 0.0,
                highestPrice = it.closePrice ?: 0.0,
                lowestPrice = it.closePrice ?: 0.0,
                changeRange = it.priceQuoteChanged ?: 0.0,
                timestamp = it.timeInMillis ?: 0,
                totalPrice = it.accumulationTotalPrice ?: 0.0,
                intervalTotalPrice = it.totalPrice ?: 0.0,
                seqNo = it.serialNumber,
                average = it.averagePrice,
            )
        }
    }

    override fun merge(chartBase: ChartBase, information: AdditionalInformation): ChartBase? {
        // A bar of any other type yields null. Information that is not an IndexCalculation leaves
        // the bar unchanged.
        return if (chartBase is IndexCandlestick) {
            (information as? IndexCalculation)?.let {
                // Only a strictly higher serial number is applied, so repeated or older updates
                // return the bar as it is.
                if (chartBase.serialNumber < it.serialNumber) {
                    // The open price is kept, and high and low only widen. For example, with high
                    // 10, low 8 and a new close of 11, high becomes 11 and low stays 8. totalPrice
                    // is replaced by the accumulated figure, while intervalTotalPrice adds each
                    // update's totalPrice.
                    chartBase.copy(
                        index = it.index,
                        closePrice = it.closePrice ?: 0.0,
                        changeRange = it.priceQuoteChanged ?: 0.0,
                        highestPrice = max(chartBase.highestPrice, it.closePrice ?: 0.0),
                        lowestPrice = min(chartBase.lowestPrice, it.closePrice ?: 0.0),
                        totalPrice = it.accumulationTotalPrice ?: 0.0,
                        intervalTotalPrice = chartBase.intervalTotalPrice + (it.totalPrice
                            ?: 0.0),
                        timestamp = it.timeInMillis ?: 0,
                        seqNo = it.serialNumber
                    )
                } else chartBase
            } ?: chartBase
        } else null
    }


    /**
     * Returns the information key of IndexCandlestick, which marks the bar type this combiner
     * supports.
     */
    override fun supportChartBaseKey(): InformationKey {
        return IndexCandlestick::class.informationKey()
    }

}
