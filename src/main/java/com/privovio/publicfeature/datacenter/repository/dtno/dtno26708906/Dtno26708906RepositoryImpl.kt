/*
 * Loads per-stock Dtno26708906 rows through CoroutineBaseRepository hooks for the cache key, cache
 * read and write, and remote fetch. A remote call sends a semicolon-separated query, maps each
 * returned row onto Dtno26708906Response through reflection and @SerializedName, then converts the
 * responses to Dtno26708906. Cached lists are stored with a one-hour expiry and reused only when
 * they hold enough rows for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data.Dtno26708906
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data.Dtno26708906Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26708906Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26708906RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26708906Request, List<Dtno26708906>>(), Dtno26708906Repository {


    /**
     * The key uses only stockId, so requests with different fetchCount values share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno26708906Request): String {
        return CacheKeyCollection.DTNO_26708906.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromCache(
        param: Dtno26708906Request,
        cacheKey: String
    ): List<Dtno26708906>? {
        // Because the entry is shared across counts, a cached list is trimmed to fetchCount, or
        // rejected with null when it is too short; for example, 30 cached rows serve a request for
        // 20 but not a request for 40.
        return super.getDataFromCache(param, cacheKey)?.let { data ->
            if (data.size >= param.fetchCount) {
                data.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    override suspend fun getDataFromService(param: Dtno26708906Request): List<Dtno26708906> =
        withContext(dispatcherProvider.compute()) {
            // DTRange carries fetchCount, so the service is asked for the same number of rows the
            // caller wants.
            val input = "AssignID=${param.stockId};" +
                    "DTMode=0;" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "MajorTable=M004;" +
                    "MTPeriod=0;"
            // getOrThrow rethrows a remote failure out of this method instead of returning partial
            // data.
            val result = dtnoRemoteDataSource.getDtno(
                dtno = 26708906,
                input
            ).getOrThrow()

            // Used below to look up a column's index by its serialized title.
            val titleIndexMapping = result.titleIndexMapping

            val responseClass = Dtno26708906Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() succeed even when the primary constructor is not public.
            constructor.isAccessible = true
            val properties =
                responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName 找出建構子參數對應的欄位索引，找不到時為 -1
            val parameterSerializedNames =
                constructor.parameters.mapNotNull { constructorParameter ->
                    val property = properties[constructorParameter.name]
                    // Constructor parameters without a matching property backing field are skipped
                    // here.
                    property?.javaField?.let { field ->
                        val serializedName =
                            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // The primary serialized name is tried first, then each alternate in
                        // order; -1 makes getOrNull return null, so that argument becomes null.
                        val index = titleIndexMapping[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                            ?: -1
                        // Pairs stay in constructor-parameter order, so the values built from them
                        // line up positionally in call().
                        constructorParameter.type.jvmErasure to index
                    }
                }
            // A null data list yields no responses, and each row produces exactly one response.
            val responses: List<Dtno26708906Response> = result.data?.map { rowData ->
                val args = parameterSerializedNames.map { (type, index) ->
                    val value = rowData?.getOrNull(index)
                    // String cells are passed through unchanged, while other types are parsed from
                    // the cell text by Gson, such as "12" into an Int.
                    if (type == String::class) {
                        value
                    } else {
                        gson.fromJson(value, type.java)
                    }
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            responses.mapNotNull {
                // Rows whose date is null or empty are dropped.
                val date = it.date?.ifEmpty { return@mapNotNull null } ?: return@mapNotNull null
                // A missing or non-integer count, such as "1.5" or "abc", becomes 0.
                Dtno26708906(
                    date = date,
                    loanChange = it.loanChange?.toIntOrNull() ?: 0,
                    lendingSell = it.lendingSell?.toIntOrNull() ?: 0,
                    dayTradeNumber = it.dayTradeNumber?.toIntOrNull() ?: 0
                )
            }
        }

    /**
     * The ListOf type token is needed so the cached list deserializes with Dtno26708906 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26708906>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno26708906::class.java)
        )
    }

    /**
     * The stored entry expires one hour after it is written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26708906>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno26708906::class.java),
            1,
            TimeUnit.HOURS
        )
    }
}
