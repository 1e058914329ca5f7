/*
 * Turns a stock's share-buyback records into chart highlight dates, each tagged as a buyback start
 * or end marker. The invoke method runs on the compute dispatcher, reads the records from the
 * repository and parses each record's start and end strings with the yyyyMMdd pattern. A record
 * that parses fully yields one start entry and one end entry. All of this work sits inside
 * runCatching, so the caller gets a Result and not a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.treasurystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 購回庫藏股 日期
 */
class GetTreasuryStockInfoDatesUseCase(
    private val dtno92479983Repository: Dtno92479983Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 查詢
     *
     * @param stockId
     */
    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val dates = mutableListOf<Response>()
                // getOrThrow turns a failed repository Result into an exception, and the enclosing
                // runCatching turns that back into a failed Result, so the caller does not get a
                // silently empty list.
                val dtnos: List<Dtno92479983> = dtno92479983Repository.getData(stockId).getOrThrow()
                dtnos.forEach {
                    val buybackPeriodStart = it.buybackPeriodStart ?: return@forEach
                    val buybackPeriodStartTime =
                        buybackPeriodStart.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                            ?: return@forEach

                    // Both dates are checked before anything is added, so a record with a start
                    // but a null or unparseable end adds nothing and leaves no lone start marker.
                    val buybackPeriodEnd = it.buybackPeriodEnd ?: return@forEach
                    val buybackPeriodEndTime =
                        buybackPeriodEnd.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                            ?: return@forEach

                    // Start is added before end for each record, so two usable records give four
                    // entries in the order start, end, start, end; the list is not sorted by date.
                    dates.add(
                        Response(
                            postDate = buybackPeriodStartTime,
                            highlightEventType = HighlightEventType.TreasuryStockInfo.TreasuryStockStart
                        )
                    )
                    dates.add(
                        Response(
                            postDate = buybackPeriodEndTime,
                            highlightEventType = HighlightEventType.TreasuryStockInfo.TreasuryStockEnd
                        )
                    )
                }
                dates
            }
        }
    }

    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.TreasuryStockInfo,
    )
}
