/*
 * Loads stock records from a remote dtno query, builds a response object for each row by
 * reflection, maps them into repository items sorted by id, and caches the list. The column layout
 * is read from the data's titles, so rows are matched to constructor parameters by @SerializedName
 * rather than by fixed positions. The overridden hooks give the base repository its fetch, cache
 * key, cache read and cache write. The cache lifetime depends on the Taiwan time at the moment of
 * writing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.Dtno95723283
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.RepoStockCategory
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno95723283Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 將 Response 資料轉成 Repo 的資料
 *
 * @property dtnoRemoteDataSource 取後端資料
 * @property gson json 工具
 * @property cacheSource 快取資料
 * @property dispatcherProvider 決定使用哪種背景執行緒
 */
class Dtno95723283RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno95723283>>(), Dtno95723283Repository {

    /**
     * 取得[Dtno95723283]
     */
    override suspend fun getDataFromService(): List<Dtno95723283> {
        // The mapping runs on the compute dispatcher; getOrThrow turns a failed remote call into
        // an exception thrown out of this method.
        return withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                95723283,
                "1|所有上市股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';A039-5|指數型股票基金|A040|所屬ID='5';A039-2135|指數投資證券|A040|所屬ID='2135';Y1|所有上市創新板股|A058|上市上櫃='Y1'"
            ).getOrThrow()
            // Maps each column title to its position in every row.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno95723283Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Made accessible so that call works even when the constructor is not public.
            constructor.isAccessible = true
            // Properties are indexed by name to reach their Java fields, where the @SerializedName
            // annotation is read.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // 依欄位上的 @SerializedName 找出每個建構子參數在資料中的欄位索引，找不到為 -1
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName fails the whole fetch with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the first alternate that has a column. For
                // example, with titles {X: 0, Y: 1}, a name of "Y" gives 1. A missing column gives
                // -1, and getOrNull(-1) then passes null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Erased classes are kept so each cell can be converted to its parameter's type.
                parameter.type.jvmErasure to index
            }
            // Null row data yields an empty list rather than an error.
            dtnoData.data
                ?.map { values ->
                    val arguments = parameterTypeIndexes.map { (type, index) ->
                        val value = values?.getOrNull(index)
                        // Strings are passed unchanged, while other types are parsed by Gson from
                        // the cell text, for example "12" into 12.
                        if (type == String::class) value else gson.fromJson(value, type.java)
                    }
                    // Arguments are spread in constructor parameter order.
                    constructor.call(*arguments.toTypedArray())
                }
                .orEmpty()
                .map {
                    // A null property falls back to "-" before the category lookup.
                    Dtno95723283(
                        id = it.id,
                        name = it.name,
                        category = RepoStockCategory.fromValue(it.property ?: "-")
                    )
                }
                .sortedBy { it.id }
        }
    }

    /**
     * 快取用的 key
     */
    override fun getCacheKey(): String {
        // The same key is used for both reading and writing this list.
        return CacheKeyCollection.DTNO_95723283.getCacheKey()
    }

    /**
     * 取得快取的資料
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno95723283>? {
        // ListOf carries the element type so the cached list can be rebuilt as Dtno95723283 items.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno95723283::class.java)
        )
    }

    /**
     * 將後端資料都快取後要快取的時間
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno95723283>) {
        // Both bounds are built on clones, so today keeps the current time for the comparison
        // below.
        val today = taiwanTime
        // 早上 7: 30 開始
        val low = (today.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 7)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // 當日 9 點結束
        val high = (today.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // The window is inclusive, from 07:30 to 09:00. Data written at 08:15 lasts 600000 ms,
        // while data written at 09:01 lasts 3600000 ms.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno95723283::class.java),
            lastPeriod = if (low <= today.timeInMillis && today.timeInMillis <= high) {
                TimeUnit.MINUTES.toMillis(10L)
            } else {
                TimeUnit.HOURS.toMillis(1L)
            },
            timeUnit = TimeUnit.MILLISECONDS
        )
    }
}
