/*
 * Requests data set 8079921 for one stock from the remote data source and maps each returned row
 * onto Dtno8079921Response by reflection. It then turns those into dated Dtno8079921 volume
 * records. Each constructor parameter finds its column by looking up its field's @SerializedName
 * value, or its alternates, in the response's title-to-index mapping. Lists are cached under a key
 * built only from the stock ID, and a cached list is reused only when it holds at least the
 * requested number of rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data.Dtno8079921
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data.Dtno8079921Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8079921Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno8079921RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno8079921Request, List<Dtno8079921>>(), Dtno8079921Repository {

    override suspend fun getDataFromService(param: Dtno8079921Request): List<Dtno8079921> = withContext(dispatcherProvider.compute()) {
        val configuration = "MTPeriod=0;DTMode=0;"
        // The query depends only on stockId and fetchCount, and DTRange carries the row count
        // asked for.
        val query = "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M007;$configuration"
        val response = dtnoRemoteDataSource.getDtno(
            8079921,
            query
        ).getOrThrow()

        val titleMapping = response.titleIndexMapping

        // requireNotNull throws IllegalArgumentException if the response class has no primary
        // constructor.
        val kFunctions = requireNotNull(Dtno8079921Response::class.primaryConstructor)

        //user can not call private
        kFunctions.isAccessible = true

        val properties: Map<String?, KProperty1<Dtno8079921Response, Any?>> = Dtno8079921Response::class.memberProperties.associateBy { it.name }
        // Constructor parameter types paired with their column index in the response
        val parameterIndexes = kFunctions.parameters.mapNotNull { parameter ->
            val property = properties[parameter.name] ?: return@mapNotNull null
            val field = property.javaField ?: return@mapNotNull null

            val serializedName = field.getAnnotationsByType(SerializedName::class.java).firstOrNull()
                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
            // If neither the name nor any alternate is in the mapping, the index is -1. getOrNull
            // then yields null, so that argument is null.
            val index = titleMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }

        val responses = response.data?.map { rowData ->
            parameterIndexes.map { (kClass, index) ->
                val dataByIndex = rowData?.getOrNull(index)
                // String parameters take the raw cell as it is. Every other type is parsed from
                // the cell by Gson into the erased parameter class.
                if (kClass == String::class) {
                    dataByIndex
                } else {
                    gson.fromJson(dataByIndex, kClass.java)
                }
            }.let { paramData ->
                kFunctions.call(*paramData.toTypedArray())
            }
        }.orEmpty()

        responses.mapNotNull {
            // Rows with no date, or with a date the parser returns null for, are dropped. Volumes
            // that are not numeric become null through toLongOrNull.
            val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
            Dtno8079921(
                date = date,
                hedgingVolume = it.hedgingVolume?.toLongOrNull(),
                selfOwnVolume = it.selfOwnVolume?.toLongOrNull()
            )
        }
    }

    /**
     * Returning null signals that the cache cannot serve this request.
     */
    override suspend fun getDataFromCache(param: Dtno8079921Request, cacheKey: String): List<Dtno8079921>? {
        val data = getCachedData(cacheKey) ?: return null
        // The cache key ignores fetchCount, so the size is checked. For example, 10 cached rows
        // cannot serve a request for 20, while a request for 5 gets the first 5.
        if (data.size < param.fetchCount) return null
        return data.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno8079921Request): String {
        return CacheKeyCollection.DTNO_8079921.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8079921>) {
        // ListOf carries the element class so that the generic list type is known when stored and
        // read back.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno8079921::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno8079921>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno8079921::class.java))
    }
}
