/*
 * Fetches dataset 12582883 for one stock from the remote DTNO source and turns each returned row
 * into a dated Dtno12582883 record. The class plugs into IncrementalBackfillRepository by
 * overriding its hooks for the request count, per-record timestamp, remote fetch, cache key, and
 * cache read and write. The fetch step works in three stages. First, reflection builds
 * Dtno12582883Response objects by matching constructor parameters to columns through
 * @SerializedName names. Then it parses the date and numeric strings, and cache writes expire
 * after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ExpirableCacheWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirableWrapper
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data.Dtno12582883
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data.Dtno12582883Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno12582883Response
import com.privovio.publicfeature.datacenter.repository.template.IncrementalBackfillRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class Dtno12582883RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IncrementalBackfillRepository<Dtno12582883Request,Dtno12582883>(), Dtno12582883Repository {

    override val maxCacheSize: Int = 800


    override fun getRequestCount(param: Dtno12582883Request): Int = param.fetchCount

    /**
     * This never returns null here, because fetchDataFromService drops every row whose date fails
     * to parse.
     */
    override fun getDataTimeInMillis(data: Dtno12582883): Long? {
        return data.date.timeInMillis
    }

    override suspend fun fetchDataFromService(
        param: Dtno12582883Request,
        fetchCount: Int
    ): List<Dtno12582883> {
        // Reflection and parsing run on the compute dispatcher. getOrThrow rethrows a failed
        // remote call out of this method.
        return withContext(dispatcherProvider.compute()) {
            // DTRange carries fetchCount as the number of rows requested for param.stockId. The
            // other keys are fixed query options.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                dtno = 12582883L,
                "AssignID=${param.stockId};DTRange=$fetchCount;DTOrder=1;MajorTable=M006;MTPeriod=0;DTMode=0;"
            ).getOrThrow()
            // fieldMap is looked up by serialized name and yields the column index within a row.
            val fieldMap = dtnoResponse.getTitleIndexMapping()
            val responseClass = Dtno12582883Response::class
            val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
            // This lets call() invoke the constructor even if it is not public.
            primaryConstructor.isAccessible = true

            // Pair each constructor parameter's type with its column index, resolved through @SerializedName
            val necessaryParametersTypePairs = responseClass.memberProperties.associateBy {
                it.name
            }.run {
                // The list is kept in constructor parameter order because its values are later
                // spread positionally into primaryConstructor.call.
                primaryConstructor.parameters.mapNotNull { parameter ->
                    val property = get(parameter.name)
                    if (property?.javaField != null) {
                        // A backing field without @SerializedName fails the whole fetch with
                        // IllegalArgumentException.
                        val serializedNameAnnotation = property.javaField!!.annotations
                            .find { it is SerializedName }
                            ?.run { this as SerializedName }
                            ?: throw IllegalArgumentException("Field ${property.javaField!!.name} not set the @SerializedName.")

                        // The lookup tries value first, then each alternate in order. If none is
                        // present, the index is -1, which getOrNull turns into a null argument.
                        // For example, if value is absent and the alternates' first hit is at
                        // column 3, the index is 3.
                        parameter.type.jvmErasure to (
                            fieldMap[serializedNameAnnotation.value] ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { fieldMap[it] } ?: -1
                        )
                    } else {
                        null
                    }
                }
            }

            // A null data list yields an empty result, and a null row gives all-null arguments.
            dtnoResponse.data
                ?.map { rowData ->
                    primaryConstructor.call(
                        *necessaryParametersTypePairs.map { pair ->
                            val rawValue = rowData?.getOrNull(pair.second)
                            // String parameters take the raw text. Other types are parsed from it
                            // by Gson, so malformed text throws out of the fetch.
                            when (pair.first) {
                                String::class -> rawValue
                                else -> gson.fromJson(rawValue, pair.first.java)
                            }
                        }.toTypedArray()
                    )
                }
                .orEmpty()
                .mapNotNull { response ->
                    val date = response.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null

                    // Each numeric field becomes null when it is absent or not a number. For
                    // example, "12.5" gives 12.5 and "--" gives null.
                    Dtno12582883(
                        date = date,
                        mainForce = response.mainForce?.toDoubleOrNull(),
                        foreignInvestors = response.foreignInvestors?.toDoubleOrNull(),
                        investmentTrust = response.investmentTrust?.toDoubleOrNull(),
                        financing = response.financing?.toDoubleOrNull(),
                        bollingerBandTop = response.bollingerBandTop?.toDoubleOrNull(),
                        bollingerBandAverage = response.bollingerBandAverage?.toDoubleOrNull(),
                        bollingerBandBottom = response.bollingerBandBottom?.toDoubleOrNull(),
                    )
                }
        }
    }

    /**
     * There is one cache entry per stock, keyed by stockId alone, so requests with different
     * fetchCount values share it.
     */
    override fun getCacheKey(param: Dtno12582883Request): String = CacheKeyCollection.DTNO_12582883.getCacheKey(param.stockId)

    /**
     * Reads use the same ListOf element type as setCacheData, so stored entries come back as
     * Dtno12582883 lists.
     */
    override suspend fun getCachedDataWrapper(cacheKey: String): ExpirableCacheWrapper<List<Dtno12582883>>? {
        return cacheSource.getExpirableWrapper<List<Dtno12582883>>(
            key = cacheKey,
            type = ListOf(Dtno12582883::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno12582883>) {
        // Entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno12582883::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
