/*
 * Fetches the deposit and withdrawal sheet through GoogleSheetBaseRepository and turns each row, a
 * map keyed by the column enum, into an MTMNoteDepositResponse. The fetch runs on the dispatcher
 * from compute(). Result.map converts the rows only on success, so a fetch failure reaches the
 * caller as the same failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.data.MTMNoteDepositResponse
import kotlinx.coroutines.withContext

/**
 * MTM筆記(出入金)資料實作.
 *
 */
class MTMNoteDepositRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : MTMNoteDepositRepository {
    override suspend fun getData(): Result<List<MTMNoteDepositResponse>> {
        return withContext(dispatcher.compute()) {
            // The sheet name and DATE are passed alongside all four entries, so every column in
            // the enum is requested.
            googleSheetBaseRepository.getGoogleSheetData(
                "YOUR_SPREADSHEET_ID",
                "出入金",
                MTMNoteDepositColumn.DATE,
                MTMNoteDepositColumn.entries
            )
        }.map { list ->
            // Rows missing any column are skipped
            list.mapNotNull { datamap ->
                val date = datamap[MTMNoteDepositColumn.DATE].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                // Blank counts as missing, so a row whose amount cell is "" or "  " is dropped
                // even when its date and total are filled.
                val depositAndWithdrawal = datamap[MTMNoteDepositColumn.DEPOSIT_AND_WITHDRAWAL].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                val total = datamap[MTMNoteDepositColumn.TOTAL].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                // All four checks must pass before a response is built. A row lacking only the
                // timestamp is still skipped.
                val unixTimestamp = datamap[MTMNoteDepositColumn.UNIX_TIMESTAMP].takeIf { it.isNullOrBlank().not() } ?: return@mapNotNull null
                // The arguments are positional, so they must stay in the constructor's order:
                // date, amount, total, timestamp.
                MTMNoteDepositResponse(
                    date,
                    depositAndWithdrawal,
                    total,
                    unixTimestamp
                )
            }
        }
    }

    /**
     * Column labels carry letter prefixes A to D. Changing a label or adding an entry also
     * requires matching reads in getData.
     */
    private enum class MTMNoteDepositColumn(override val columnName: String) : GoogleSheetColumn {
        /**
         * 日期.
         */
        DATE("A.日期"),

        /**
         * 出入金額.
         */
        DEPOSIT_AND_WITHDRAWAL("B.出入金額"),

        /**
         * 總投入資金.
         */
        TOTAL("C.總投入資金"),

        /**
         * 日期轉換Unix Timestamp.
         */
        UNIX_TIMESTAMP("D.日期轉換Unix Timestamp")
    }
}
