/*
 * Loads a commodity's dated close prices from the DTNO remote source and keeps them in an expiring
 * cache keyed by commodity. The class fills the service, cache-key and cache hooks of
 * CoroutineBaseRepository, and getDataFromService maps raw rows through mappingDtnoData and keeps
 * only those with a parsable date. mappingDtnoData builds objects by reflection, pairing each
 * constructor parameter with a column through its serialized name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno104274348Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno104274348RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno104274348Repository, CoroutineBaseRepository<Dtno104274348Request, List<Dtno104274348>>() {
    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno104274348Request): List<Dtno104274348> =
        withContext(dispatcherProvider.compute()) {
            // The query is a chain of key=value pairs, each ended by a semicolon, and DTRange
            // carries fetchCount. getOrThrow rethrows a remote failure out of this call.
            val rawData = dtnoRemoteDataSource.getDtno(
                104274348L,
                "AssignID=${param.commodityId};" +
                        "MTPeriod=0;" +
                        "DTMode=0;" +
                        "DTRange=${param.fetchCount};" +
                        "DTOrder=1;" +
                        "MajorTable=M002;"
            ).getOrThrow()
            gson.mappingDtnoData<Dtno104274348Response>(rawData)
                .mapNotNull {
                    // A row with no date, or with a date that fails to parse and yields null, is
                    // dropped rather than kept with a placeholder.
                    val date = it.date ?: return@mapNotNull null
                    val localDate = date.tryToParseToTaiwanTime(DATE_PATTERN)
                        ?: return@mapNotNull null
                    // A missing or non-numeric price still keeps the row, with a null close price:
                    // "12.5" becomes 12.5, and "-" becomes null.
                    val closePrice = it.closePrice?.toDoubleOrNull()
                    Dtno104274348(
                        date = localDate,
                        closePrice = closePrice
                    )
                }
        }

    override fun getCacheKey(param: Dtno104274348Request): String =
        CacheKeyCollection.DTNO_104274348.getCacheKey(param.commodityId)

    /**
     * Serves from the cache only when it holds at least fetchCount entries. With 30 cached and 20
     * requested it returns the first 20; with 10 cached it returns null, so the cached list is not
     * used.
     */
    override suspend fun getDataFromCache(
        param: Dtno104274348Request,
        cacheKey: String
    ): List<Dtno104274348>? =
        getCachedData(cacheKey = cacheKey)
            ?.let { data ->
                if (data.size >= param.fetchCount) {
                    data.take(n = param.fetchCount)
                } else {
                    null
                }
            }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno104274348>) {
        // Stores the list together with its element type so getCachedData can read it back, and
        // the entry expires one hour after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno104274348::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno104274348>? =
        cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno104274348::class.java)
        )
}

/**
 * Maps DTNO rows onto the primary constructor of [T], matching each constructor parameter
 * to a column through the @SerializedName value or its alternates.
 */
private inline fun <reified T : Any> Gson.mappingDtnoData(dtnoData: DtnoData): List<T> {
    // Lookup from a column title to its position in a row, used below to find the column for each
    // parameter.
    val titleIndexMapping = dtnoData.getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // A parameter with no property of the same name, or with no backing field, gets no entry here.
    val parameterMapping: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // Every mapped field must carry @SerializedName, otherwise mapping fails with an
        // IllegalArgumentException.
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        // The primary name wins over the alternates. With no match the index is -1, and getOrNull
        // below turns that into a null argument.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result, and a null row gives null for every argument.
    return dtnoData.data?.map { row ->
        val args = parameterMapping.map { (parameterClass, index) ->
            val value = row?.getOrNull(index)
            // A String parameter takes the raw cell. Any other type is parsed from the cell text
            // with Gson, so a cell "12" for an Int parameter becomes 12.
            if (parameterClass == String::class) value else fromJson(value, parameterClass.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
