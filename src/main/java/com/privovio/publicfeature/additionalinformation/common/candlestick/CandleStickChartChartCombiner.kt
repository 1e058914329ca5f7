/*
 * Keeps a list of candlestick chart entries up to date as new calculation data arrives, with
 * subclasses supplying how entries are built, merged and indexed. Calls to update go through
 * compareToIndex to find where the data belongs, then through initialize or merge. Both of those
 * act only when the data's commodity key matches the requested commKey, and return null otherwise.
 */
package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase

/**
 * K 線圖 candle stick 類型的 chart 合併器
 *
 */
abstract class CandleStickChartChartCombiner : AdditionalInformationChartBaseCombiner {

    /**
     * Builds a new chart entry from a single piece of calculation data. initialize calls this only
     * after the commodity key check has passed.
     */
    abstract fun createCandlestickFromCalculation(
        information: AdditionalInformation,
        minuteInterval: Int
    ): ChartBase?

    abstract fun merge(chartBase: ChartBase, information: AdditionalInformation): ChartBase?

    abstract fun getCalculationCommKey(information: AdditionalInformation): String?
    abstract fun getCalculationIndex(information: AdditionalInformation): Int?

    override fun initialize(
        commKey: String,
        minuteInterval: Int,
        information: AdditionalInformation
    ): ChartBase? {
        // If the keys differ, including when getCalculationCommKey returns null, nothing is built
        // and callers must handle null.
        return if (getCalculationCommKey(information) != commKey) {
            null
        } else {
            createCandlestickFromCalculation(information, minuteInterval)
        }
    }

    override fun merge(
        commKey: String,
        minuteInterval: Int,
        chartBase: ChartBase,
        information: AdditionalInformation
    ): ChartBase? {
        // Uses the same key check as initialize, so data for another commodity never replaces a
        // cached entry.
        return if (getCalculationCommKey(information) != commKey) {
            null
        } else {
            merge(chartBase, information)
        }
    }

    override fun compareToIndex(
        chartBase: ChartBase,
        information: AdditionalInformation
    ): Int {
        // If the data has no index, the comparison falls back to -1. For example, an entry index
        // of 5 then compares as positive.
        val howMuchLessThanIndex = getCalculationIndex(information)
        return chartBase.index.compareTo(howMuchLessThanIndex ?: -1)
    }

    /**
     * 從初始的 [cacheChartBases] 開始做合併
     */
    fun update(
        commKey: String,
        minuteInterval: Int,
        cacheChartBases: List<ChartBase>?,
        information: AdditionalInformation
    ): List<ChartBase> {
        // A null or empty cache yields one freshly built entry, or an empty list if initialize
        // returns null.
        return if (cacheChartBases.isNullOrEmpty()) {
            val newInstanceChartBase = initialize(commKey, minuteInterval, information)
            listOfNotNull(newInstanceChartBase)
        } else {
            // Changes go into a new list, so the caller's cache list is left untouched.
            val copy = cacheChartBases.toMutableList()
            /**
             * 從 copy list 的最後開始搜尋
             */
            for (index in copy.lastIndex downTo 0) {
                val chartBase = copy[index]
                // A negative result means the entry is older than the data. For a cache with
                // indexes [3,5,8] and data index 6, entry 8 compares positive, entry 5 compares
                // negative, and 6 is inserted at position 2, giving [3,5,6,8].
                val compareToIndex = compareToIndex(chartBase, information)
                /**
                 * 如果是 < 0，表示 index 比 cache 的新，要新增新的資料
                 */
                if (compareToIndex < 0) {
                    val newInstanceChartBase = initialize(commKey, minuteInterval, information)
                    if (newInstanceChartBase != null) {
                        // Inserting right after the first older entry keeps an ascending cache
                        // sorted.
                        copy.add(index + 1, newInstanceChartBase)
                    }
                    break
                }
                /**
                 * 如果是 = 0，表示 index 跟 cache 相同，要更新 cache 值
                 */
                else if (compareToIndex == 0) {
                    // This calls the keyed merge, which checks commKey before delegating to the
                    // two-argument merge. On null, the old entry stays.
                    val newMergeChartBase = merge(commKey, minuteInterval, chartBase, information)
                    if (newMergeChartBase != null) {
                        copy[index] = newMergeChartBase
                    }
                    break
                }
                /**
                 * 已經讀到最前端，但依然大於 0，新增至最前端
                 */
                else if (index == 0) {
                    // Every entry was newer than the data, so the new entry goes first. If
                    // initialize returns null here, the loop still ends because this is the last
                    // index.
                    val newInstanceChartBase = initialize(commKey, minuteInterval, information)
                    if (newInstanceChartBase != null) {
                        copy.add(0, newInstanceChartBase)
                        break
                    }
                }
            }
            copy
        }
    }
}
