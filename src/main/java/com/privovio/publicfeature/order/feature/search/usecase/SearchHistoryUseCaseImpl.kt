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
        private const val HISTORY_SIZE = 20
    }

    override suspend fun getHistory(): List<Commodity> = withContext(Dispatchers.IO) {
        try {
            val historyJson = pocketSharedPreferences.commoditySearchHistory
            // An empty string means there is no history. clearHistory and the catch below both
            // write it.
            if(historyJson.isEmpty()) {
                return@withContext emptyList()
            }

            val type = object : TypeToken<List<SearchHistoryCommodity>>() {}.type
            // fromJson can return null, for example for the text "null". That case also gives an
            // empty list.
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
            emptyList()
        }
    }

    private fun Int.mapToCommodityMarketType(): Commodity.MarketType {
        return when(this) {
            0 -> Commodity.MarketType.Tse.Stock
            1 -> Commodity.MarketType.Tse.Etf
            2 -> Commodity.MarketType.Tse.Etn
            3 -> Commodity.MarketType.Tse.DepositoryReceipt

            4 -> Commodity.MarketType.Otc.Stock
            5 -> Commodity.MarketType.Otc.Etf
            6 -> Commodity.MarketType.Otc.Etn
            7 -> Commodity.MarketType.Emerging.Stock

            8 -> Commodity.MarketType.TseWarrant.Call
            9 -> Commodity.MarketType.TseWarrant.Put
            10 -> Commodity.MarketType.OtcWarrant.Call
            11 -> Commodity.MarketType.OtcWarrant.Put

            else -> Commodity.MarketType.Unknown
        }
    }

    override suspend fun saveCommodity(commodity: Commodity) = withContext(Dispatchers.IO){
        // If the stored history cannot be read, this clears it, and saving starts from just the
        // new commodity.
        val history = getHistory()
        val newHistory = LinkedList(history).apply {
            addFirst(commodity)
        }

        // 移除重複資料
        val resultList = mutableListOf<Commodity>()
        val set = HashSet<String>()
        // Keeps only the first entry per id. The new commodity is first, so searching it again
        // moves it to the front instead of adding a copy.
        newHistory.forEach {
            if (set.add(it.id)) {
                resultList.add(it)
            }
        }

        val type = object : TypeToken<List<SearchHistoryCommodity>>() {}.type
        // The cap of 20 applies after removing duplicates, so repeated ids never take up slots.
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
     * These numbers are what is stored, and they must match mapToCommodityMarketType exactly.
     * Renumbering would change the type of history already saved.
     */
    private fun Commodity.MarketType.mapToHistoryCommodityType(): Int {
        return when (this) {
            Commodity.MarketType.Tse.Stock -> 0
            Commodity.MarketType.Tse.Etf -> 1
            Commodity.MarketType.Tse.Etn -> 2
            Commodity.MarketType.Tse.DepositoryReceipt -> 3

            Commodity.MarketType.Otc.Stock -> 4
            Commodity.MarketType.Otc.Etf -> 5
            Commodity.MarketType.Otc.Etn -> 6
            Commodity.MarketType.Emerging.Stock -> 7

            Commodity.MarketType.TseWarrant.Call -> 8
            Commodity.MarketType.TseWarrant.Put -> 9
            Commodity.MarketType.OtcWarrant.Call -> 10
            Commodity.MarketType.OtcWarrant.Put -> 11

            else -> -1
        }
    }

    override suspend fun clearHistory() = withContext(Dispatchers.IO) {
        pocketSharedPreferences.commoditySearchHistory = ""
    }
}
