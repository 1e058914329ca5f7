/*
 * Loads technical indicator rows for one product from the remote DTNO source and turns them into
 * Dtno527003 domain objects, caching each list under a key built from the product id. On a service
 * fetch, the raw table is first mapped onto Dtno527003Response by matching each constructor
 * field's @SerializedName to a column title, then mapped to the domain model. The cache hooks
 * store and read the whole list with an expiry. Whether the cache or the service is used is
 * decided by CoroutineBaseRepository, which calls these overrides.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527003

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data.Dtno527003
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data.Dtno527003Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno527003Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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
 * DTNO 527003 - 技術指標資料 Repository 實作
 *
 * @property dtnoRemoteDataSource DTNO API 遠端資料源
 * @property gson 用於 JSON 解析
 * @property cacheSource 快取資料源
 * @property dispatcherProvider Coroutine Dispatcher
 */
class Dtno527003RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno527003Request, List<Dtno527003>>(), Dtno527003Repository {

    /**
     * 獲取 cache key
     */
    override fun getCacheKey(param: Dtno527003Request): String {
        // The key depends only on productId, so requests that differ only in fetchCount share one
        // cache entry; getDataFromCache then trims it to size.
        return CacheKeyCollection.DTNO_527003.getCacheKey(param.productId)
    }

    /**
     * 從 API 獲取資料
     *
     * 流程:
     * 1. 使用 withContext 確保在 compute dispatcher 執行
     * 2. 建構 DTNO API 請求字串
     * 3. 從遠端資料源獲取原始 JSON 資料
     * 4. 使用反射將 JSON 陣列轉換為強型別物件
     * 5. 轉換為 Domain Model
     */
    override suspend fun getDataFromService(param: Dtno527003Request): List<Dtno527003> {
        // Both the network call and the reflection-based parsing run on the compute dispatcher,
        // not on the caller's context.
        return withContext(dispatcherProvider.compute()) {
            // fetchCount is passed as DTRange, which is also the count getDataFromCache later
            // requires the cached list to reach.
            val apiParam = "AssignID=${param.productId};DTMode=0;DTRange=${param.fetchCount};" +
                    "DTOrder=2;MajorTable=M080;MTPeriod=0;"

            val dtnoResult = dtnoRemoteDataSource.getDtno(
                527003L,
                apiParam,
                "",
                "",
                0L
            ).getOrThrow()

            // Rows without a date are dropped. Indicator text that is missing or not numeric
            // becomes NaN rather than failing the row, for example "12.5" gives 12.5 and "--"
            // gives NaN.
            dtnoResult.convert(Dtno527003Response::class, gson).mapNotNull { response ->
                response.date?.let { date ->
                    Dtno527003(
                        date = date,
                        kNine = response.kNine?.toDoubleOrNull() ?: Double.NaN,
                        dNine = response.dNine?.toDoubleOrNull() ?: Double.NaN,
                        dif = response.dif?.toDoubleOrNull() ?: Double.NaN,
                        macd = response.macd?.toDoubleOrNull() ?: Double.NaN,
                        difMacd = response.difMacd?.toDoubleOrNull() ?: Double.NaN,
                        rsiFive = response.rsiFive?.toDoubleOrNull() ?: Double.NaN,
                        rsiTen = response.rsiTen?.toDoubleOrNull() ?: Double.NaN
                    )
                }
            }
        }
    }

    /**
     * 依 @SerializedName 對應標題欄位,將 DTNO 每列資料轉為指定型別的物件
     */
    private fun <T : Any> DtnoData.convert(kClass: KClass<T>, gson: Gson): List<T> {
        // Maps each column title to its position in a row, so fields are found by name rather than
        // by column order.
        val titleIndexMapping = getTitleIndexMapping()
        // Only classes with a primary constructor are supported; otherwise requireNotNull throws
        // before any row is read.
        val constructor = requireNotNull(kClass.primaryConstructor)
        constructor.isAccessible = true
        val properties = kClass.memberProperties.associateBy { it.name }
        val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
            val property = properties[parameter.name] ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            // Every constructor field backed by a property must carry @SerializedName; a missing
            // one throws IllegalArgumentException for the whole conversion.
            requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
            // 找不到對應欄位時使用 -1,取值結果為 null
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The erased class of the parameter decides below whether the cell is passed through
            // as text or parsed with Gson.
            parameter.type.jvmErasure to index
        }
        // A null data table gives an empty list. A null row, or an index of -1, makes getOrNull
        // yield null for that argument.
        return data?.map { row ->
            val args = parameterIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Gson.fromJson returns null for a null string, so absent cells reach the
                // constructor as null for non-String types as well.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are in constructor parameter order because parameterIndexes was built from
            // constructor.parameters.
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }

    /**
     * 從快取獲取資料
     *
     * 快取策略:
     * 1. 從 CacheSource 取得快取資料
     * 2. 驗證快取資料量是否滿足請求需求
     * 3. 回傳裁切後的資料
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getDataFromCache(param: Dtno527003Request, cacheKey: String): List<Dtno527003>? {
        // Any cache miss returns null, which tells the caller the cache cannot serve this request.
        val cachedData = getCachedData(cacheKey) as List<Dtno527003>? ?: return null

        // 快取資料量需大於等於請求的資料量
        if (cachedData.size < param.fetchCount) return null

        // For example, 30 cached rows and fetchCount 20 return the first 20; with only 10 cached
        // rows the check above already returned null.
        return cachedData.take(param.fetchCount)
    }

    /**
     * 將資料寫入快取
     *
     * 使用 putExpirable 寫入帶有過期時間的快取
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno527003>) {
        // ListOf carries the element type so the generic list can be serialized and later read
        // back.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno527003::class.java))
    }

    /**
     * 從快取讀取資料
     *
     * 使用 getExpirable 讀取帶有過期時間的快取
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno527003>? {
        // Must use the same ListOf(Dtno527003) type as setCacheData, or the stored list cannot be
        // read back as Dtno527003.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno527003::class.java))
    }


}
