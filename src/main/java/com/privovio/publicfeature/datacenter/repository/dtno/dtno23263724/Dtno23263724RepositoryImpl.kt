/*
 * Fetches dtno 23263724 from the remote data source, turns each row into a Dtno23263724Response by
 * reflection, and returns the stock ids. Column positions come from the result's titles matched
 * against each field's @SerializedName value or its alternates, so the response class decides
 * which columns are read. The list is cached for one day under the key from getCacheKey and read
 * back through getCachedData.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724

import com.privovio.backend2.base.extension.getTitleIndexMapping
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
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class Dtno23263724RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<String>>(), Dtno23263724Repository {

    /**
     * Cache whose ListOf(String::class.java) type tells it to parse stored entries as a list of
     * strings.
     */
    private val parsedCache = ExpirableParsedCache<List<String>>(
        cacheSource,
        ListOf(String::class.java),
        externalScope
    )

    /**
     * 從service撈取資料
     */
    override suspend fun getDataFromService(): List<String> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the error escapes getDataFromService instead
            // of yielding an empty list.
            val result = dtnoRemoteDataSource.getDtno(
                dtno = 23263724,
                paramStr = "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // Map each constructor parameter to its column index via @SerializedName
            val titleIndexMapping = result.getTitleIndexMapping()
            val kClass: KClass<Dtno23263724Response> = Dtno23263724Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = kClass.memberProperties.associateBy { it.name }
            // Pairs stay in constructor parameter order, since args are later spread positionally
            // into constructor.call; a parameter with no matching property is dropped.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary title is tried first, then each alternate in order; no match gives
                // -1, so getOrNull returns null and that field becomes null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // Null data gives an empty list, and a null row gives all-null arguments. Example:
            // with stock id at column 0 and name at 1, row ["A1","Alpha"] builds a response with
            // stockId "A1".
            val data = result.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw; other types are parsed from the cell text
                    // by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            data.map {
                // A null stock id becomes an empty string, so the output keeps one entry per row.
                it.stockId ?: ""
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_23263724.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<String>) {
        // Entries expire one day after writing.
        parsedCache.write(
            key = cacheKey,
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<String>? {
        return parsedCache.read(cacheKey)
    }

}
