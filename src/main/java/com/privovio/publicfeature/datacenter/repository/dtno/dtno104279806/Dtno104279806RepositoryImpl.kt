/*
 * Fetches table rows for a commodity from the remote source and turns them into dated close
 * prices. Each row is bound by reflection into Dtno104279806Response, matching columns through the
 * @SerializedName of each field. The class also supplies the CoroutineBaseRepository hooks: a
 * cache key per commodity, a cache write that expires after one hour, and a cache read that only
 * answers when it holds at least fetchCount rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno104279806Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno104279806RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno104279806Repository, CoroutineBaseRepository<Dtno104279806Request, List<Dtno104279806>>() {

    /**
     * Fetching and parsing run on the compute dispatcher. fetchCount is sent as DTRange, and a
     * failed remote result is thrown by getOrThrow rather than returned.
     */
    override suspend fun getDataFromService(param: Dtno104279806Request): List<Dtno104279806> {
        return withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 104279806L,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M902;",
                filterNo = 0L
            ).getOrThrow()

            // Map each constructor parameter to its column index via the field's @SerializedName
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno104279806Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter with its erased type and its column index. The
            // @SerializedName value is tried first, then its alternates in order, and the index is
            // -1 when none matches. A field without the annotation makes requireNotNull throw.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // Null data gives an empty list. An index of -1 or past the end of a row gives null
            // for that argument. String parameters take the raw cell, and other types are parsed
            // by Gson, which returns null for a null string.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows with no date, or a date that does not parse as yyyyMMdd, are dropped. A missing
            // or non-numeric close price becomes null but its row is kept.
            responses.mapNotNull {
                val dateString = it.date ?: return@mapNotNull null
                val date = dateString.tryToParseToTaiwanTime(DATE_PATTERN) ?: return@mapNotNull null
                val closePrice = it.closePrice.orEmpty().toDoubleOrNull()
                Dtno104279806(
                    date = date,
                    closePrice = closePrice
                )
            }
        }
    }

    /**
     * Only the commodity id goes into the key, so requests with different fetchCount values share
     * one entry.
     */
    override fun getCacheKey(param: Dtno104279806Request): String {
        return CacheKeyCollection.DTNO_104279806.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno104279806>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno104279806::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno104279806>? = cacheSource.getExpirable(cacheKey, ListOf(Dtno104279806::class.java))

    /**
     * A cached list shorter than fetchCount cannot answer the request and counts as a miss. For
     * example, with fetchCount 30, a cached list of 50 returns its first 30 rows, while a list of
     * 20 returns null.
     */
    override suspend fun getDataFromCache(param: Dtno104279806Request, cacheKey: String): List<Dtno104279806>? {
        val cachedData = getCachedData(cacheKey) ?: return null
        val curDataSize = cachedData.size
        if (curDataSize < param.fetchCount) {
            return null
        }
        return cachedData.take(param.fetchCount)
    }

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}
