/*
 * Fetches a table from the repository on the compute dispatcher and turns each row into a
 * LongTermTrend. Each row is paired with the title list to build a title-to-cell map. Columns
 * whose title has a space become the price series, and the date comes from the last title. Any
 * thrown failure, including the repository's, comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.trendrotation.longtermtrend

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.Dtno92009291Repository
import com.privovio.publicfeature.domain.usecase.trendrotation.longtermtrend.data.LongTermTrend
import kotlinx.coroutines.withContext

class GetLongTermTrendUseCase(
    private val dtno92009291Repository: Dtno92009291Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<List<LongTermTrend>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val dtnoData = dtno92009291Repository.getData().getOrThrow()
                val titleList = dtnoData.titleList
                val dataList = dtnoData.dataList

                val dataListMapList = dataList.map { dataStrList ->
                    val mapData: MutableMap<String, String> = mutableMapOf()

                    // A null row gives an empty map, and a row longer than titleList throws. A
                    // repeated title keeps the later cell.
                    dataStrList?.forEachIndexed { index, str ->
                        mapData.put(titleList[index], str)
                    }

                    return@map mapData
                }

                // The map keeps insertion order, so prices follow column order before being
                // reversed. A non-numeric cell becomes a null price.
                dataListMapList.map {
                    // columns whose title contains a space hold the price history
                    val historyPrices = it.filter { mapData ->
                        mapData.key.contains(" ")
                    }.map { filter ->
                        filter.value.toDoubleOrNull()
                    }

                    // A missing 代號 or 名稱 column gives an empty string. The date is the part of the
                    // last title before its first space, so "A B" gives "A", and an empty
                    // titleList gives "".
                    LongTermTrend(
                        id = it["代號"].orEmpty(),
                        name = it["名稱"].orEmpty(),
                        closingPriceList = historyPrices.reversed(),
                        date = titleList.lastOrNull()?.split(" ")?.firstOrNull().orEmpty()
                    )
                }
            }
        }
    }
}
