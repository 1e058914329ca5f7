/*
 * Builds a multi-line text summary of international market indices, grouped by continent. invoke
 * reads two repositories on the compute dispatcher and turns every row into a ContinentsTypeData.
 * It drops rows with no continent and groups the rest by continent. generateResponseList then
 * writes a heading for each continent, one formatted line for each complete row, and a blank
 * separator. A repository failure is rethrown by getOrThrow and caught by runCatching, so the
 * caller gets a failed Result rather than an exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.Dtno91718689Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.RepoContinentsType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.Dtno91718760Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.data.ContinentsType
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * 大盤巡禮國際大盤概況
 */
class GetIndexGuruPreMarketInternationalOverViewUseCase(
    private val dtno91718689Repository: Dtno91718689Repository,
    private val dtno91718760Repository: Dtno91718760Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * generateResponseString picks the first label of each pair when priceChange is positive and
     * the second label otherwise.
     */
    companion object {
        private const val PRICE_UP = "上漲"
        private const val PRICE_DOWN = "下跌"
        private const val QUOTE_UP = "漲幅"
        private const val QUOTE_DOWN = "跌幅"
    }

    data class Response(
        val responseText: String,
    )

    /**
     * 大陸類別資料
     */
    data class ContinentsTypeData(
        val indexName: String?,
        val type: ContinentsType,
        val closePrice: Double?,
        val priceChange: Double?,
        val quoteChange: Double?,
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // If this call fails, the second repository is never queried and the whole Result
            // fails.
            val dtno91718689 = dtno91718689Repository.getDtnoData().getOrThrow().map {
                ContinentsTypeData(
                    indexName = it.commodityName,
                    type = it.continents.toUseCaseType(),
                    closePrice = it.closePrice,
                    priceChange = it.priceChange,
                    quoteChange = it.quoteChange,
                )
            }
            val dtno91718760 = dtno91718760Repository.getDtnoData().getOrThrow().map {
                ContinentsTypeData(
                    indexName = it.commodityName,
                    type = it.continents.toUseCaseType(),
                    closePrice = it.closePrice,
                    priceChange = it.priceChange,
                    quoteChange = it.quoteChange,
                )
            }
            // Inside each continent, rows from the first repository stay ahead of rows from the
            // second, because groupBy keeps the order in which it meets them.
            val combineMap = (dtno91718689 + dtno91718760)
                .filterNot { it.type == ContinentsType.None }
                .groupBy { it.type }
                .mapValues { it.value.toList() }

            val responseText = generateResponseList(combineMap.toMap()).joinToString("\n")
            Response(responseText = responseText)
        }
    }

    private fun generateResponseList(
        combineMap: Map<ContinentsType, List<ContinentsTypeData>>,
    ): List<String> {
        return buildList {
            //大陸順序
            val mapEntries = combineMap.entries.sortedByDescending {
                // Continents are listed in reverse order of their declaration in ContinentsType,
                // so the constant declared last appears first.
                it.key.ordinal
            }

            mapEntries.forEach {
                // The heading is added before the rows are checked, so a continent whose rows are
                // all incomplete still shows its heading and a blank line.
                this.add(it.key.typeName)
                it.value.forEach { data ->
                    generateResponseString(data)?.let {
                        this.add(it)
                    }
                }
                // This blank entry also comes after the last group, so the joined text ends with a
                // newline.
                this.add("")
            }
        }
    }

    //generate response string
    private fun generateResponseString(data: ContinentsTypeData): String? {
        // A row missing any of these four values is left out entirely instead of being printed in
        // part.
        if (
            data.indexName == null ||
            data.closePrice == null ||
            data.priceChange == null ||
            data.quoteChange == null
        ) {
            return null
        }

        //收盤價
        val formatClosePrice = data.closePrice.toNumberFormat(
            decimalPointFillZeroCount = 2
        )
        //上漲點數
        val formatPriceChange = abs(data.priceChange).toNumberFormat(
            decimalPointFillZeroCount = 2
        )
        //漲跌幅
        val formatQuoteChange = abs(data.quoteChange).toNumberFormat(
            decimalPointFillZeroCount = 2
        )
        // A change of exactly zero falls into the down branch, so 0.0 is reported as a fall.
        val upOrDown = if (data.priceChange > 0) PRICE_UP else PRICE_DOWN
        val riseOrFall = if (data.priceChange > 0) QUOTE_UP else QUOTE_DOWN
        return "▪ ${data.indexName} 【$formatClosePrice】，$upOrDown【$formatPriceChange】，$riseOrFall【$formatQuoteChange】%"
    }

    /**
     * The match is exhaustive with no else branch, so any new RepoContinentsType constant must be
     * mapped here before this compiles.
     */
    private fun RepoContinentsType.toUseCaseType(): ContinentsType = when (this) {
        RepoContinentsType.Asia -> ContinentsType.Asia
        RepoContinentsType.Europe -> ContinentsType.Europe
        RepoContinentsType.America -> ContinentsType.America
        RepoContinentsType.None -> ContinentsType.None
    }
}
