/*
 * Fetches one fixed remote table (dtno 13200692), turns its rows into Dtno13200692 objects and
 * keeps them in a parsed cache for one day. getDataFromService calls the remote source, rethrows
 * any failure, maps the raw rows onto Dtno13200692Response through the reflective convertToList
 * helper, then parses each text column into typed values and sorts by stock id. setCacheData and
 * getCachedData both go through the single parsedCache, under the key from getCacheKey.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableParsedCache
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class Dtno13200692RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno13200692>>(), Dtno13200692Repository {

    /**
     * This one cache instance backs both setCacheData and getCachedData; ListOf gives it
     * Dtno13200692 as the element class of the stored list.
     */
    private val parsedCache = ExpirableParsedCache<List<Dtno13200692>>(
        cacheSource = cacheSource,
        ListOf(Dtno13200692::class.java),
        externalScope = externalScope
    )

    override suspend fun getDataFromService(): List<Dtno13200692> {
        // The fetch, mapping and sort all run on the compute dispatcher. getOrThrow makes a failed
        // fetch throw to the caller instead of yielding an empty list.
        return withContext(dispatcherProvider.compute()) {
            dtnoRemoteDataSource.getDtno(
                dtno = 13200692L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()
                .convertToList<Dtno13200692Response>(gson)
                .map {
                    // Missing or unparsable numbers are handled by type. Double fields become NaN,
                    // so "abc" or null gives NaN while "1.5" gives 1.5. Int and Long fields stay
                    // null, and the stock id and name fall back to an empty string.
                    Dtno13200692(
                        stockId = it.stockId.orEmpty(),
                        stockName = it.stockName.orEmpty(),
                        existence = it.existence?.toIntOrNull(),
                        epsAfterTax = it.epsAfterTax?.toDoubleOrNull() ?: Double.NaN,
                        epsAfterTaxNextYear = it.epsAfterTaxNextYear?.toDoubleOrNull()
                            ?: Double.NaN,
                        epsAfterTaxAvg = it.epsAfterTaxAvg?.toDoubleOrNull() ?: Double.NaN,
                        epsAfterTaxSd = it.epsAfterTaxSd?.toDoubleOrNull() ?: Double.NaN,
                        netProfitAfterTax = it.netProfitAfterTax?.toLongOrNull(),
                        netProfitAfterTaxNextYear = it.netProfitAfterTaxNextYear?.toLongOrNull(),
                        parentCompanyEquity = it.parentCompanyEquity?.toLongOrNull(),
                        equityAfterTaxAvg = it.equityAfterTaxAvg?.toDoubleOrNull() ?: Double.NaN,
                        equityAfterTaxSd = it.equityAfterTaxSd?.toDoubleOrNull() ?: Double.NaN,
                        netValuePerShare = it.netValuePerShare?.toDoubleOrNull() ?: Double.NaN,
                        netValuePerShareAvg = it.netValuePerShareAvg?.toDoubleOrNull() ?: Double.NaN,
                        netValuePerShareSd = it.netValuePerShareSd?.toDoubleOrNull() ?: Double.NaN,
                        highestPriceNetRatio = it.highestPriceNetRatio?.toDoubleOrNull()
                            ?: Double.NaN,
                        lowestPriceNetRatio = it.lowestPriceNetRatio?.toDoubleOrNull()
                            ?: Double.NaN,
                        totalCashDividends = it.totalCashDividends?.toDoubleOrNull() ?: Double.NaN,
                        totalCashDividendsAvg = it.totalCashDividendsAvg?.toDoubleOrNull()
                            ?: Double.NaN,
                        totalCashDividendsSd = it.totalCashDividendsSd?.toDoubleOrNull()
                            ?: Double.NaN
                    )
                }
                .sortedBy { it.stockId }
                .toList()
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno13200692>) {
        // Entries are written with a lifetime of one day.
        parsedCache.write(
            key = cacheKey,
            data = data,
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno13200692>? {
        return parsedCache.read(key = cacheKey)
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_13200692.getCacheKey()
    }
}

/**
 * Maps each row to [T] through its primary constructor, matching constructor parameters to
 * columns by the @SerializedName (or its alternates) of the backing field.
 * Non-String parameters are parsed with [gson]; unmatched columns give null.
 */
private inline fun <reified T : Any> DtnoData.convertToList(gson: Gson): List<T> {
    // Maps each column title to its column index in a row.
    val titleIndexMapping: Map<String, Int> = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Lets constructor.call work even when the primary constructor is not public.
    constructor.isAccessible = true
    val propertyMap: Map<String, KProperty1<T, *>> = kClass.memberProperties.associateBy { it.name }
    // Builds one (erased type, column index) pair per constructor parameter that has a same-named
    // property with a backing field. The list follows constructor parameter order, which the
    // positional call at the end relies on.
    val parameterTypeIndex: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // A backing field without @SerializedName throws IllegalArgumentException with this
        // message.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // Looks up the primary name first, then each alternate in order. For example, if the
        // primary name is absent and the first alternate is at index 3, the result is 3. If no
        // name matches, the result is -1, which getOrNull later turns into null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability and generics, so a String? parameter still compares equal
        // to String::class.
        parameter.type.jvmErasure to index
    }
    // When data is null the result is an empty list. A null row yields null for every argument.
    return data?.map { row ->
        val args = parameterTypeIndex.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings are passed through raw. Other types are parsed by Gson, so "12" for an Int
            // parameter gives 12, and a null value gives null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are spread positionally in constructor parameter order.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
