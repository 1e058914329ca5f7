/*
 * Fetches a table for one stock from the remote data source and maps each row into
 * Dtno26221907Response by reflection. It then converts those responses into Dtno26221907 records,
 * parsing their text values into numbers. Column positions come from matching each constructor
 * parameter's @SerializedName value, or one of its alternates, against the title index mapping.
 * The class also supplies the cache key, cache read and cache write hooks of
 * CoroutineBaseRepository, storing lists under a key built from stockId and dataCount.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data.Dtno26221907
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data.Dtno26221907Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26221907Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26221907RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno26221907Request, List<Dtno26221907>>(
), Dtno26221907Repository {

    override suspend fun getDataFromService(param: Dtno26221907Request): List<Dtno26221907> {
        // The whole fetch and mapping runs on the IO dispatcher.
        return withContext(dispatcherProvider.io()) {
            val key = "AssignID=${param.stockId};DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=M528;MTPeriod=3;"
            // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService as an
            // exception.
            val result = dtnoRemoteDataSource.getDtno(
                26221907L,
                key
            ).getOrThrow()
            val titleIndexMap = result.getTitleIndexMapping()
            // 建立欄位與 index 的對應
            val responseClass = Dtno26221907Response::class
            // Without a primary constructor nothing can be built, so this throws before any row is
            // mapped.
            val constructor: KFunction<Dtno26221907Response> = responseClass.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            // 取得欄位所映射到後端欄位
            val mapping: Map<String, KProperty1<Dtno26221907Response, *>> =
                responseClass.memberProperties.associateBy { it.name }
            // The list keeps the order of the constructor parameters, because constructor.call
            // passes the arguments by position. mapNotNull drops any parameter that has no
            // same-named property or no backing field.
            val fieldWithIndex: List<Pair<KClass<out Any>, Int>> = constructor.parameters
                .mapNotNull { kParameter ->
                    val property = mapping[kParameter.name] ?: return@mapNotNull null
                    val javaField = property.javaField ?: return@mapNotNull null
                    // Each mapped field must carry @SerializedName, otherwise the whole call
                    // throws.
                    val serializedName = javaField.annotations.find {
                        it is SerializedName
                    } as? SerializedName
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // The primary name wins, then the first alternate found in the map. For
                    // example, if the value is missing but the second alternate maps to column 3,
                    // the index is 3. If no name matches, the index is -1.
                    val index =
                        titleIndexMap[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull {
                                titleIndexMap[it]
                            }
                            ?: -1
                    kParameter.type.jvmErasure to index
                }
            val responses = result.data?.map { row ->
                val params = fieldWithIndex.map { (klass, index) ->
                    val content = row?.getOrNull(index)
                    // String parameters take the raw cell text, while other types are parsed by
                    // Gson from that text.
                    if (klass == String::class) {
                        content
                    } else {
                        gson.fromJson(content, klass.java)
                    }
                }.toTypedArray()
                constructor.call(*params)
            } ?: listOf()
            responses.mapNotNull {
                // Rows whose date cannot be converted to a year-quarter time are dropped.
                val time = it.date.toDtnoYearQuarterTime() ?: return@mapNotNull null
                // Text values that do not parse become null instead of failing. For example,
                // "12.5" gives 12.5 for a Double field, but null for a Long field such as
                // operatingProfit.
                Dtno26221907(
                    date = time,
                    profitRatio = it.profitRatio?.toDoubleOrNull(),
                    operatingRatio = it.operatingRatio?.toDoubleOrNull(),
                    netProfitAfterTaxRatio = it.netProfitAfterTaxRatio?.toDoubleOrNull(),
                    operatingProfit = it.operatingProfit?.toLongOrNull(),
                    operatingInterest = it.operatingInterest?.toLongOrNull(),
                    netProfitAfterTax = it.netProfitAfterTax?.toLongOrNull(),
                    closedPrice = it.closedPrice?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * Both stockId and dataCount form the key, so requests differing in dataCount use separate cache entries.
     */
    override fun getCacheKey(param: Dtno26221907Request): String {
        return CacheKeyCollection.DTNO_26221907.getCacheKey(param.stockId) + "_" + param.dataCount
    }

    /**
     * ListOf supplies the element type, so the cached list is read back as Dtno26221907 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26221907>? {
        return cacheSource.getExpirable<List<Dtno26221907>>(
            key = cacheKey,
            type = ListOf(Dtno26221907::class.java)
        )
    }

    /**
     * Uses the same type descriptor as getCachedData, so entries written here can be read back
     * there.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26221907>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26221907::class.java)
        )
    }
}
