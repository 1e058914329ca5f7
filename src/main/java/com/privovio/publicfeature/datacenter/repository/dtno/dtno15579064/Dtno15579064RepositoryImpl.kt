/*
 * Loads dataset 15579064 (yearly cash-flow figures) for one stock and caches the list per stock
 * id. getDataFromService sends a query built from the stock id and fetch count. It maps each raw
 * row onto Dtno15579064Response by matching the @SerializedName of each constructor property to
 * the column titles. It then turns each response into a Dtno15579064 with a parsed year Calendar
 * and Double amounts. The cache overrides read and write the list under a key derived from the
 * stock id only, with a one-day expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data.Dtno15579064
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data.Dtno15579064Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15579064Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno15579064RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15579064Request, List<Dtno15579064>>(), Dtno15579064Repository {

    /**
     * Runs on the compute dispatcher. getOrThrow rethrows any remote failure to the caller. Rows
     * are dropped only when their year is missing or cannot be parsed.
     */
    override suspend fun getDataFromService(param: Dtno15579064Request): List<Dtno15579064> {
        return withContext(dispatcherProvider.compute()) {
            val data: DtnoData = dtnoRemoteDataSource.getDtno(
                15579064,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M544;MTPeriod=4;",
            ).getOrThrow()

            //k is title, v is index
            val indexMap: Map<String, Int> = data.getTitleIndexMapping()

            val kClass = Dtno15579064Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Making the constructor accessible lets constructor.call work even if it is not
            // public.
            constructor.isAccessible = true
            val nameToProp = kClass.memberProperties.associateBy { it.name }

            // Builds one (erased type, column index) pair per constructor parameter, in parameter
            // order, so the mapped values line up with the argument positions passed to
            // constructor.call.
            val kClassAndIndexes = buildList {
                // those params will set in primary constructor
                for (param in constructor.parameters) {
                    // find the property
                    val prop = nameToProp[param.name] ?: continue
                    val javaField = prop.javaField ?: continue
                    // Each mapped property must carry @SerializedName, otherwise the whole fetch
                    // fails with IllegalArgumentException.
                    val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // The primary name is tried first, then each alternate in order. -1 marks a
                    // property with no matching column, and getOrNull(-1) then yields null for
                    // that argument.
                    val index = indexMap[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            indexMap[it]
                        }
                        ?: -1
                    add(param.type.jvmErasure to index)
                }
            }

            // A null data list gives an empty result. A null row passes null for every argument.
            val result = data.data?.map {
                constructor.call(
                    *kClassAndIndexes.map { (clazz, index) ->
                        it?.getOrNull(index).let { value ->
                            if (clazz == String::class) {
                                // String parameters get the raw cell text. Every other type is
                                // parsed by Gson, so a cell "12" becomes 12 for an Int parameter,
                                // and a null cell stays null.
                                value
                            } else {
                                gson.fromJson(value, clazz.java)
                            }
                        }
                    }.toTypedArray()
                )
            } ?: emptyList()

            val resultList = buildList {
                for (dtno in result) {
                    // continue skips this row whenever the year is null or tryToParseToTaiwanTime
                    // returns null.
                    val calendar: Calendar = (dtno.year?.tryToParseToTaiwanTime("yyyy") ?: continue)
                    // Missing or non-numeric amounts become 0.0, so a cell "abc" or null is
                    // indistinguishable from a real zero. The same rule applies to the eight
                    // fields below.
                    val profitBeforeTax = dtno.profitBeforeTax?.toDoubleOrNull() ?: 0.0
                    val operating = dtno.operating?.toDoubleOrNull() ?: 0.0
                    val investment = dtno.investment?.toDoubleOrNull() ?: 0.0
                    val fundraising = dtno.fundraising?.toDoubleOrNull() ?: 0.0
                    val exchangeRateChanged = dtno.exchangeRateChanged?.toDoubleOrNull() ?: 0.0
                    val cashChange = dtno.cashChange?.toDoubleOrNull() ?: 0.0
                    val cashStart = dtno.cashStart?.toDoubleOrNull() ?: 0.0
                    val cashEnd = dtno.cashEnd?.toDoubleOrNull() ?: 0.0
                    val freeCashFlow = dtno.freeCashFlow?.toDoubleOrNull() ?: 0.0
                    add(
                        Dtno15579064(
                            calendar,
                            profitBeforeTax,
                            operating,
                            investment,
                            fundraising,
                            exchangeRateChanged,
                            cashChange,
                            cashStart,
                            cashEnd,
                            freeCashFlow
                        )
                    )
                }
            }
            // The labelled return hands the list out of the withContext block rather than out of
            // the function.
            return@withContext resultList
        }
    }

    override suspend fun getDataFromCache(param: Dtno15579064Request, cacheKey: String): List<Dtno15579064>? {
        // A cached list counts as a hit only if it holds at least fetchCount items, and only its
        // first fetchCount are returned. With 8 cached and fetchCount 5, the first 5 are returned.
        // With fetchCount 10, the result is null.
        return super.getDataFromCache(param, cacheKey)?.takeIf {
            it.size >= param.fetchCount
        }?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno15579064Request): String {
        // The key ignores fetchCount, which is why getDataFromCache checks the cached size against
        // the request.
        return CacheKeyCollection.DTNO_15579064.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15579064>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno15579064::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15579064>) {
        // Stored entries expire one day after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno15579064::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}
