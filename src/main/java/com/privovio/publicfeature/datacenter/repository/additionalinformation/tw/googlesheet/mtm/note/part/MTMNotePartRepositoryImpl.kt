/*
 * Fetches the MTM note part sheet through GoogleSheetBaseRepository and turns each row, keyed by
 * MTMNotePartColumn, into an MTMNotePartResponse. The fetch names the sheet, passes every enum
 * entry as a column, and passes TRADE_DATE as the primary column. Rows that lack a required value
 * are dropped, while missing optional price and return cells become empty strings. A failed fetch
 * passes through unchanged, because Result.map only transforms a success.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.data.MTMNotePartResponse
import kotlinx.coroutines.withContext

class MTMNotePartRepositoryImpl(
    private val sheetId: String,
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MTMNotePartRepository {

    override suspend fun getData(): Result<List<MTMNotePartResponse>> {
        // Only the fetch runs inside withContext; the row mapping below runs after it returns, in
        // the caller's context.
        return withContext(dispatcher.compute()) {
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = sheetId,
                sheetName = "部位",
                columns = MTMNotePartColumn.entries,
                primaryColumn = MTMNotePartColumn.TRADE_DATE
            )
        }.map { resultList ->
            resultList.mapNotNull { map ->
                val name = map[MTMNotePartColumn.NAME]
                // Each lookup gives null when the row has no entry for that column.
                val code = map[MTMNotePartColumn.CODE]
                val tradeDate = map[MTMNotePartColumn.TRADE_DATE]
                val shares = map[MTMNotePartColumn.SHARES]
                val expenditureAmount = map[MTMNotePartColumn.EXPENDITURE_AMOUNT]
                val costPrice = map[MTMNotePartColumn.COST_PRICE]
                val marketPrice = map[MTMNotePartColumn.MARKET_PRICE]
                val priceDifferenceReturn = map[MTMNotePartColumn.PRICE_DIFFERENCE_RETURN]
                val recoveryAmount = map[MTMNotePartColumn.RECOVERY_AMOUNT]
                val amountReturn = map[MTMNotePartColumn.AMOUNT_RETURN]
                val unixTimestamp = map[MTMNotePartColumn.UNIX_TIMESTAMP]

                // Rows missing any of these required columns are skipped
                val nonNullCheckFields = listOf(
                    tradeDate,
                    code,
                    name,
                    shares,
                    costPrice,
                    expenditureAmount,
                    unixTimestamp
                )
                // isNullOrBlank also rejects empty or whitespace-only cells, so a row whose shares
                // cell is "" fails here just like a row that lacks that column.
                val allFieldsAreNotNull = nonNullCheckFields.all { !it.isNullOrBlank() }

                if (allFieldsAreNotNull) {
                    // The required fields are non-blank here, but the check ran through a list, so
                    // no smart cast applies and orEmpty supplies a non-null String; for the
                    // optional fields it turns a missing cell into "".
                    MTMNotePartResponse(
                        tradeDate = tradeDate.orEmpty(),
                        code = code.orEmpty(),
                        name = name.orEmpty(),
                        shares = shares.orEmpty(),
                        costPrice = costPrice.orEmpty(),
                        marketPrice = marketPrice.orEmpty(),
                        priceDifferenceReturn = priceDifferenceReturn.orEmpty(),
                        expenditureAmount = expenditureAmount.orEmpty(),
                        recoveryAmount = recoveryAmount.orEmpty(),
                        amountReturn = amountReturn.orEmpty(),
                        unixTimestamp = unixTimestamp.orEmpty()
                    )
                } else {
                    // mapNotNull drops this row, so the result can be shorter than the sheet, and
                    // can even be empty.
                    null
                }
            }
        }
    }

    /**
     * All entries, in declaration order, are passed as the columns to fetch; each columnName is
     * the label handed over through GoogleSheetColumn.
     */
    enum class MTMNotePartColumn(override val columnName: String) : GoogleSheetColumn {
        TRADE_DATE("A.成交日"),
        CODE("B.代號"),
        NAME("C.名稱"),
        SHARES("D.股數"),
        COST_PRICE("E.成本價"),
        MARKET_PRICE("F.市價"),
        PRICE_DIFFERENCE_RETURN("G.價差報酬％"),
        EXPENDITURE_AMOUNT("H.支出金額"),
        RECOVERY_AMOUNT("I.收回金額"),
        AMOUNT_RETURN("J.金額報酬"),
        UNIX_TIMESTAMP("K.日期轉換Unix Timestamp")
    }
}
