/*
 * Loads the rows of the "短期" sheet through the shared sheet repository and turns each row into a
 * ShortTermRecommendStockResponse. The private enum supplies the column list, with StockId as the
 * primary column. A failure from the fetch, or an exception thrown while mapping, stays inside the
 * returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.data.ShortTermRecommendStockResponse
import kotlinx.coroutines.withContext

/**
 * 短期推薦標的
 */
class ShortTermRecommendStockRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ShortTermRecommendStockRepository {

    override suspend fun getData(): Result<List<ShortTermRecommendStockResponse>> {
        // Only the fetch runs on dispatcher.compute(); the mapCatching step runs afterwards in the
        // caller's context.
        return withContext(dispatcher.compute()) {
            googleSheetBaseRepository
                .getGoogleSheetData(
                    sheetId = "YOUR_GOOGLE_SHEET_ID",
                    sheetName = "短期",
                    primaryColumn = ShortTermColumn.StockId,
                    columns = ShortTermColumn.entries
                )
        }.mapCatching { dataList ->
            dataList.map {
                // Empty or missing cells are handled per field. The id and name become an empty
                // string, the amplitudes become NaN, and the rank and volume become null. For
                // example, a day amplitude cell holding "abc" yields dayAmplitude NaN.
                ShortTermRecommendStockResponse(
                    stockId = it.get(ShortTermColumn.StockId).orEmpty(),
                    stockName = it.get(ShortTermColumn.StockName).orEmpty(),
                    comprehensiveRank = it.get(ShortTermColumn.ComprehensiveRank)?.toIntOrNull(),
                    dayAmplitude = it.get(ShortTermColumn.DayAmplitude)?.toDoubleOrNull()
                        ?: Double.NaN,
                    weekAmplitude = it.get(ShortTermColumn.WeekAmplitude)?.toDoubleOrNull()
                        ?: Double.NaN,
                    dayTradeVolume = it.get(ShortTermColumn.DayTradeVolume)?.toLongOrNull()
                )
            }
        }
    }

    /**
     * Each columnName is the header text used to pick a cell, including the letter prefix and any
     * unit.
     */
    private enum class ShortTermColumn(override val columnName: String): GoogleSheetColumn {

        StockId(columnName = "A.股票代號"),
        StockName(columnName = "B.股票名稱"),
        ComprehensiveRank(columnName = "C.綜合排名"),
        DayAmplitude(columnName ="D.日振幅(%)"),
        WeekAmplitude(columnName = "E.周振幅(%)"),
        DayTradeVolume(columnName = "F.當沖量")
    }
}
