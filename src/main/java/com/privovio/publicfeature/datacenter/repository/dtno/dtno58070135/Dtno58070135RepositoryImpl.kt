/*
 * Fetches a fixed remote table and turns each row into a Dtno58070135 record, with cache hooks
 * keyed by the request date. The table's column titles are first mapped to indices. Each
 * constructor parameter of Dtno58070135Response is matched to a column through its field's
 * @SerializedName value or alternates. Rows are then fed positionally into that constructor by
 * reflection. Each response object is converted into the domain record by parsing its string
 * fields into numbers. The cache methods read and write the same list type through cacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data.Dtno58070135
import com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data.Dtno58070135Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno58070135Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno58070135RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno58070135Request, List<Dtno58070135>>(),
    Dtno58070135Repository {


    override suspend fun getDataFromService(param: Dtno58070135Request): List<Dtno58070135> {
        // Reflection and parsing run on the compute dispatcher rather than the caller's context.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote result, so nothing below runs on failure.
            val dtnoResult = dtnoRemoteDataSource.getDtno(
                58070135L,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = dtnoResult.getTitleIndexMapping()
            // Making the constructor accessible lets it be called even if it is not public.
            val instance = requireNotNull(Dtno58070135Response::class.primaryConstructor).also {
                it.isAccessible = true
            }
            val propertyNameMap = Dtno58070135Response::class.memberProperties.associateBy {
                it.name
            }
            // 建構子參數對應的型別與欄位索引，找不到欄位時索引為 -1
            val paramsMapping = instance.parameters.mapNotNull { kParameter ->
                val property = propertyNameMap[kParameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException naming the
                // field.
                val titleName = requireNotNull(field.annotations.find {
                    it is SerializedName
                } as? SerializedName) { "Field ${field.name} not set the @SerializedName." }
                // The primary title wins, and alternates are tried in order. For example, with
                // titles {"A":0,"B":1}, a value "C" with alternates ["B"] resolves to index 1.
                val index = titleIndexMapping[titleName.value]
                    ?: titleName.alternate.firstNotNullOfOrNull { alter ->
                        titleIndexMapping[alter]
                    } ?: -1

                // The erased class decides below whether the cell is passed as-is or parsed by
                // Gson.
                kParameter.type.jvmErasure to index
            }
            // A null data list yields an empty result through orEmpty.
            dtnoResult.data?.map { row ->// first map 為 row
                val args = paramsMapping.map {// second map 為 column
                    // A null row or an index of -1 or beyond the row gives a null cell.
                    val propertyValue = row?.getOrNull(it.second)
                    if (it.first == String::class) {
                        propertyValue
                    } else {
                        // A null cell string makes Gson return null, so missing columns become
                        // null arguments.
                        gson.fromJson(propertyValue, it.first.java)
                    }
                }
                // Arguments are passed in constructor parameter order, since paramsMapping
                // preserves that order.
                instance.call(*args.toTypedArray())
            }.orEmpty().mapNotNull {
                // Rows with no stockId are dropped. Numeric strings that do not parse, such as
                // "1,234" for toIntOrNull, become null instead of failing.
                Dtno58070135(
                    stockId = it.stockId ?: return@mapNotNull null,
                    stockName = it.stockName,
                    stockDayTrade = it.stockDayTrade?.toIntOrNull(),
                    creditDayTrade = it.creditDayTrade?.toIntOrNull(),
                    tradingRatio = it.tradingRatio?.toDoubleOrNull(),
                    dayTradeProfitAndLoss = it.dayTradeProfitAndLoss?.toIntOrNull(),
                    dayTradeBuyAmount = it.dayTradeBuyAmount?.toIntOrNull(),
                    dayTradeSellAmount = it.dayTradeSellAmount?.toIntOrNull(),
                    volume = it.volume?.toIntOrNull()
                )
            }
        }
    }

    /**
     * Only the date goes into the key, so requests that differ in other fields but share a date
     * share one cache entry.
     */
    override fun getCacheKey(param: Dtno58070135Request): String {
        return CacheKeyCollection.DTNO_58070135.getCacheKey(
            param.date
        )
    }

    /**
     * ListOf carries the element class, so the generic list type survives storage.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno58070135>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno58070135::class.java)
        )
    }

    /**
     * Reads with the same ListOf type used when writing, so the two keys and types must stay in
     * step.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno58070135>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno58070135::class.java)
        )
    }
}
