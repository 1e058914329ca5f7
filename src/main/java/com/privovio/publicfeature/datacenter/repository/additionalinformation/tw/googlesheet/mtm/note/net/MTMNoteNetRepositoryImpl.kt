/*
 * Reads rows from the named Google sheet through GoogleSheetBaseRepository and turns each complete
 * row into an MTMNoteNetResponse. getData switches to the dispatcher's compute context and asks
 * the base repository for rows keyed by the MTMNoteNetColumn entries, with DATE as the primary
 * column. It then converts the successful result row by row. If the base repository returns a
 * failed Result, Result.map passes that failure on unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.data.MTMNoteNetResponse
import kotlinx.coroutines.withContext

/**
 * Implement [MTMNoteNetRepository]
 */
class MTMNoteNetRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MTMNoteNetRepository {

    /**
     * Each entry supplies the columnName required by GoogleSheetColumn, and the entries are passed
     * as the column list. The same entries are the keys used to read values out of each returned
     * row.
     */
    private enum class MTMNoteNetColumn(override val columnName: String) : GoogleSheetColumn {
        DATE("A.日期"),
        CASH_BALANCE("B.現金餘額"),
        HOLDINGS_VALUE("C.持股市值"),
        STOCK_VALUE("D.股票市值"),
        NET_ASSET_VALUE("E.淨值"),
        DAILY_RETURN("F.日報酬％"),
        CUMULATIVE_RETURN("G.累積報酬％"),
        UNIX_TIMESTAMP("H.日期轉換Unix Timestamp")
    }

    override suspend fun getData(): Result<List<MTMNoteNetResponse>> = withContext(dispatcher.compute()) {
        googleSheetBaseRepository.getGoogleSheetData(
            sheetId = "YOUR_GOOGLE_SHEET_ID",
            sheetName = "淨值",
            primaryColumn = MTMNoteNetColumn.DATE,
            columns = MTMNoteNetColumn.entries
        ).map { dataMap ->
            dataMap.mapNotNull {
                val date = it[MTMNoteNetColumn.DATE]
                val cashBalance = it[MTMNoteNetColumn.CASH_BALANCE]
                val holdingsValue = it[MTMNoteNetColumn.HOLDINGS_VALUE]
                val stockValue = it[MTMNoteNetColumn.STOCK_VALUE]
                val netAssetValue = it[MTMNoteNetColumn.NET_ASSET_VALUE]
                val dailyReturn = it[MTMNoteNetColumn.DAILY_RETURN]
                val cumulativeReturn = it[MTMNoteNetColumn.CUMULATIVE_RETURN]
                val unixTimestamp = it[MTMNoteNetColumn.UNIX_TIMESTAMP]
                // All eight values must be non-null and non-blank. For example, a row whose
                // daily-return cell is empty or whitespace yields null here and is dropped by
                // mapNotNull, so the returned list can be shorter than the sheet's row count.
                if (date.isNullOrBlank() ||
                    cashBalance.isNullOrBlank() ||
                    holdingsValue.isNullOrBlank() ||
                    stockValue.isNullOrBlank() ||
                    netAssetValue.isNullOrBlank() ||
                    dailyReturn.isNullOrBlank() ||
                    cumulativeReturn.isNullOrBlank() ||
                    unixTimestamp.isNullOrBlank()
                ) {
                    return@mapNotNull null
                }
                // Values are kept as raw strings, with no number or date parsing. The timestamp
                // column fills the unitTimestamp property.
                MTMNoteNetResponse(
                    date = date,
                    cashBalance = cashBalance,
                    holdingsValue = holdingsValue,
                    stockValue = stockValue,
                    netAssetValue = netAssetValue,
                    dailyReturn = dailyReturn,
                    cumulativeReturn = cumulativeReturn,
                    unitTimestamp = unixTimestamp
                )
            }
        }
    }
}
