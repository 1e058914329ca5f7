/*
 * Reads one tab of a Google Sheet through the shared base repository and turns each row into a
 * PureResponse. The fetch runs on the compute dispatcher. The PureColumn enum gives both the
 * header names the base repository looks up and the keys used to read each row map. A row that
 * lacks any of the eight columns is dropped. A failed fetch passes through Result.map unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.data.PureResponse
import kotlinx.coroutines.withContext

internal class PureRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : PureRepository {
    override suspend fun getData(): Result<List<PureResponse>> {
        // Only the sheet fetch runs on the compute context. The row mapping in the map step after
        // withContext runs in the caller's context.
        return withContext(dispatcher.compute()) {
            return@withContext googleSheetBaseRepository.getGoogleSheetData(
                sheetId = "YOUR_SPREADSHEET_ID",
                sheetName = "純",
                primaryColumn = PureColumn.CODE,
                columns = PureColumn.entries
            )
        }.map { result ->
            result.mapNotNull { data ->
                val id = data[PureColumn.CODE]
                val name = data[PureColumn.NAME]
                val day6 = data[PureColumn.SIX_DAY_RISE]
                val disposal = data[PureColumn.DISPOSAL]
                val volume = data[PureColumn.VOLUME]
                val mainForce = data[PureColumn.MAIN_FORCE]
                val mainForceRate = data[PureColumn.MAIN_FORCE_RATE]
                val nDayHigh = data[PureColumn.N_DAY_HIGH]
                // A row is kept only when every column holds non-blank text. For example, a row
                // whose H cell is empty is skipped even if columns A to G are filled. This check
                // also smart-casts the values to non-null String for the constructor.
                val isInvalidData = id.isNullOrBlank() ||
                    name.isNullOrBlank() ||
                    day6.isNullOrBlank() ||
                    disposal.isNullOrBlank() ||
                    volume.isNullOrBlank() ||
                    mainForce.isNullOrBlank() ||
                    mainForceRate.isNullOrBlank() ||
                    nDayHigh.isNullOrBlank()
                if (isInvalidData) {
                    return@mapNotNull null
                }

                // Only the six-day rise is parsed. A non-blank, non-numeric cell such as "abc"
                // becomes null and does not drop the row.
                return@mapNotNull PureResponse(
                    id = id,
                    name = name,
                    sixDayRise = day6.toDoubleOrNull(),
                    disposal = disposal,
                    volume = volume,
                    mainForce = mainForce,
                    mainForceRate = mainForceRate,
                    nDayHigh = nDayHigh
                )
            }
        }
    }

    /**
     * Each columnName is the header text in the sheet. CODE is also passed as the primary column.
     */
    private enum class PureColumn(override val columnName: String) : GoogleSheetColumn {
        CODE("A.股票代號"),
        NAME("B.股票名稱"),
        SIX_DAY_RISE("C.6日漲幅"),
        DISPOSAL("D.處置注意"),
        VOLUME("E.成交量"),
        MAIN_FORCE("F.主力買賣超"),
        MAIN_FORCE_RATE("G.主力買賣超(%)"),
        N_DAY_HIGH("H.N日高"),
    }
}
