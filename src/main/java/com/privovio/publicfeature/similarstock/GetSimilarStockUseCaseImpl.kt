/*
 * Delegates the fetch to SimilarStockUseCase and converts each returned item into a SimilarStock,
 * parsing its similarities string as a JSON object of string arrays. The conversion runs on
 * Dispatchers.Default. mapCatching turns any exception thrown while parsing into a failed Result
 * instead of letting it propagate.
 */
package com.privovio.publicfeature.similarstock

import com.privovio.publicfeature.additionalinformation.similarstock.SimilarStockUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GetSimilarStockUseCaseImpl(
    private val similarStockUseCase: SimilarStockUseCase
) : GetSimilarStockUseCase {

    override suspend fun invoke(stockId: String, count: Int): Result<List<SimilarStock>> {
        return withContext(context = Dispatchers.Default) {
            similarStockUseCase.invoke(stockId = stockId, count = count)
                .mapCatching { result ->
                    result.map {
                        // similarities must be JSON object text whose values are all arrays. One
                        // malformed item makes the whole list fail.
                        val jsonObject = JSONObject(it.similarities)
                        val keys = jsonObject.keys()
                        // For example, {"A":["x","y"]} becomes a map from "A" to ["x","y"].
                        // buildMap keeps keys in the order the JSON iterator yields them.
                        val mutableMap = buildMap<String, List<String>> {
                            keys.forEach { s ->
                                if (s == null) return@forEach
                                val jsonArray = jsonObject.getJSONArray(s)
                                val list = buildList<String> {
                                    for (i in 0 until jsonArray.length()) {
                                        val value = jsonArray.getString(i)
                                        add(value)
                                    }
                                }
                                put(s, list)
                            }
                        }

                        SimilarStock(
                            id = it.stockId,
                            score = it.score,
                            similarities = mutableMap
                        )
                    }
                }
        }
    }
}
