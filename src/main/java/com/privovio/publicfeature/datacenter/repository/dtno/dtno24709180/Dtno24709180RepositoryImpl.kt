/*
 * Fetches rows for a stock from the remote data source with a fixed query string. It fills
 * Dtno24709180Response objects by reflection, matching each constructor parameter to a column
 * through @SerializedName, then converts them into Dtno24709180 values with a parsed date and
 * Double fields. These overrides are the hooks of CoroutineBaseRepository: the remote fetch, the
 * cache key, and the cache read and write. The cache is keyed by stock id alone, so a cached list
 * is served only when it is long enough for the requested fetchCount.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data.Dtno24709180
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data.Dtno24709180Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24709180Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * MACD 指標資料
 */
internal class Dtno24709180RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24709180Request, List<Dtno24709180>>(), Dtno24709180Repository {


    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote call. Only the stock
     * id and fetchCount vary between requests.
     */
    override suspend fun getDataFromService(param: Dtno24709180Request): List<Dtno24709180> {
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 24709180,
                "AssignID=${param.stockId};" +
                        "DTMode=0;" +
                        "DTRange=${param.fetchCount};" +
                        "DTOrder=2;" +
                        "MTPeriod=6;" +
                        "MajorTable=M791;" +
                        "MTDurationOP=2;"

            ).getOrThrow()
            // Maps each column title of the response to its position within a row.
            val titleIndexMapping = response.titleIndexMapping
            val clazz = Dtno24709180Response::class
            val constructor = requireNotNull(clazz.primaryConstructor).apply {
                // Allows the constructor to be called by reflection even when it is not public.
                isAccessible = true
            }
            val fieldNameAndFieldMapping = clazz.memberProperties
                .associateBy { it.name }
            // 依 @SerializedName 找出每個建構子參數對應的欄位索引
            val constructorParameterIndexTypeMapping = constructor.parameters
                .mapNotNull { parameter ->
                    val field = fieldNameAndFieldMapping[parameter.name] ?: return@mapNotNull null
                    val javaField = field.javaField ?: return@mapNotNull null

                    // A property without @SerializedName fails the whole fetch with
                    // IllegalArgumentException instead of being skipped.
                    val annotation = javaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")

                    val type = parameter.type.jvmErasure
                    // Tries the annotation's value first, then each alternate name in order. If no
                    // title matches, the index is -1, so getOrNull gives null for that parameter
                    // in every row.
                    val index = titleIndexMapping[annotation.value]
                        ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1

                    type to index
                }
            // A null data list yields an empty result, and a null row gives null for all its
            // parameters.
            val result = response.data?.map { value ->
                val parameters = constructorParameterIndexTypeMapping.map { (kClass, index) ->
                    val listValue = value?.getOrNull(index)
                    // String parameters take the raw cell, while other types are parsed by Gson
                    // from the cell text.
                    when (kClass) {
                        String::class -> listValue
                        else -> gson.fromJson(listValue, kClass.java)
                    }
                }
                constructor.call(
                    *parameters.toTypedArray()
                )
            } ?: emptyList()
            // Drops rows whose date is missing or does not parse as yyyyMMdd. A missing or
            // non-numeric value becomes NaN; for example, "1.5" gives 1.5 and "" gives NaN.
            result.mapNotNull { response ->
                val date = response.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null

                Dtno24709180(
                    date = date,
                    dif = response.dif?.toDoubleOrNull() ?: Double.NaN,
                    macd = response.macd?.toDoubleOrNull() ?: Double.NaN,
                    difMacd = response.difMacd?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno24709180Request, cacheKey: String): List<Dtno24709180>? {
        return super.getDataFromCache(param, cacheKey)?.let { list ->
            list.takeIf {
                // The cache key ignores fetchCount, so one stored list has to serve every count.
                // With 30 entries cached, a request for 20 gets the first 20, a request for 40
                // gets null, and a request for 0 gets an empty list.
                list.size >= param.fetchCount
            }?.take(param.fetchCount)
        }
    }

    override fun getCacheKey(param: Dtno24709180Request): String {
        // Keyed by stock id only, so requests for the same stock with different fetchCount values
        // share one entry.
        return CacheKeyCollection.DTNO_24709180.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno24709180>? {
        // Reads the expirable entry, passing ListOf with the element class so the stored value is
        // read as a list of Dtno24709180.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno24709180::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24709180>) {
        // Stores the list under the same key and with the same ListOf description used for
        // reading.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno24709180::class.java))
    }
}
