/*
 * Fetches the daily return sheet through GoogleSheetBaseRepository and turns each row, a map keyed
 * by the column enum, into an MTMNoteDayResponse. The fetch runs on the dispatcher from compute().
 * Result.map then converts the rows after withContext returns, so a failed fetch passes through
 * unchanged and no row is read.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.data.MTMNoteDayResponse
import kotlinx.coroutines.withContext

/**
 * MTM筆記每日報酬相關Repository.
 *
 */
class MTMNoteDayRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : MTMNoteDayRepository {
    override suspend fun getData(): Result<List<MTMNoteDayResponse>> {
        return withContext(dispatcher.compute()) {
            // DATE is given as its own argument and again inside entries, which lists all three
            // columns.
            googleSheetBaseRepository.getGoogleSheetData(
                "YOUR_SPREADSHEET_ID",
                "日報酬",
                MTMNoteDayColumn.DATE,
                MTMNoteDayColumn.entries
            )
        }.map { list ->
            // Rows missing any column are skipped
            list.mapNotNull { datamap ->
                val date = datamap[MTMNoteDayColumn.DATE].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                // A cell holding only whitespace counts as missing too, so a row whose rate cell
                // is " " maps to null and is dropped, while the remaining rows keep their order.
                val dailyReturnRate = datamap[MTMNoteDayColumn.DAILY_RETURN_RATE].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                val unixTimestamp = datamap[MTMNoteDayColumn.UNIX_TIMESTAMP].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                // The timestamp goes into the field named unitTimestamp. Every value stays as the
                // sheet's text, with no number parsing here.
                MTMNoteDayResponse(
                    date = date,
                    dailyReturnRate = dailyReturnRate,
                    unitTimestamp = unixTimestamp
                )
            }
        }
    }

    /**
     * Each columnName is the sheet column label, letter prefix included. Adding an entry adds it
     * to entries, but getData must also read it before it can reach the response.
     */
    private enum class MTMNoteDayColumn(override val columnName: String) : GoogleSheetColumn {
        /**
         * 日期.
         */
        DATE("A.日期"),

        /**
         * 日報酬率.
         */
        DAILY_RETURN_RATE("B.日報酬率"),

        /**
         * 日期轉換Unix Timestamp.
         */
        UNIX_TIMESTAMP("C.日期轉換Unix Timestamp"),
    }
}
