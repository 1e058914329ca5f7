/*
 * Fetches a fixed numbered data table from the remote source and turns its rows into dated ratio
 * entries. Cells are mapped onto Dtno345198Response's constructor by reflection, matching each
 * parameter's @SerializedName against the column titles. Rows with a usable date become Dtno345198
 * values. A single cache key, valid for one hour, is shared by every request, so cache reads must
 * check that enough rows are stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345198

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data.Dtno345198
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data.Dtno345198Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno345198Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno345198RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno345198Request, List<Dtno345198>>(), Dtno345198Repository {


    override suspend fun getDataFromService(param: Dtno345198Request): List<Dtno345198> {
        // The reflection and parsing run on the compute dispatcher rather than the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // The row count comes from param.fetchCount through DTRange, and getOrThrow rethrows
            // any remote failure out of this method.
            val data = dtnoRemoteDataSource.getDtno(
                345198L,
                "DTRange=${param.fetchCount};DTOrder=1;",
                "", "", 0L
            ).getOrThrow()
            // The result maps column titles to column positions and is used to resolve each
            // annotated name.
            val indexMapping = data.getTitleIndexMapping()
            val targetClass = Dtno345198Response::class
            // Marking the constructor accessible lets call succeed even when it is not public.
            val constructor = requireNotNull(targetClass.primaryConstructor).apply {
                isAccessible = true
            }
            val responseMap = targetClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its column index, found via @SerializedName
            val extractionInfo = constructor.parameters.mapNotNull { parameter ->
                val member = responseMap[parameter.name] ?: return@mapNotNull null
                val javaField = member.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order. If none match, -1
                // is used, and getOrNull(-1) returns null, so that argument becomes null.
                val index = indexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A response with no data list produces an empty list instead of failing.
            val responses = data.data?.map { element ->
                val extractions = extractionInfo.map { (type, index) ->
                    val item = element?.getOrNull(index)
                    // String parameters receive the raw cell text. Any other type is parsed from
                    // that text by Gson.
                    when (type) {
                        String::class -> item
                        else -> gson.fromJson(item, type.java)
                    }
                }
                // Arguments are passed by position, in the same order as the constructor's
                // parameters.
                constructor.call(*extractions.toTypedArray())
            } ?: emptyList()

            responses.mapNotNull { response ->
                val date = response.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno345198(date, response.pcRatio?.toDoubleOrNull())
            }
        }
    }

    /**
     * The cache is used only when it holds at least fetchCount rows. For example, 30 cached rows
     * with a request for 20 return the first 20, while a request for 40 returns null.
     */
    override suspend fun getDataFromCache(param: Dtno345198Request, cacheKey: String): List<Dtno345198>? {
        val cacheData = getCachedData(cacheKey) ?: return null
        if (cacheData.size < param.fetchCount) return null
        return cacheData.take(param.fetchCount)
    }

    /**
     * The key ignores param, so requests with different counts share one cache entry.
     */
    override fun getCacheKey(param: Dtno345198Request) = CacheKeyCollection.DTNO_345198.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno345198>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno345198::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno345198>) {
        // Stored entries expire one hour after being written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno345198::class.java), 1L, TimeUnit.HOURS)
    }
}
