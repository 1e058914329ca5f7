/*
 * Fetches the futures day-trade index analysis from ChipKWeb, turns its title/data table into
 * FutureIndexAnalysis records, and caches the list with a 30-minute expiry. getDataFromService
 * reshapes the response through toListOfSomething into item objects with Gson, then parses each
 * string field into a number. The cache overrides read and write the same list type under the key
 * from getCacheKey.
 */
package com.privovio.publicfeature.futureindexanalysis.repository

import com.privovio.backend2.chipk.service.ChipKWeb
import com.privovio.backend2.chipk.service.api.futuredaytradedtnodata.FutureDayTradeDtnoData
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

class FutureIndexAnalysisRepositoryImpl(
    private val chipKWeb: ChipKWeb,
    private val cacheSource: CacheSource,
    private val gson: Gson
) : CoroutineNoArgumentBaseRepository<List<FutureIndexAnalysis>>(), FutureIndexAnalysisRepository {

    /**
     * qualifiedName is nullable in Kotlin reflection, so the literal fallback keeps the key
     * non-null.
     */
    override fun getCacheKey(): String {
        return FutureIndexAnalysisRepositoryImpl::class.qualifiedName
            ?: "FutureIndexAnalysisRepositoryImpl"
    }

    override suspend fun getDataFromService(): List<FutureIndexAnalysis> {
        // getOrThrow rethrows a failed fetch, so errors reach the caller instead of yielding a
        // partial list.
        val data = chipKWeb.getFutureDayTradeIndexAnalysis().getOrThrow()
        val result = data.toListOfSomething<FutureIndexAnalysisItem>(gson).asSequence().map {
            // Unparsable open-interest counts become null, while every other numeric field becomes
            // NaN, e.g. "12.5" gives 12.5 but "abc" gives NaN; tendency is passed through
            // unchanged.
            FutureIndexAnalysis(
                foreignInvestmentOpenInterest = it.foreignInvestmentOpenInterest.toIntOrNull(),
                foreignInvestmentOpenInterestDisparity = it.foreignInvestmentOpenInterestDisparity.toDoubleOrNull()
                    ?: Double.NaN,
                retailInvestorOpenInterest = it.retailInvestorOpenInterest.toIntOrNull(),
                retailInvestorOpenInterestDisparity = it.retailInvestorOpenInterestDisparity.toDoubleOrNull()
                    ?: Double.NaN,
                threeInvestorBuySell = it.threeInvestorBuySell.toDoubleOrNull() ?: Double.NaN,
                foreignInvestmentBuySell = it.foreignInvestmentBuySell.toDoubleOrNull() ?: Double.NaN,
                investmentBankBuySell = it.investmentBankBuySell.toDoubleOrNull() ?: Double.NaN,
                dealerBuySell = it.dealerBuySell.toDoubleOrNull() ?: Double.NaN,
                governmentOwnedBuySell = it.governmentOwnedBuySell.toDoubleOrNull() ?: Double.NaN,
                financingChange = it.financingChange.toDoubleOrNull() ?: Double.NaN,
                securitiesLendingChange = it.securitiesLendingChange.toDoubleOrNull()
                    ?: Double.NaN,
                tendency = it.tendency
            )
        }.toList()
        return result
    }

    override suspend fun getCachedData(cacheKey: String): List<FutureIndexAnalysis>? {
        // ListOf carries the element class so the generic list can be read back with its real
        // type.
        return cacheSource.getExpirable(cacheKey, ListOf(FutureIndexAnalysis::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<FutureIndexAnalysis>) {
        // Cached entries expire 30 minutes after they are written.
        val expire = 30L
        val expireUnit = TimeUnit.MINUTES
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(FutureIndexAnalysis::class.java),
            expire,
            expireUnit
        )
    }

    // Pairs each title with its column index and builds one JSON object from the data row
    private inline fun <reified T> FutureDayTradeDtnoData.toListOfSomething(gson: Gson): List<T> {
        val items = this
        val titleList = items.title
        // If a title repeats, toMap keeps its last index; a null title list gives an empty map and
        // an object with no properties.
        val titleIndexMapping: Map<String, Int> =
            titleList?.mapIndexed { index, value -> value to index }?.toMap()
                ?: emptyMap()
        // data is treated as one row whose positions line up with the titles.
        val listOfData = items.data ?: emptyList()
        val itemJsonArray = JsonArray().apply {
            // With no data the array stays empty and the result is an empty list; otherwise it
            // holds one object, so the list has at most one element.
            if (listOfData.isNotEmpty()) {
                JsonObject().apply {
                    titleIndexMapping.entries.forEach {
                        // Each index is read straight from the row, so the row needs an entry for
                        // every title. E.g. titles ["a","b"] and row ["1","x"] give
                        // {"a":"1","b":"x"}.
                        addProperty(it.key, listOfData[it.value])
                    }
                }.also(::add)
            }
        }

        // reified T lets the TypeToken capture the concrete element type, which Gson needs to
        // build List<T> from the JSON string.
        val result: List<T> = gson.fromJson(
            itemJsonArray.toString(),
            object : TypeToken<List<T>>() {}.type
        )
        return result
    }
}
