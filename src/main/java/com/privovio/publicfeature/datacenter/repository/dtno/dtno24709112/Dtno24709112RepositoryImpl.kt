/*
 * Fetches MACD rows for one stock from the remote DTNO service and keeps them in an expiring cache
 * keyed by stock id. The service hook sends a query string, matches the returned table's columns
 * to the response class's @SerializedName names, builds one response object per row by reflection,
 * then turns date text into a Calendar and number text into Doubles. The cache read answers only
 * when it holds at least the requested number of rows, and trims to that count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data.Dtno24709112
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data.Dtno24709112Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24709112Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno24709112RepositoryImpl(
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val gson: Gson,
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
) : CoroutineBaseRepository<Dtno24709112Request, List<Dtno24709112>>(), Dtno24709112Repository {

    override fun getCacheKey(param: Dtno24709112Request): String {
        // One key per stock id, so requests that differ only in fetchCount share a single cache
        // entry.
        return CacheKeyCollection.DTNO_24709112.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno24709112Request): List<Dtno24709112> {
        // Reflection and parsing run on the provider's compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // DTRange carries fetchCount, so the service is asked for that many rows.
            val dtRow =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;MTPeriod=5;MajorTable=M791;MTDurationOP=2;"
            val dtFormatted = dtRow
            val dtNo = 24709112L
            // getOrThrow rethrows a failed remote Result out of this method.
            val dataMation = dtnoRemoteDataSource.getDtno(dtNo, dtFormatted).getOrThrow()
            val indexMap = dataMation.getTitleIndexMapping()
            val constructor =
                Dtno24709112Response::class.primaryConstructor
                    ?: throw IllegalArgumentException("Required value was null.")
            // isAccessible lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true
            val fieldMap =
                Dtno24709112Response::class.memberProperties.associateBy { it.name }
            // For each constructor parameter this builds a serialized name, a column index and an
            // erased type. The primary name is tried first, then each alternate, else -1. It
            // throws if a backing field has no @SerializedName.
            val serializedNamesAndType =
                constructor.parameters.mapNotNull { param ->
                    val property = fieldMap[param.name]
                    val field = property?.javaField ?: return@mapNotNull null
                    val name =
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    Triple(
                        name.value, indexMap[name.value]
                            ?: name.alternate.firstNotNullOfOrNull { indexMap[it] }
                            ?: -1, param.type.jvmErasure
                    )
                }
            (dataMation.data?.map { data ->
                val values =
                    serializedNamesAndType.map { (_, index, type) ->
                        val value = data?.getOrNull(index)
                        // Index -1, or a row shorter than the index, gives null through getOrNull.
                        // String columns pass through as they are, and other types are parsed by
                        // Gson from the cell text.
                        if (type == String::class) {
                            value
                        } else {
                            gson.fromJson(value, type.java)
                        }
                    }
                // Values are in constructor-parameter order; a null table body ends up as an empty
                // list.
                constructor.call(*values.toTypedArray())
            } ?: emptyList()).mapNotNull { response ->
                val calendarDate =
                    response.date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                        ?: return@mapNotNull null
                // Rows whose date is missing or does not parse as yyyyMMdd were dropped above. A
                // missing or non-numeric value becomes NaN and the row is kept, e.g. dif "abc"
                // gives NaN.
                Dtno24709112(
                    date = calendarDate,
                    dif = response.dif?.toDoubleOrNull() ?: Double.NaN,
                    macd = response.macd?.toDoubleOrNull() ?: Double.NaN,
                    difMacd = response.difMacd?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno24709112Request,
        cacheKey: String,
    ): List<Dtno24709112>? {
        val allCacheData = super.getDataFromCache(param, cacheKey)
        // Example: with 30 cached rows, fetchCount 20 returns the first 20, while fetchCount 40
        // returns null, so the cache does not answer.
        return if (allCacheData != null && allCacheData.size >= param.fetchCount) {
            // 直接取得需要的資料範圍
            allCacheData.take(param.fetchCount)
        } else {
            null
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno24709112>? {
        // Reads and writes both pass ListOf of Dtno24709112, so the stored list comes back with
        // that element type.
        return cacheSource.getExpirable<List<Dtno24709112>>(
            key = cacheKey,
            type = ListOf(Dtno24709112::class.java),
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno24709112>,
    ) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno24709112::class.java),
        )
    }
}
