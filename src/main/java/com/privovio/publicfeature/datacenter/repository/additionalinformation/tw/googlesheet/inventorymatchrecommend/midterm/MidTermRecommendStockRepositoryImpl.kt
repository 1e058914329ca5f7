/*
 * Fetches the rows of the 中期 sheet through the shared sheet repository and converts each row's
 * column map into a MidTermRecommendStockResponse. The private enum supplies both the columns
 * requested and the primary column, and also keys the returned maps. Text fields fall back to an
 * empty string, ranks and counts to null, and ratios to NaN. A failed fetch stays a failed Result,
 * and mapCatching also turns any exception thrown during conversion into a failure.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.data.MidTermRecommendStockResponse
import kotlinx.coroutines.withContext

class MidTermRecommendStockRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MidTermRecommendStockRepository {

    override suspend fun getData(): Result<List<MidTermRecommendStockResponse>> =
        withContext(dispatcher.compute()) {
            // Parsing runs on the compute dispatcher. A price-earning cell of "12.5" gives 12.5,
            // while "N/A" gives NaN. A market-value cell of "1,234" or "1234.5" gives null,
            // because toLongOrNull accepts only plain integer digits.
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = "YOUR_SPREADSHEET_ID",
                sheetName = "中期",
                primaryColumn = MidTermColumn.StockId,
                columns = MidTermColumn.entries
            ).mapCatching { list ->
                return@mapCatching list.map { map ->
                    MidTermRecommendStockResponse(
                        stockId = map[MidTermColumn.StockId] ?: "",
                        stockName = map[MidTermColumn.StockName] ?: "",
                        comprehensiveRank = map[MidTermColumn.ComprehensiveRank]?.toIntOrNull(),
                        priceEarningRatio = map[MidTermColumn.PriceEarningRatio]?.toDoubleOrNull() ?: Double.NaN,
                        priceBookRatio = map[MidTermColumn.PriceBookRatio]?.toDoubleOrNull() ?: Double.NaN,
                        revenueGrowthRate5Year = map[MidTermColumn.RevenueGrowthRate5Year]?.toDoubleOrNull() ?: Double.NaN,
                        marketValue = map[MidTermColumn.MarketValue]?.toLongOrNull(),
                        duration = map[MidTermColumn.Duration]?.toIntOrNull()
                    )
                }
            }
        }

    /**
     * The row maps are keyed by these constants. Adding a constant adds it to the requested
     * columns through entries, but it is only read if getData also maps it. columnName holds each
     * column's text as sent to the base repository.
     */
    private enum class MidTermColumn(override val columnName: String) : GoogleSheetColumn {
        StockId("A.股票代號"),
        StockName("B.股票名稱"),
        ComprehensiveRank("C.綜合排名"),
        PriceEarningRatio("D.本益比"),
        PriceBookRatio("E.股價淨值比"),
        RevenueGrowthRate5Year("F.營收5年成長率"),
        MarketValue("G.總市值(億)"),
        Duration("H.存續年度")
    }
}
