/*
 * Loads the info worksheet (資訊) through GoogleSheetBaseRepository on the compute dispatcher and
 * maps its first row into an MTMNoteInfoResponse. The private enum supplies the column labels for
 * that call, with DATE passed on its own beside the full entry list. Each response field falls
 * back to an empty string when the row has no value for its column. A failed fetch, or a
 * successful one with no rows, becomes a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.data.MTMNoteInfoResponse
import kotlinx.coroutines.withContext

/**
 * sheetId picks the spreadsheet. dispatcher defaults to DefaultDispatcherProvider and can be
 * swapped for another DispatcherProvider.
 */
class MTMNoteInfoRepositoryImpl(
    private val sheetId: String,
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : MTMNoteInfoRepository {
    /**
     * 取得資訊資料
     *
     * 工作表名稱 = 資訊
     *
     * Column flow = 日期 ~ R
     */
    override suspend fun getData(): Result<MTMNoteInfoResponse> {
        // The fetch runs in withContext on dispatcher.compute(), so getData suspends until the
        // sheet call finishes. rows is the Result that call returns.
        val rows = withContext(dispatcher.compute()) {
            // Arguments in order: the spreadsheet id, the worksheet name, DATE on its own, then
            // every column in declaration order from MTMNoteInfoColumn.entries.
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId,
                "資訊",
                MTMNoteInfoColumn.DATE,
                MTMNoteInfoColumn.entries
            )
        }
        // A failed fetch skips all mapping and goes straight to the else branch.
        if (rows.isSuccess) {
            // Only the first row is used. If there are no rows, getData returns a failed Result.
            val sheet = rows.getOrNull()?.firstOrNull() ?: return Result.failure(Exception("No Data"))
            // Every field uses the same "" fallback. A partly filled row still gives a success
            // with blank fields, and callers cannot tell an absent cell from an empty one.
            val date = sheet[MTMNoteInfoColumn.DATE] ?: ""
            val cashBalance = sheet[MTMNoteInfoColumn.CASH_BALANCE] ?: ""
            val holdingsValue = sheet[MTMNoteInfoColumn.HOLDINGS_VALUE] ?: ""
            val stockValue = sheet[MTMNoteInfoColumn.STOCK_VALUE] ?: ""
            val netAssetValue = sheet[MTMNoteInfoColumn.NET_ASSET_VALUE] ?: ""
            val dailyReturn = sheet[MTMNoteInfoColumn.DAILY_RETURN] ?: ""
            val cumulativeReturn = sheet[MTMNoteInfoColumn.CUMULATIVE_RETURN] ?: ""
            val units = sheet[MTMNoteInfoColumn.UNITS] ?: ""
            val unaccountedDividends = sheet[MTMNoteInfoColumn.UNACCOUNTED_DIVIDENDS] ?: ""
            val futuresValue = sheet[MTMNoteInfoColumn.FUTURES_VALUE] ?: ""
            val assetValue = sheet[MTMNoteInfoColumn.ASSET_VALUE] ?: ""
            val assetChange = sheet[MTMNoteInfoColumn.ASSET_CHANGE] ?: ""
            val currentDrawDown = sheet[MTMNoteInfoColumn.CURRENT_DRAW_DOWN] ?: ""
            // The underscored local names feed excessReturn0050 and excessReturnIndex in the
            // response below.
            val excessReturn_0050 = sheet[MTMNoteInfoColumn.EXCESS_RETURN_0050] ?: ""
            val excessReturn_index = sheet[MTMNoteInfoColumn.EXCESS_RETURN_INDEX] ?: ""
            val cash = sheet[MTMNoteInfoColumn.CASH] ?: ""
            val annualizedReturn = sheet[MTMNoteInfoColumn.ANNUALIZED_RETURN] ?: ""
            val unixTimestamp = sheet[MTMNoteInfoColumn.UNIX_TIMESTAMP] ?: ""
            // Example: a first row with only A.日期 and R.日期轉換Unix Timestamp filled gives a success
            // whose date and unixTimestamp are set and whose other sixteen fields are empty
            // strings.
            return Result.success(
                MTMNoteInfoResponse(
                    date = date,
                    cashBalance = cashBalance,
                    holdingsValue = holdingsValue,
                    stockValue = stockValue,
                    netAssetValue = netAssetValue,
                    dailyReturn = dailyReturn,
                    cumulativeReturn = cumulativeReturn,
                    units = units,
                    unaccountedDividends = unaccountedDividends,
                    futuresValue = futuresValue,
                    assetValue = assetValue,
                    assetChange = assetChange,
                    currentDrawDown = currentDrawDown,
                    excessReturn0050 = excessReturn_0050,
                    excessReturnIndex = excessReturn_index,
                    cash = cash,
                    annualizedReturn = annualizedReturn,
                    unixTimestamp = unixTimestamp
                )
            )
        } else {
            // The !! holds because a failed kotlin.Result always carries an exception. The fetch's
            // exception is passed on unchanged.
            return Result.failure(rows.exceptionOrNull()!!)
        }
    }

    /**
     * columnName returns these labels unchanged, so every character matters. That includes the
     * letter prefix, the full-width ％ and the space inside O's label.
     */
    private enum class MTMNoteInfoColumn(private val label: String) : GoogleSheetColumn {
        /**
         * There is one entry per sheet column, A through R. The letter in each label matches the
         * entry's position in this list.
         */
        DATE("A.日期"),
        CASH_BALANCE("B.現金餘額"),
        HOLDINGS_VALUE("C.持股市值"),
        STOCK_VALUE("D.股票市值"),
        NET_ASSET_VALUE("E.淨值"),
        DAILY_RETURN("F.日報酬％"),
        CUMULATIVE_RETURN("G.累積報酬％"),
        UNITS("H.單位數"),
        UNACCOUNTED_DIVIDENDS("I.未入帳股息"),
        FUTURES_VALUE("J.期貨市值"),
        ASSET_VALUE("K.資產市值"),
        ASSET_CHANGE("L.資產增減"),
        CURRENT_DRAW_DOWN("M.目前回落"),
        EXCESS_RETURN_0050("N.超額報酬0050"),
        EXCESS_RETURN_INDEX("O.超額報酬 指數"),
        CASH("P.現金％"),
        ANNUALIZED_RETURN("Q.年化報酬％"),
        UNIX_TIMESTAMP("R.日期轉換Unix Timestamp");

        /**
         * This implements GoogleSheetColumn by returning the label as is, with no trimming or
         * other change.
         */
        override val columnName: String
            get() = label
    }
}
