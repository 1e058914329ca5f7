/*
 * Fetches a fixed table from the remote data source and maps each row onto Dtno90862927Response by
 * reflection, matching column titles to @SerializedName values. Each response is then turned into
 * a Dtno90882517, with its numeric strings parsed to Double. getDtnoData hands off to the base
 * class's getData, which works through the service, cache-key and cache overrides here. Cached
 * lists expire one hour after they are stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.data.Dtno90882517
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90862927Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno90882517RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90882517>>(),
    Dtno90882517Repository {

    /**
     * The result comes from the base class, which draws on getDataFromService, getCacheKey,
     * setCacheData and getCachedData below.
     */
    override suspend fun getDtnoData(): Result<List<Dtno90882517>> {
        return getData()
    }

    /**
     * getOrThrow turns a failed remote call into an exception raised here, and the reflective
     * mapping runs on the compute dispatcher.
     */
    override suspend fun getDataFromService(): List<Dtno90882517> = withContext(dispatcherProvider.compute()) {
        val responseDto = dtnoRemoteDataSource.getDtno(
            90882517L,
            "SPMode=1;HideDTField=0;DTMode=0;",
            "",
            "",
            0L
        ).getOrThrow()

        // This maps column titles to indexes within each row.
        val titleIndexMapping = responseDto.getTitleIndexMapping()

        // 以下去 map row data 到 Response
        val kClass = Dtno90862927Response::class
        val targetConstructor = requireNotNull(kClass.primaryConstructor)
        // This lets call invoke the constructor even if it is not public.
        targetConstructor.isAccessible = true
        val properties = run {
            val targetParameterPropertyMapping = kClass
                .memberProperties
                .associateBy { it.name }

            // pair each constructor parameter with its column index
            targetConstructor
                .parameters
                .mapNotNull { kParameter ->
                    val targetKProperty1 = targetParameterPropertyMapping[kParameter.name]
                    val javaField = targetKProperty1?.javaField
                    if(javaField != null) {
                        // deal with SerializedName
                        val serializeName = javaField.getAnnotation(SerializedName::class.java)
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                        // Lookup tries the annotation's value first, then each alternate in order,
                        // and falls back to -1. For example, with value "B", alternate ["A"] and a
                        // mapping {"A" to 3}, the index is 3. If nothing matches, getOrNull(-1)
                        // yields null for every row.
                        val titleIndex = titleIndexMapping[serializeName.value]
                            ?: serializeName.alternate.firstNotNullOfOrNull { alternate ->
                                titleIndexMapping[alternate]
                            }
                            ?: -1

                        // The erased class decides how a cell is converted: kept raw if String,
                        // otherwise parsed by Gson.
                        val type = kParameter.type.jvmErasure
                        type to titleIndex
                    } else null
                }
        }

        // A null data list gives an empty result rather than an error.
        val rowObjects = responseDto.data?.map { rowData ->
            // start to re-map the real data
            val map = properties.map { (type, index) ->
                val data = rowData?.getOrNull(index)
                if (type == String::class) {
                    data
                } else {
                    // Gson returns null for a null cell, so absent columns stay null for nullable
                    // non-String parameters.
                    gson.fromJson(data, type.java)
                }
            }
            // The arguments follow constructor parameter order, because properties was built from
            // targetConstructor.parameters.
            targetConstructor.call(*map.toTypedArray())
        } ?: emptyList()

        rowObjects.map {
            Dtno90882517(
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                date = it.date,
                dealPrice= it.dealPrice?.toDoubleOrNull(),
                dealPriceQuoteChanged= it.dealPriceQuoteChanged?.toDoubleOrNull(),
                dealPriceForYesterday = it.dealPriceForYesterday?.toDoubleOrNull(),
                averageDealPriceInLatestFiveDays = it.averageDealPriceInLatestFiveDays?.toDoubleOrNull(),
                summary = it.summary
            )
        }
    }

    /**
     * The key comes from the shared CacheKeyCollection entry, so it stays the same for every
     * instance.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_90882517.getCacheKey()

    /**
     * ListOf carries the element class so the generic list can be stored and read back, and the
     * entry lasts one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90882517>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno90882517::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * This returns null when no entry exists for the key or the stored entry has passed its
     * one-hour period.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCachedData(cacheKey: String): List<Dtno90882517>? = cacheSource.getExpirable<List<Dtno90882517>>(
        key = cacheKey,
        type = ListOf(Dtno90882517::class.java)
    )
}
