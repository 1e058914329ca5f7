/*
 * Fetches the sheet named 今日交易 through GoogleSheetBaseRepository on the compute dispatcher, then
 * turns each returned row map into an MTMNoteTodayResponse. The column enum supplies both the
 * columns to read and the keys used to look up each row map, with DATE given as the primary
 * column.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.data.MTMNoteTodayResponse
import kotlinx.coroutines.withContext

/**
 * Reads today's trades of the MTM note sheet, in the way of the other note sheets (see
 * MTMNotePartRepositoryImpl); rows that miss a cell are skipped.
 */
class MTMNoteTodayRepositoryImpl(
    private val sheetId: String,
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MTMNoteTodayRepository {

    /**
     * Result.map only transforms a success, so a failed sheet read is returned as that failure;
     * the row filtering runs after withContext, on the caller's context.
     */
    override suspend fun getData(): Result<List<MTMNoteTodayResponse>> {
        return withContext(dispatcher.compute()) {
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = sheetId,
                sheetName = "今日交易",
                columns = MTMNoteTodayColumn.entries,
                primaryColumn = MTMNoteTodayColumn.DATE
            )
        }.map { resultList ->
            resultList.mapNotNull { map ->
                val cells = MTMNoteTodayColumn.entries.associateWith { map[it] }
                // A missing key also gives null here, so absent and blank cells both drop the row;
                // for example, a row whose SHARES cell is "  " produces no response.
                if (cells.values.any { it.isNullOrBlank() }) {
                    null
                } else {
                    // Every cell is known to be non-blank at this point, so orEmpty never takes
                    // effect and only turns String? into String.
                    MTMNoteTodayResponse(
                        date = cells.getValue(MTMNoteTodayColumn.DATE).orEmpty(),
                        code = cells.getValue(MTMNoteTodayColumn.CODE).orEmpty(),
                        name = cells.getValue(MTMNoteTodayColumn.NAME).orEmpty(),
                        transactionType = cells.getValue(MTMNoteTodayColumn.TRANSACTION_TYPE).orEmpty(),
                        shares = cells.getValue(MTMNoteTodayColumn.SHARES).orEmpty(),
                        unitPrice = cells.getValue(MTMNoteTodayColumn.UNIT_PRICE).orEmpty(),
                        unixTimestamp = cells.getValue(MTMNoteTodayColumn.UNIX_TIMESTAMP).orEmpty()
                    )
                }
            }
        }
    }

    /**
     * Adding an entry makes that cell required as well, because both the columns passed to the
     * sheet read and the blank check cover all entries.
     */
    enum class MTMNoteTodayColumn(override val columnName: String) : GoogleSheetColumn {
        DATE("A.日期"),
        CODE("B.代號"),
        NAME("C.名稱"),
        TRANSACTION_TYPE("D.買賣"),
        SHARES("E.股數"),
        UNIT_PRICE("F.單價"),
        UNIX_TIMESTAMP("G.日期轉換Unix Timestamp")
    }
}
