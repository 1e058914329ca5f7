/*
 * Builds a Dtno5874435 from a DtnoData response. Dtno5874435ChipDistribution parses the chip rows,
 * which are trimmed to fetchCount. The two date columns are found by title and collected from
 * every data row in first-seen order, with duplicates dropped.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData

data class Dtno5874435(
    val stockId: String,
    val chipDistributions: List<Dtno5874435ChipDistribution> = emptyList(),
    val capitalReductionDate: List<String> = emptyList(),
    val capitalIncreaseDate: List<String> = emptyList()
) {
    companion object {
        private const val MONTHLY_CHANGE_OFFSET = 20
        private const val KEY_CAPITAL_REDUCTION_DATE = "\u6e1b\u8cc7\u65e5"
        private const val KEY_CAPITAL_INCREASE_DATE = "\u589e\u8cc7\u9664\u6b0a\u65e5"
        fun parse(
            stockId: String,
            dtnoData: DtnoData,
            fetchCount: Int
        ): Dtno5874435 {
            // An empty stockId returns early without reading dtnoData, so all three lists keep
            // their empty defaults.
            if (stockId.isEmpty()) {
                return Dtno5874435("")
            }
            // take keeps at most fetchCount entries: zero yields an empty list, and a negative
            // count makes take throw.
            val chip = Dtno5874435ChipDistribution.parse(
                dtnoResponse = dtnoData,
                monthlyChangeOffset = MONTHLY_CHANGE_OFFSET
            ).take(fetchCount)

            val titleIndexMapping = dtnoData.getTitleIndexMapping()

            // A title absent from the mapping gives a null index, so that column is skipped for
            // every row.
            val capitalReductionDateIndex: Int? = titleIndexMapping
                .get(KEY_CAPITAL_REDUCTION_DATE)

            val capitalIncreaseDateIndex: Int? = titleIndexMapping
                .get(KEY_CAPITAL_INCREASE_DATE)

            // Insertion-ordered sets keep repeated dates once: three rows holding the same date
            // give one entry.
            val capitalReductionDate = mutableSetOf<String>()
            val capitalIncreaseDate = mutableSetOf<String>()

            // Null rows, rows shorter than the index and empty cells add nothing.
            dtnoData.data?.forEach { dataList ->
                capitalReductionDateIndex?.let { index ->
                    dataList?.getOrNull(index)?.takeIf { it.isNotEmpty() }?.let {
                        capitalReductionDate.add(it)
                    }
                }

                capitalIncreaseDateIndex?.let { index ->
                    dataList?.getOrNull(index)?.takeIf { it.isNotEmpty() }?.let {
                        capitalIncreaseDate.add(it)
                    }
                }
            }

            return Dtno5874435(
                stockId = stockId,
                chipDistributions = chip,
                capitalReductionDate = capitalReductionDate.toList(),
                capitalIncreaseDate = capitalIncreaseDate.toList(),
            )
        }
    }
}
