/*
 * Loads date-keyed rows for one stock from the remote dtno source, caches them per stock for an
 * hour, and serves cached lists only when they are long enough. The service path builds a
 * condition string and fetches raw string rows. A reflective mapper places each row's columns into
 * response objects through their @SerializedName names. Those objects are then reduced to
 * Dtno26709231 values. The cache overrides share one key per stock id, so requests with different
 * counts read and write the same entry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data.Dtno26709231
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data.Dtno26709231Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26709231Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26709231RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26709231Request, List<Dtno26709231>>(),
    Dtno26709231Repository {
    /**
     * Runs on the compute dispatcher because the mapping is CPU work; getOrThrow throws any remote
     * failure out of this method.
     */
    override suspend fun getDataFromService(param: Dtno26709231Request): List<Dtno26709231> =
        withContext(dispatcherProvider.compute()) {
            val dtno = 26709231L
            // For stockId 2330 and fetchCount 20 this yields
            // "AssignID=2330;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M004;MTPeriod=0;".
            val condition = "AssignID=${param.stockId};" +
                "DTMode=0;" +
                "DTRange=${param.fetchCount};" +
                "DTOrder=1;" +
                "MajorTable=M004;" +
                "MTPeriod=0;"
            val originDataResponse =
                dtnoRemoteDataSource.getDtno(dtno = dtno, condition).getOrThrow()
            // Null response data gives an empty list through orEmpty.
            return@withContext originDataResponse.data
                ?.map(
                    clazzType = Dtno26709231Response::class,
                    gson = gson,
                    titleIndexMapping = originDataResponse.getTitleIndexMapping()
                )
                ?.mapNotNull { dtno26709231Response ->
                    val date =
                        dtno26709231Response.date?.takeUnless { it.isEmpty() } ?: return@mapNotNull null
                    // A missing or unparsable financingChange becomes Double.NaN, so the row is
                    // kept.
                    Dtno26709231(
                        date = date,
                        financingChange = dtno26709231Response.financingChange?.toDoubleOrNull() ?: Double.NaN
                    )
                }
                .orEmpty()
        }

    override suspend fun getDataFromCache(
        param: Dtno26709231Request,
        cacheKey: String
    ): List<Dtno26709231>? {
        val cachedData = super.getDataFromCache(param, cacheKey)
        // The cache only counts when it holds at least the requested number of rows
        return if (cachedData != null && cachedData.size >= param.fetchCount) {
            // With 30 cached rows and fetchCount 20, the first 20 are returned. With 10 cached
            // rows, null is returned.
            cachedData.take(param.fetchCount)
        } else {
            null
        }
    }

    /**
     * The key ignores fetchCount, which is why getDataFromCache checks the list length.
     */
    override fun getCacheKey(param: Dtno26709231Request): String =
        CacheKeyCollection.DTNO_26709231.getCacheKey(param.stockId)

    override suspend fun getCachedData(cacheKey: String): List<Dtno26709231>? {
        // ListOf passes the element class so the generic list type can be rebuilt.
        return cacheSource.getExpirable<List<Dtno26709231>>(
            key = cacheKey,
            type = ListOf(Dtno26709231::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26709231>) {
        // Stored entries expire one hour after they are written.
        return cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26709231::class.java),
            lastPeriod = 1, timeUnit = TimeUnit.HOURS
        )
    }
}

/**
 * Builds [clazzType] instances from the dtno rows, matching each primary constructor parameter
 * to a column through the @SerializedName of its backing field (value first, then alternates).
 */
private fun <T : Any> List<List<String>?>.map(
    clazzType: KClass<T>,
    gson: Gson,
    titleIndexMapping: Map<String, Int>
): List<T> {
    val constructor = requireNotNull(clazzType.primaryConstructor)
    // Lets non-public primary constructors be called.
    constructor.isAccessible = true
    val propertyMap = clazzType.memberProperties.associateBy { it.name }
    // Keeps parameter order, so the argument list lines up with the constructor's parameters.
    val typeIndexes = constructor.parameters.mapNotNull { parameter ->
        val property: KProperty1<T, *> = propertyMap[parameter.name] ?: return@mapNotNull null
        val field = property.javaField ?: return@mapNotNull null
        val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
        // Tries the main name, then each alternate in order. If none matches, it uses -1, and
        // getOrNull turns that index into a null value.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    return map { row ->
        val args = typeIndexes.map { (kClass, index) ->
            val value = row?.getOrNull(index)
            // Strings are passed through raw. Other types are parsed by Gson, and a null cell
            // gives null.
            if (kClass == String::class) value else gson.fromJson(value, kClass.java)
        }
        // A null row supplies null for every argument.
        constructor.call(*args.toTypedArray())
    }
}
