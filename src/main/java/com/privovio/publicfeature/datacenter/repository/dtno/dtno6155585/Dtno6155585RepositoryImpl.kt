/*
 * Fetches a stock's rows of ROE, ROA, equity, assets, after-tax profit and closing price from a
 * remote table and turns them into dated Dtno6155585 values. getDataFromService runs on the IO
 * dispatcher. It builds Dtno6155585Response objects by reflection, matching each constructor
 * parameter's SerializedName to a column title, and then parses their string fields into numbers.
 * The three cache overrides store and read these lists as expirable entries under a key built from
 * the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data.Dtno6155585
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data.Dtno6155585Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno6155585Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno6155585RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno6155585Request, List<Dtno6155585>>(), Dtno6155585Repository {


    override suspend fun getDataFromService(param: Dtno6155585Request): List<Dtno6155585> {
        return withContext(dispatcherProvider.io()) {
            // The query embeds the request's stockId and dataCount. getOrThrow rethrows a failed
            // Result, so a remote error aborts the whole call.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 6155585,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.dataCount};" +
                        "DTOrder=1;MajorTable=M528;MTPeriod=3;"
            ).getOrThrow()
            // Maps each column title to its index, so fields are found by name rather than by
            // fixed position.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno6155585Response::class
            // Throws IllegalArgumentException if there is no primary constructor; isAccessible
            // lets call() work even when the constructor is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are keyed by name so that each constructor parameter can reach its
            // backing Java field and annotations.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with the column index of its @SerializedName title (-1 if missing)
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // Every kept field must carry SerializedName, otherwise this throws with the field
                // name.
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // Lookup order is the main name, then the first alternate that is a title, then
                // -1. For example, alternates A and B with only B at column 4 give 4; -1 makes
                // getOrNull yield null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list leaves responses null, which becomes an empty result below; a null
            // or short row gives null cells.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text; other types are parsed from it by
                    // Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are in constructor-parameter order, which the positional call relies
                // on.
                constructor.call(*args.toTypedArray())
            }
            (responses ?: emptyList()).mapNotNull {
                // Rows whose date does not convert are dropped; numbers that fail to parse become
                // null instead of failing the call.
                it.date.toDtnoYearQuarterTime()?.let { date ->
                    Dtno6155585(
                        date = date,
                        roe = it.roe?.toDoubleOrNull(),
                        roa = it.roa?.toDoubleOrNull(),
                        totalEquity = it.totalEquity?.toLongOrNull(),
                        totalAssets = it.totalAssets?.toLongOrNull(),
                        netProfitAfterTax = it.netProfitAfterTax?.toLongOrNull(),
                        closedPrice = it.closedPrice?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    override fun getCacheKey(param: Dtno6155585Request): String {
        // The key depends on stockId and dataCount, so requests with different dataCount use separate entries.
        return CacheKeyCollection.DTNO_6155585.getCacheKey(param.stockId) + "_" + param.dataCount
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno6155585>? {
        // Uses the same ListOf element type as setCacheData, so stored entries read back as
        // Dtno6155585 lists.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno6155585::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno6155585>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno6155585::class.java)
        )
    }

}
