/*
 * Loads forex commodity rows from one Google Sheet tab through GoogleSheetBaseRepository and maps
 * them to RepoInternationalForexInfo values. getData runs on the compute dispatcher and requests
 * every column of the private column enum, keyed by the commodity column. It then turns each row
 * map into a domain object.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoInternationalForexInfo
import kotlinx.coroutines.withContext

class InternationalForexRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : InternationalForexRepository {

    companion object {
        private const val SPREAD_SHEET_ID = "YOUR_SPREADSHEET_ID"
        private const val SHEET_NAME = "國際外匯"
    }

    /**
     * runCatching wraps a failed fetch (rethrown by getOrThrow) and any mapping exception into
     * Result.failure, so callers get one failed Result and never a partial list.
     */
    override suspend fun getData(): Result<List<RepoInternationalForexInfo>> = withContext(dispatcher.compute()) {
        runCatching {
            val data = googleSheetBaseRepository.getGoogleSheetData(
                sheetId = SPREAD_SHEET_ID,
                sheetName = SHEET_NAME,
                primaryColumn = InternationalForexColumn.COMMODITY_ID,
                columns = InternationalForexColumn.entries
            ).getOrThrow()

            // Rows whose commodity cell is null or blank are skipped, and the remaining rows keep
            // their sheet order.
            data.mapNotNull {
                val commodity = it[InternationalForexColumn.COMMODITY_ID]
                if (commodity.isNullOrBlank()) {
                    null
                } else {
                    // RepoCountry.valueOf needs the country cell to match an enum constant name
                    // exactly, so a single unmatched row throws and fails the whole result.
                    RepoInternationalForexInfo(
                        commodityId = commodity,
                        name = it[InternationalForexColumn.NAME],
                        country = RepoCountry.valueOf(it[InternationalForexColumn.COUNTRY_CODE])
                    )
                }
            }
        }
    }

    /**
     * Each columnName has to match the sheet's header text exactly, and passing entries requests
     * all three columns.
     */
    private enum class InternationalForexColumn(override val columnName: String) : GoogleSheetColumn {
        COMMODITY_ID(columnName = "A.股票代號"),
        NAME(columnName = "B.中文名稱"),
        COUNTRY_CODE(columnName = "C.國別")
    }
}
