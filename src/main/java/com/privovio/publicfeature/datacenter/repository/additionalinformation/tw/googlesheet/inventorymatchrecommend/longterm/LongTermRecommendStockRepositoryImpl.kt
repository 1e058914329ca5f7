/*
 * Fetches one Google spreadsheet tab through GoogleSheetBaseRepository and turns each returned row
 * into a LongTermRecommendStockResponse. The private LongTermColumn enum supplies the list of
 * columns to read and the keys used to pull values back out of each row map, with StockId as the
 * primary column. A missing text value becomes an empty string. A missing or unparsable number
 * becomes null for the integer fields and NaN for the decimal fields. A failed fetch Result is
 * returned as is, and an exception thrown while mapping rows is caught into the Result by
 * mapCatching.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.data.LongTermRecommendStockResponse
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider and can be replaced by passing another
 * DispatcherProvider.
 */
class LongTermRecommendStockRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : LongTermRecommendStockRepository {

    /**
     * 長期領取股票試算數據
     * 內容是存放在google sheet
     */
    override suspend fun getData(): Result<List<LongTermRecommendStockResponse>> {
        // Only the fetch runs on the compute context; mapCatching below runs after withContext
        // returns, and it skips the mapping when the Result is a failure.
        return withContext(dispatcher.compute()) {
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = SPREAD_SHEET_ID,
                sheetName = SHEET_NAME,
                primaryColumn = LongTermColumn.StockId,
                columns = LongTermColumn.entries
            )
        }.mapCatching { sheetData ->
            sheetData.map { sheetDataMap ->
                LongTermRecommendStockResponse(
                    stockId = sheetDataMap[LongTermColumn.StockId].orEmpty(),
                    stockName = sheetDataMap[LongTermColumn.StockName].orEmpty(),
                    comprehensiveRank = sheetDataMap[LongTermColumn.ComprehensiveRank]?.toIntOrNull(),
                    continuousDividendYear = sheetDataMap[LongTermColumn.ContinuousDividendYear]?.toIntOrNull(),
                    yieldAverage = sheetDataMap[LongTermColumn.YieldAverage]?.toDoubleOrNull()?: Double.NaN,
                    yearVolatility = sheetDataMap[LongTermColumn.YearVolatility]?.toDoubleOrNull() ?: Double.NaN,
                    priceEarningRatio = sheetDataMap[LongTermColumn.PriceEarningRatio]?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    private enum class LongTermColumn(override val columnName: String) : GoogleSheetColumn {
        /**
         * A.代號
         */
        StockId("A.股票代號"),

        /**
         * B.股票名
         */
        StockName("B.股票名稱"),

        /**
         * C.綜合排名
         */
        ComprehensiveRank("C.綜合排名"),

        /**
         * D.連續N
         */
        ContinuousDividendYear("D.連續N"),

        /**
         * E.殖利率Avg
         *
         */
        YieldAverage("E.殖利率Avg"),

        /**
         * F.年波動率
         */
        YearVolatility("F.年波動率"),
        /**
         * G.本益比
         */
        PriceEarningRatio("G.本益比")
    }

    companion object {
        /**
         * Together with SPREAD_SHEET_ID, this selects which tab of the spreadsheet is read.
         */
        private const val SHEET_NAME = "長期"
        private const val SPREAD_SHEET_ID = "1vzxTvmDttpSLnCjQTJt665DEx2ZdncestyBVPl0l-YQ"
    }
}
