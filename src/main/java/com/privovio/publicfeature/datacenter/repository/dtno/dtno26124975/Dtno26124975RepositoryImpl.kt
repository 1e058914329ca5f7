/*
 * Fetches Bollinger band rows for a stock from the remote Dtno data source and turns them into
 * dated Dtno26124975 values, with an expiring cache keyed by stock id. On the remote path, each
 * column title is mapped to a row index, each raw row is built into a Dtno26124975Response through
 * its primary constructor by reflection, and the date and band strings are then parsed. The cache
 * path reads and writes the same list type through cacheSource. A cached list is used only when it
 * holds at least fetchCount entries. All five methods override hooks of CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data.Dtno26124975
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data.Dtno26124975Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26124975Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * A implementation of [Dtno26124975Repository].
 *
 * Feature : 布林通道
 * Dtno    : 26124975
 */
class Dtno26124975RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26124975Request, List<Dtno26124975>>(), Dtno26124975Repository {


    override suspend fun getDataFromService(param: Dtno26124975Request): List<Dtno26124975> {
        // The remote call and the reflective parsing both run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed result, so a remote error leaves this method as an
            // exception, not as an empty list.
            val dtno26124975Data: DtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 26124975,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MTPeriod=0;MajorTable=M377;"
            ).getOrThrow()
            val titleIndexMapping = dtno26124975Data.getTitleIndexMapping()
            val constructor = requireNotNull(Dtno26124975Response::class.primaryConstructor)
            constructor.isAccessible = true
            // Properties are indexed by name so each constructor parameter can reach its backing
            // field and that field's @SerializedName.
            val propertiesMappingByName = Dtno26124975Response::class.memberProperties.associateBy { it.name }
            // Column type and index in the raw row for each constructor parameter
            val typeToIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters
                .mapNotNull { kParameter ->
                    val property = propertiesMappingByName[kParameter.name]
                        ?: return@mapNotNull null
                    val field = property.javaField
                        ?: return@mapNotNull null
                    // A mapped field without @SerializedName throws, so every such Response field
                    // must carry one.
                    val serializedName = field.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary name is tried first, then each alternate in order, then -1. For
                    // example, if the primary name is absent and the second alternate is title 3,
                    // the index is 3.
                    kParameter.type.jvmErasure to (titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.map { titleIndexMapping[it] }.firstOrNull { it != null }
                        ?: -1)
                }

            // A null data list gives an empty result. A null row or an index of -1 gives a null
            // argument.
            val response = dtno26124975Data.data
                ?.map { rawDataOfDate ->
                    typeToIndexes
                        .map { (kClass, index) ->
                            val rawData = rawDataOfDate?.getOrNull(index)
                            if (kClass == String::class) {
                                rawData
                            } else {
                                // Non-String types are decoded by Gson from the raw cell text, and
                                // a null cell stays null.
                                gson.fromJson(rawData, kClass.java)
                            }
                        }
                        .let {
                            // Arguments follow constructor parameter order, so the spread lines up
                            // with the primary constructor.
                            constructor.call(*it.toTypedArray())
                        }
                }
                ?: emptyList()

            response.mapNotNull {
                // A row is dropped when its date is null or tryToParseToTaiwanTime with yyyyMMdd
                // yields null. Missing or non-numeric band values become NaN, so the row is kept.
                val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno26124975(
                    date = date,
                    bollingerBandTop = it.bollingerBandTop?.toDoubleOrNull() ?: Double.NaN,
                    bollingerBandAverage = it.bollingerBandAverage?.toDoubleOrNull() ?: Double.NaN,
                    bollingerBandBottom = it.bollingerBandBottom?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno26124975Request, cacheKey: String): List<Dtno26124975>? {
        // Trims the cached list to fetchCount. For example, 30 cached items with fetchCount 20
        // return the first 20, while 10 cached items return null, as if nothing were cached.
        return super.getDataFromCache(param, cacheKey)?.let { list ->
            if (list.size >= param.fetchCount) {
                list.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    override fun getCacheKey(param: Dtno26124975Request): String {
        // The key depends only on stockId, so requests with different fetchCount values share one
        // entry, which is why getDataFromCache checks the size.
        return CacheKeyCollection.DTNO_26124975.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26124975>? {
        // The read uses the same ListOf element type that setCacheData writes with, so stored
        // lists decode back to Dtno26124975.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno26124975::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26124975>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26124975::class.java)
        )
    }
}
