/*
 * Turns one DtnoData table into a stock's chip distributions plus distinct capital reduction and
 * increase dates. parse returns an all-empty instance for an empty stockId. Otherwise it delegates
 * chip rows to Dtno27254913ChipDistribution.parse and keeps the first fetchCount. It then finds
 * two date columns by title and collects each non-empty cell from every row.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData

data class Dtno27254913(
    val stockId: String,
    val chipDistributions: List<Dtno27254913ChipDistribution> = emptyList(),
    val capitalReductionDate: List<String> = emptyList(),
    val capitalIncreaseDate: List<String> = emptyList()
) {
    companion object {
        private const val MONTHLY_CHANGE_OFFSET = 20

        fun parse(stockId: String, dtnoData: DtnoData, fetchCount: Int): Dtno27254913 {
            if (stockId.isEmpty()) return Dtno27254913(stockId = "")
            val chips: List<Dtno27254913ChipDistribution> =
                Dtno27254913ChipDistribution.parse(dtnoData, MONTHLY_CHANGE_OFFSET).take(fetchCount)
            val titleIndexMap: Map<String, Int> = dtnoData.titleIndexMapping
            // A missing title yields a null index, so that column is skipped for every row.
            val capitalReductionDateIndex = titleIndexMap["減資日"]
            val capitalIncreaseDateIndex = titleIndexMap["增資除權日"]
            // Sets keep first-seen order and drop repeats: cells A, A, B give [A, B].
            val capitalReductionDates: MutableSet<String> = mutableSetOf()
            val capitalIncreaseDates: MutableSet<String> = mutableSetOf()

            dtnoData.data?.forEach { list: List<String?>? ->
                capitalReductionDateIndex?.let {
                    // A null row reads as empty and is skipped; a row shorter than the index
                    // throws.
                    val data: String = list?.get(it).orEmpty()
                    if (data.isNotEmpty()) {
                        capitalReductionDates.add(data)
                    }
                }
                capitalIncreaseDateIndex?.let {
                    val data: String = list?.get(it).orEmpty()
                    if (data.isNotEmpty()) {
                        capitalIncreaseDates.add(data)
                    }
                }
            }

            return Dtno27254913(
                stockId,
                chips,
                capitalReductionDates.toList(),
                capitalIncreaseDates.toList()
            )
        }
    }
}
