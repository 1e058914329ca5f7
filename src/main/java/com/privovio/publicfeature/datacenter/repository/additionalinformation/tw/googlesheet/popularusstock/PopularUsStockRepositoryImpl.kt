/*
 * Loads stock rows from one spreadsheet and picks the tab by the sheetName carried on the
 * requested RepoPopularUsStockType. getData asks GoogleSheetBaseRepository for both enum columns
 * with STOCK_ID as the primary column. It then maps each row into a RepoPopularUsStockInfo on the
 * compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockInfo
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockType
import kotlinx.coroutines.withContext

class PopularUsStockRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : PopularUsStockRepository {

    companion object {
        private const val SPREAD_SHEET_ID ="YOUR_POPULAR_US_STOCK_SPREADSHEET_ID"
    }

    private enum class PopularUsStockColumn(override val columnName: String) : GoogleSheetColumn {
        STOCK_ID("A.股票代號"),
        CHINESE_NAME("B.中文名稱"),
    }

    override suspend fun getData(type: RepoPopularUsStockType): Result<List<RepoPopularUsStockInfo>> {
        return withContext(dispatcher.compute()){
            // runCatching turns the fetch failure rethrown by getOrThrow, and any exception raised
            // while mapping, into Result.failure.
            kotlin.runCatching {
                googleSheetBaseRepository.getGoogleSheetData(
                    sheetId = SPREAD_SHEET_ID,
                    sheetName = type.sheetName,
                    primaryColumn = PopularUsStockColumn.STOCK_ID,
                    columns = PopularUsStockColumn.entries
                ).getOrThrow().mapNotNull {
                    val stockId = it[PopularUsStockColumn.STOCK_ID]
                    // Rows with a missing, empty or whitespace-only stock ID are dropped, so a
                    // sheet with only blank IDs yields an empty list rather than a failure.
                    if (stockId.isNullOrBlank()) return@mapNotNull null
                    // The name stays null when the row has no value for that column, and it is
                    // passed through unchanged.
                    RepoPopularUsStockInfo(
                        stockId = stockId,
                        name = it[PopularUsStockColumn.CHINESE_NAME]
                    )
                }
            }
        }
    }
}
