/*
 * Fetches batch commodity rows from a remote DTNO service, turns each positional row into a typed
 * response object through reflection, and keeps only rows with both an ID and a name, with their
 * close prices parsed to doubles. It supplies the base repository with hooks to fetch from the
 * service, read and write an expirable cache, and build a cache key that ignores ID order. The
 * column-to-constructor mapping is built once per response and reused for every row.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno138204335Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/** Dtno Service ID */
private const val SERVICE_ID = 138204335L

/** Viewstate */
private const val ViewStat =
    "SPMode=1;HideDTField=0;DTMode=0;DTRange=5;DTOrder=1;"

/**
 * 商品梯形線
 *
 * @property dtnoRemoteDataSource DTNO 遠端資料來源
 * @property gson Gson
 * @property cacheSource 快取來源
 * @property dispatcherProvider 背景運算的 dispatcher 提供者
 */
internal class Dtno138204335RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno138204335Repository,
    CoroutineBaseRepository<Dtno138204335Request, List<Dtno138204335>>() {

    /**
     * The TTL is 3,600,000 ms and is passed to the cache with TimeUnit.MILLISECONDS, so the value
     * and the unit must change together.
     */
    companion object {
        /** Cache TTL (1 hours) */
        private val CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

    override suspend fun getDataFromService(param: Dtno138204335Request): List<Dtno138204335> {
        // 使用背景執行緒進行執行
        return withContext(dispatcherProvider.compute()) {

            // An empty ID list returns an empty result without calling the remote service.
            if (param.commodityIds.isEmpty()) {
                return@withContext emptyList()
            }

            // IDs are sent as one semicolon-separated string, for example ["2330", "1101"] becomes
            // "2330;1101".
            val commodityIds = param.commodityIds.joinToString(";")

            // getOrThrow rethrows a remote failure, so it leaves this method as an exception, not
            // as an empty list.
            val rawResponse = dtnoRemoteDataSource.getDtno(
                SERVICE_ID,
                ViewStat,
                commodityIds
            ).getOrThrow()

            // Get DTNO MappingDtnoTable,only once
            val titleMapping = rawResponse.getTitleIndexMapping()
            // Reflection work is done once here, not once per row; the constructor and each
            // parameter's column index are reused for every row below.
            val (responseConstructor, propertyIndexList) = getPropertyIndexListPair(
                mapping = titleMapping,
                dtnoResponseType = Dtno138204335Response::class
            )
            // A null data section yields an empty list, and so an empty final result.
            val dtnoResponses: List<Dtno138204335Response> =
                rawResponse.data?.map { dtnoRow ->
                    dtnoRow.mapToDtnoResponseObject(
                        gson = gson,
                        dtnoResponseConstructor = responseConstructor,
                        propertyIndexList = propertyIndexList
                    )
                }.orEmpty()

            // Rows without a commodity ID or name are dropped, so the result can be shorter than
            // the response.
            dtnoResponses.mapNotNull { dtnoResponse ->
                val commodityId = dtnoResponse.commodityId
                val commodityName = dtnoResponse.commodityName
                if (commodityId == null || commodityName == null) return@mapNotNull null
                Dtno138204335(
                    commodityId = commodityId,
                    commodityName = commodityName,
                    closePriceRecent1 = dtnoResponse.closePriceRecent1.toClosePriceOrNull(),
                    closePriceRecent3 = dtnoResponse.closePriceRecent3.toClosePriceOrNull(),
                    closePriceRecent5 = dtnoResponse.closePriceRecent5.toClosePriceOrNull(),
                    closePriceRecent20 = dtnoResponse.closePriceRecent20.toClosePriceOrNull(),
                    closePriceYearToDate = dtnoResponse.closePriceYearToDate.toClosePriceOrNull()
                )
            }
        }
    }

    /**
     * The ListOf type must match the one used in setCacheData, or cached lists cannot be read back
     * as Dtno138204335.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno138204335>? {
        val type = ListOf(Dtno138204335::class.java)
        return cacheSource.getExpirable(cacheKey, type)
    }

    /**
     * Entries expire one hour after they are written.
     */
    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno138204335>
    ) {
        val type = ListOf(Dtno138204335::class.java)
        cacheSource.putExpirable(cacheKey, data, type, CACHE_TTL_MILLIS, TimeUnit.MILLISECONDS)
    }

    override fun getCacheKey(param: Dtno138204335Request): String {
        // Sorting makes the key independent of request order: ["2330", "1101"] and ["1101",
        // "2330"] both give "1101_2330". Duplicates are kept, so ["A", "A"] gives "A_A".
        val sortedId = param.commodityIds.sorted().joinToString("_")
        return CacheKeyCollection.DTNO_138204335.getCacheKey(sortedId)
    }

    private fun String?.toClosePriceOrNull(): Double? {
        return if (this.isNullOrEmpty()) {
            null
        } else {
            toDoubleOrNull()
        }
    }
}

/**
 * 依 DTNO 標題對應表，取得回應物件的主建構子與每個建構子參數的(型別, 欄位索引)
 * 找不到對應標題的欄位索引為 -1
 */
private fun <T : Any> getPropertyIndexListPair(
    mapping: Map<String, Int>,
    dtnoResponseType: KClass<T>
): Pair<KFunction<T>, List<Pair<KClass<*>, Int>>> {
    // A class without a primary constructor makes requireNotNull throw IllegalArgumentException.
    val constructor = requireNotNull(dtnoResponseType.primaryConstructor)
    // Lets call() invoke the constructor even when it is not public.
    constructor.isAccessible = true
    val propertiesByName: Map<String, KProperty1<T, *>> =
        dtnoResponseType.memberProperties.associateBy { it.name }
    val propertyIndexList = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        // Only parameters backed by a property with a Java field get an entry, because the
        // @SerializedName annotation is read from that field.
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        // The serialized name is tried first, then each alternate in order; -1 marks a column
        // missing from this response.
        val index = mapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
            ?: -1
        // The erased class decides later whether the raw string is passed through or converted by
        // Gson.
        parameter.type.jvmErasure to index
    }
    return constructor to propertyIndexList
}

/**
 * 將一列 DTNO 資料轉為回應物件，非字串欄位以 Gson 轉換
 */
private fun <T> List<String>?.mapToDtnoResponseObject(
    gson: Gson,
    dtnoResponseConstructor: KFunction<T>,
    propertyIndexList: List<Pair<KClass<*>, Int>>
): T {
    // Arguments are built in the list's order, which follows the constructor's parameter order.
    val arguments = propertyIndexList.map { (type, index) ->
        val rawValue = this?.getOrNull(index)
        // getOrNull turns an index of -1, an out-of-range index or a null row into null.
        // Non-string types are parsed by Gson, for example "5" for an Int parameter becomes 5, and
        // a null raw value gives null.
        if (type == String::class) rawValue else gson.fromJson(rawValue, type.java)
    }
    // The constructor is invoked positionally with the spread arguments, one per entry of
    // propertyIndexList.
    return dtnoResponseConstructor.call(*arguments.toTypedArray())
}
