/*
 * Reads a single row from a spreadsheet tab through GoogleSheetBaseRepository and turns its
 * asset-value cell into a whole number. getData fetches the rows on the compute dispatcher, takes
 * the first one, parses the cell and wraps it in a response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.data.MTMNoteYesterdayResponse
import kotlinx.coroutines.withContext
import kotlin.math.roundToLong

class MTMNoteYesterdayRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MTMNoteYesterdayRepository {

    /**
     * Each entry supplies a columnName to the base repository, and entries is passed as the full
     * column list, so adding an entry adds a requested column.
     */
    enum class MTMNoteYesterdayColumn(override val columnName: String) : GoogleSheetColumn {
        ASSET_VALUE("A.資產市值")
    }

    override suspend fun getData(): Result<MTMNoteYesterdayResponse> {
        return withContext(dispatcher.compute()) {
            val dataList = googleSheetBaseRepository.getGoogleSheetData(
                sheetId = "YOUR_MTM_NOTE_SPREADSHEET_ID",
                sheetName = "昨日市值",
                primaryColumn = MTMNoteYesterdayColumn.ASSET_VALUE,
                columns = MTMNoteYesterdayColumn.entries
            ).getOrElse {
                // A failed fetch exits withContext at once and returns the same error.
                return@withContext Result.failure(it)
            }

            // An empty row list becomes a failure, and any rows after the first are ignored.
            val data = dataList.firstOrNull() ?: return@withContext Result.failure(Exception("No Data"))

            val assetValue: Long? = data[MTMNoteYesterdayColumn.ASSET_VALUE]
                ?.toDoubleOrNull()
                ?.roundToLong()

            Result.success(
                MTMNoteYesterdayResponse(
                    assetValue = assetValue
                )
            )
        }
    }
}
