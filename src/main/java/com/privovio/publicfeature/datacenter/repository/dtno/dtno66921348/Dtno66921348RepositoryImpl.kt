/*
 * Fetches dtno 66921348 for one stock and turns its rows into response objects through parseList.
 * It then reduces them to a single Dtno66921348 holding the dividend period, cash dividend and
 * yield rate. The class supplies the service, cache-key and cache read/write hooks of
 * CoroutineBaseRepository, keying the cache by stock id. parseList maps each row's cells onto the
 * response class's primary constructor by matching SerializedName values against the dtno column
 * titles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data.Dtno66921348
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data.Dtno66921348Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66921348Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno66921348RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno66921348Request, List<Dtno66921348>>(), Dtno66921348Repository {


    override suspend fun getDataFromService(param: Dtno66921348Request): List<Dtno66921348> {
        // The network call and the parsing below both run on the IO dispatcher.
        return withContext(dispatcherProvider.io()){
            dtnoRemoteDataSource.getDtno(
                dtno = 66921348,
                "AssignID=${param.stockId};" +
"MTPeriod=4;" +
"DTMode=0;" +
"DTRange=2;" +
"DTOrder=1;" +
"MajorTable=M326;" +
"",
            ).parseList<Dtno66921348Response, Dtno66921348>(gson){ list ->
                val first = list.firstOrNull() ?: return@parseList emptyList()
                // The second row serves only as a fallback for the cash dividend. If the first
                // row's value is "abc" and the second's is "2.5", cashDividend becomes 2.5; the
                // yield rate has no fallback.
                val second = list.getOrNull(1)
                // The output has at most one element; with no rows, the early return gives an
                // empty list.
                listOf(
                    Dtno66921348(
                        dividendPeriod = first.dividendPeriod,
                        // 最新一期的現金股利無法解析時，改用前一期
                        cashDividend = first.cashDividend?.toDoubleOrNull()
                            ?: second?.cashDividend?.toDoubleOrNull(),
                        yieldRate = first.yieldRate?.toDoubleOrNull()
                    )
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno66921348Request): String = CacheKeyCollection.DTNO_66921348.getCacheKey(param.stockId)

    /**
     * Reads and writes use the same ListOf type, so cached lists deserialize back to Dtno66921348.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno66921348>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno66921348::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66921348>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno66921348::class.java)
        )
    }
}

/**
 * 依欄位上的 [SerializedName] 對應 dtno 標題，將每列資料轉為 [T] 後交給 [transform]
 */
private inline fun <reified T : Any, R> Result<DtnoData>.parseList(
    gson: Gson,
    transform: (List<T>) -> List<R>
): List<R> {
    // A failed remote result rethrows its exception here, so callers get a thrown error rather
    // than an empty list.
    val dtnoData = getOrThrow()
    val titleIndexMapping = dtnoData.getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val properties = kClass.memberProperties.associateBy { it.name }
    // Columns stay in constructor parameter order because constructor.call takes its arguments
    // positionally.
    val columns = constructor.parameters.mapNotNull { parameter ->
        val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // Tries the primary name, then each alternate in order. -1 means no title matched, so
        // getOrNull yields null for that cell.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    val rows = dtnoData.data?.map { row ->
        val args = columns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell; other types are parsed by Gson, which returns
            // null for a null cell.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
    return transform(rows)
}
