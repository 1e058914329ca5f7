/*
 * Keeps a most-recent-first search history of commodities as one JSON string in preferences.
 * getHistory decodes that string and turns each stored integer type code back into a market type.
 * saveCommodity loads the history through getHistory, puts the new commodity first, removes
 * duplicate ids, keeps at most HISTORY_SIZE entries and writes the list back as JSON. An
 * unreadable stored value is reset, and clearHistory writes an empty string, which getHistory
 * reads as no history.
 */
package com.privovio.publicfeature.order.feature.search.usecase

import com.privovio.publicfeature.order.local.PocketSharedPreferences
import com.privovio.publicfeature.order.model.Commodity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList

class SearchHistoryUseCaseImpl(
    private val pocketSharedPreferences: PocketSharedPreferences,
    private val gson: Gson
) : SearchHistoryUseCase {
    companion object {
        /**
         * Applied only when saving, and after duplicates are removed, so it limits distinct ids.
         */
        private const val HISTORY_SIZE = 20
    }

    override suspend fun getHistory(): List<Commodity> = withContext(Dispatchers.IO) {
        try {
            val historyJson = pocketSharedPreferences.commoditySearchHistory
            if(historyJson.isEmpty()) {
                return@withContext emptyList()
            }

            // The anonymous TypeToken subclass keeps the list's element type, which generic
            // erasure would otherwise lose, so Gson can build SearchHistoryCommodity items.
            val type = object : TypeToken<List<SearchHistoryCommodity>>() {}.type
            // fromJson can return null, for example when the stored text is the JSON literal null,
            // so the elvis falls back to an empty list.
            gson.fromJson<List<SearchHistoryCommodity>?>(historyJson, type)?.map {
                Commodity(
                    id = it.id,
                    name = it.name,
                    marketType = it.type.mapToCommodityMarketType()
                )
            } ?: emptyList()
        } catch (error: Exception) {
            // Stored history is unreadable, so drop it
            pocketSharedPreferences.commoditySearchHistory = ""
            // Every parse or mapping exception ends here, so callers always get a list and never
            // see the error.
            emptyList()
        }
    }

    /**
     * Any code not listed below becomes Unknown rather than failing the read.
     */
    private fun Int.mapToCommodityMarketType(): Commodity.MarketType {
        return when(this) {
            SearchHistoryCommodity.TSE_STOCK -> Commodity.MarketType.Tse.Stock
            SearchHistoryCommodity.TSE_ETF -> Commodity.MarketType.Tse.Etf
            SearchHistoryCommodity.TSE_ETN -> Commodity.MarketType.Tse.Etn
            SearchHistoryCommodity.TSE_DEPOSITORY_RECEIPT -> Commodity.MarketType.Tse.DepositoryReceipt

            SearchHistoryCommodity.OTC_STOCK -> Commodity.MarketType.Otc.Stock
            SearchHistoryCommodity.OTC_ETF -> Commodity.MarketType.Otc.Etf
            SearchHistoryCommodity.OTC_ETN -> Commodity.MarketType.Otc.Etn
            SearchHistoryCommodity.EMERGING_STOCK -> Commodity.MarketType.Emerging.Stock

            SearchHistoryCommodity.TSE_WARRANT_CALL -> Commodity.MarketType.TseWarrant.Call
            SearchHistoryCommodity.TSE_WARRANT_PUT -> Commodity.MarketType.TseWarrant.Put
            SearchHistoryCommodity.OTC_WARRANT_CALL -> Commodity.MarketType.OtcWarrant.Call
            SearchHistoryCommodity.OTC_WARRANT_PUT -> Commodity.MarketType.OtcWarrant.Put

            else -> Commodity.MarketType.Unknown
        }
    }

    override suspend fun saveCommodity(commodity: Commodity) = withContext(Dispatchers.IO){
        // If the stored history is corrupt, this call has already cleared it, so the save starts
        // from an empty list.
        val history = getHistory()
        val newHistory = LinkedList(history).apply {
            addFirst(commodity)
        }

        // 移除重複資料
        val resultList = mutableListOf<Commodity>()
        val set = HashSet<String>()
        // HashSet.add returns false for an id already seen, so only the first occurrence is kept.
        // Because the new commodity is first, a repeated search moves it to the front: [B, A, C]
        // plus A gives [A, B, A, C], which becomes [A, B, C].
        newHistory.forEach {
            if (set.add(it.id)) {
                resultList.add(it)
            }
        }

        val type = object : TypeToken<List<SearchHistoryCommodity>>() {}.type
        // With 20 distinct entries plus a new id, the list has 21 entries and the oldest one is
        // dropped.
        val savedHistory = resultList.take(
            HISTORY_SIZE
        ).map {
            val historyType = it.marketType.mapToHistoryCommodityType()

            SearchHistoryCommodity(
                id = it.id,
                name = it.name,
                type = historyType
            )
        }
        val json = gson.toJson(savedHistory, type)
        pocketSharedPreferences.commoditySearchHistory = json
    }

    /**
     * Mirrors mapToCommodityMarketType for the listed types; every other type is stored as
     * UNKNOWN.
     */
    private fun Commodity.MarketType.mapToHistoryCommodityType(): Int {
        return when (this) {
            Commodity.MarketType.Tse.Stock -> SearchHistoryCommodity.TSE_STOCK
            Commodity.MarketType.Tse.Etf -> SearchHistoryCommodity.TSE_ETF
            Commodity.MarketType.Tse.Etn -> SearchHistoryCommodity.TSE_ETN
            Commodity.MarketType.Tse.DepositoryReceipt -> SearchHistoryCommodity.TSE_DEPOSITORY_RECEIPT

            Commodity.MarketType.Otc.Stock -> SearchHistoryCommodity.OTC_STOCK
            Commodity.MarketType.Otc.Etf -> SearchHistoryCommodity.OTC_ETF
            Commodity.MarketType.Otc.Etn -> SearchHistoryCommodity.OTC_ETN
            Commodity.MarketType.Emerging.Stock -> SearchHistoryCommodity.EMERGING_STOCK

            Commodity.MarketType.TseWarrant.Call -> SearchHistoryCommodity.TSE_WARRANT_CALL
            Commodity.MarketType.TseWarrant.Put -> SearchHistoryCommodity.TSE_WARRANT_PUT
            Commodity.MarketType.OtcWarrant.Call -> SearchHistoryCommodity.OTC_WARRANT_CALL
            Commodity.MarketType.OtcWarrant.Put -> SearchHistoryCommodity.OTC_WARRANT_PUT

            else -> SearchHistoryCommodity.UNKNOWN
        }
    }

    override suspend fun clearHistory() = withContext(Dispatchers.IO) {
        pocketSharedPreferences.commoditySearchHistory = ""
    }
}
