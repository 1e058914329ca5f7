/*
 * Reads the monthly return tab of a Google Sheet through the shared sheet repository and turns
 * each row map into a response record. The private column enum supplies the headers to read and
 * the keys for pulling values back out of each row map. Rows missing any of the four values are
 * dropped, and a failed fetch stays a failure through Result.map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.data.MTMNoteMonthResponse
import kotlinx.coroutines.withContext

internal class MTMNoteMonthRepositoryImpl constructor(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MTMNoteMonthRepository {

    /**
     * The sheet read runs on the compute dispatcher, but the row mapping in map runs after
     * withContext returns, on the caller's context.
     */
    override suspend fun getData(): Result<List<MTMNoteMonthResponse>> =
        withContext(dispatcher.compute()) {
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = "YOUR_SPREADSHEET_ID",
                sheetName = "月報酬",
                primaryColumn = MTMNoteMonthColumn.YEAR_AND_MONTH,
                columns = MTMNoteMonthColumn.entries
            )
        }.map { dataMapList ->
            dataMapList.mapNotNull { dataMap ->
                val yearAndMonth = dataMap[MTMNoteMonthColumn.YEAR_AND_MONTH]
                val monthEndNetAssetValue = dataMap[MTMNoteMonthColumn.MONTH_END_NET_ASSET_VALUE]
                val monthlyReturn = dataMap[MTMNoteMonthColumn.MONTHLY_RETURN]
                val unitTimestamp = dataMap[MTMNoteMonthColumn.UNIX_TIMESTAMP]

                // Blank counts as missing, so three rows where one has an empty monthly return
                // yield two records.
                if (yearAndMonth.isNullOrBlank()
                    || monthEndNetAssetValue.isNullOrBlank()
                    || monthlyReturn.isNullOrBlank()
                    || unitTimestamp.isNullOrBlank()
                ) return@mapNotNull null

                MTMNoteMonthResponse(
                    yearAndMonth = yearAndMonth,
                    monthEndNetAssetValue = monthEndNetAssetValue,
                    monthlyReturn = monthlyReturn,
                    unitTimestamp = unitTimestamp
                )
            }
        }

    /**
     * Each entry's columnName is the sheet header text, and every entry is passed in as a column
     * to read.
     */
    private enum class MTMNoteMonthColumn(override val columnName: String) : GoogleSheetColumn {
        YEAR_AND_MONTH("A.年月"),
        MONTH_END_NET_ASSET_VALUE("B.月底淨值"),
        MONTHLY_RETURN("C.月報酬"),
        UNIX_TIMESTAMP("D.日期轉換Unix Timestamp")
    }
}
