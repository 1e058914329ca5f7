/*
 * Fetches DTNO 15954081 rows for the requested stock ids and maps each row onto
 * Dtno15954081Response by reflection. Each response becomes a Dtno15954081 model, and results are
 * cached under a key derived from the request. getDataFromService runs on the compute dispatcher
 * in four steps: the remote fetch (failures thrown via getOrThrow), the column-name-to-index
 * mapping, reflective construction, then dropping rows without a stock id or a parsable date.
 * getCacheKey, getCachedData and setCacheData share the cache key scheme and the
 * ListOf(Dtno15954081) type token, so entries that are written can be read back as the same list
 * type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data.Dtno15954081
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data.Dtno15954081Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15954081Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * Implementation of [Dtno15954081Repository].
 */
public class Dtno15954081RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15954081Request, List<Dtno15954081>>(), Dtno15954081Repository {

    /**
     * Stock ids are joined with semicolons, so ["A","B"] is sent as "A;B". A failed fetch is
     * rethrown by getOrThrow, so the caller gets the exception rather than an empty list.
     */
    override suspend fun getDataFromService(param: Dtno15954081Request): List<Dtno15954081> =
        withContext(dispatcherProvider.compute()) {
            //先取得DTNO data
            val dtnoData = dtnoRemoteDataSource.getDtno(
                15954081L,
                "SPMode=1;DTMode=0;",
                //這次請求想要哪些股票的狀態
                param.stockIds.joinToString(";")
            ).getOrThrow()
            //取得這個DTNO的ColumnName與Index的Mapping
            val indexMapping = dtnoData.getTitleIndexMapping()
            //將這個DTNO進行轉換
            val responseClass = Dtno15954081Response::class
            // requireNotNull fails when the response class has no primary constructor. Setting
            // isAccessible lets call work even if that constructor is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are keyed by name so each constructor parameter can reach its backing
            // Java field and that field's @SerializedName annotation.
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index (-1 when the column is absent)
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // The annotation is read from the Java field, not the Kotlin property, because
                // that is where SerializedName is found here.
                val serializedName = javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                // A field without @SerializedName stops the whole conversion with an
                // IllegalArgumentException naming the field.
                requireNotNull(serializedName) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // the value is missing but the second alternate is column 3, the index is 3; if no
                // name matches, the index is -1.
                val index = indexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data array yields an empty list. Each row becomes one response object.
            val list = dtnoData.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell. Other types are parsed by Gson from the
                    // cell text, so "12" for an Int parameter becomes 12. A missing cell (index -1
                    // or a null row) gives null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed in constructor parameter order, because typeIndexList kept
                // that order.
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            list.mapNotNull { response ->
                val stockId = response.stockId
                val date = response.date
                // The date is parsed only when a stock id is present. A row is dropped when the
                // stock id is null, or the date is null or fails the yyyyMMdd parse.
                val dateParseResult = if (stockId != null && date != null) {
                    date.tryToParseToTaiwanTime("yyyyMMdd")
                } else {
                    null
                }
                if (stockId == null || dateParseResult == null) {
                    return@mapNotNull null
                }
                //將這個股票的狀態從DTNO Data轉換成Model DTO
                Dtno15954081(
                    stockId = stockId,
                    stockName = response.stockName ?: "",
                    date = dateParseResult,
                    closePrice = response.closePrice?.toDoubleOrNull() ?: Double.NaN,
                    priceChanged = response.priceChanged?.toDoubleOrNull() ?: Double.NaN,
                    priceChangedPercentage = response.priceChangedPercentage?.toDoubleOrNull()
                        ?: Double.NaN
                )
            }
        }

    /**
     * Requests with equal hashCode values map to the same cache key.
     */
    override fun getCacheKey(param: Dtno15954081Request): String {
        val paramHashCode = param.hashCode().toString()
        return CacheKeyCollection.DTNO_15954081.getCacheKey(paramHashCode)
    }

    /**
     * Get the data from cache data.
     *
     * @param cacheKey the key to get the data
     * @return the data, null if it isn't exist
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno15954081>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno15954081::class.java))

    /**
     * Set the data to cache.
     *
     * @param cacheKey the key to restore the data in cache
     * @param data the data to restore
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15954081>) {
        // The same ListOf token that getCachedData uses is stored here, so the entry reads back as
        // a List<Dtno15954081>.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno15954081::class.java)
        )
    }
}
