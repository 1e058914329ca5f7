/*
 * Serves stock lookups by stockId through three layers: an idle-expiring memory cache, a Room
 * table behind the DAO, and a remote Dtno download that refills the table whenever the
 * CacheCalculator reports expiry. Both public reads hold the one mutex and call
 * ensureCacheUpToDate before touching either cache, so a refresh and a read never interleave. A
 * refresh builds Dtno105115433Response rows by reflection on its primary constructor, matching
 * each parameter to a column title through @SerializedName. It then wipes memory, cache time and
 * table, and inserts the new entities. Reads convert entities to the repository model and cache
 * the result, including null for ids that have no row.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.model.cache.IdleExpiringMemoryCache
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data.Dtno105115433
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105115433Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 股票資訊儲存 Repository。
 *
 * @property dtnoRemoteDataSource [DtnoRemoteDataSource]
 * @property dtno105115433Dao [Dtno105115433Dao]
 * @property cacheCalculator [CacheCalculator]
 * @property gson [Gson]
 * @property dispatcherProvider [DispatcherProvider]
 */
internal class Dtno105115433RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    internal val dtno105115433Dao: Dtno105115433Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno105115433Repository {

    /**
     * Guards every public read together with the refresh it may trigger. clearCacheInternal
     * expects the caller to hold it already, and because a coroutine Mutex is not reentrant,
     * calling one public method from inside another would suspend forever.
     */
    private val mutex = Mutex()

    // 記憶體熱快取；讀已算過的 stockId 在記憶體內完成，不必每次都打 Room。
    private val memoryCache = IdleExpiringMemoryCache<String, Dtno105115433?>()

    override suspend fun getByStockId(stockId: String): Result<Dtno105115433?> = mutex.withLock {
        runCatching {
            // 確認資料是否過期
            ensureCacheUpToDate()

            // 先看記憶體 hit（含 cached null），最快路徑
            val hitMap = memoryCache.read(listOf(stockId))
            // containsKey rather than a null check, so an id cached as null (known to be missing)
            // returns null without another DAO query.
            if (hitMap.containsKey(stockId)) return@runCatching hitMap[stockId]

            // 從 Room 單筆查，並把結果（含 null）寫回記憶體
            val entity = dtno105115433Dao.getByStockId(stockId)
            val value = entity?.toRepoDtno105115433()
            // Caching null as well means an id absent from Room is not queried again until the
            // next refresh clears the memory cache.
            memoryCache.write(mapOf(stockId to value))
            value
        }
    }

    override suspend fun getByStockIds(
        stockIds: List<String>
    ): Result<Map<String, Dtno105115433?>> = mutex.withLock {
        runCatching {
            // Returns before ensureCacheUpToDate, so an empty request never starts a download.
            if (stockIds.isEmpty()) return@runCatching emptyMap()

            // 確認資料是否過期
            ensureCacheUpToDate()

            // 記憶體滿足部分直接取出，只 miss 的部分進 Room
            val values = readByStockIds(stockIds)
            values
        }
    }

    /**
     * 依 [stockIds] 從記憶體取熱資料，miss 的部分批次從 Room 查、再寫回記憶體。
     * 回傳的 Map 保留呼叫端要求的每一個 stockId 作 key（沒查到的 value 為 null）。
     */
    private suspend fun readByStockIds(stockIds: List<String>): Map<String, Dtno105115433?> {
        val hitMap = memoryCache.read(stockIds)
        // hitMap also holds ids cached as null, so those are not counted as misses and skip Room.
        val missIds = stockIds.filter { it !in hitMap }
        val missRepoMap: Map<String, Dtno105115433?> = if (missIds.isEmpty()) {
            emptyMap()
        } else {
            // Only the missed ids go to the DAO, through queryInChunks, and the rows it returns
            // are collected into entitySet.
            val entitySet = queryInChunks(missIds) {
                dtno105115433Dao.getByStockIds(it)
            }
            val fetchedMap = entitySet.associate { it.stockId to it.toRepoDtno105115433() }
            // 確定查不到的也要寫入對應 null 值，後續就不會再查
            val writeMap = missIds.associateWith { fetchedMap[it] }
            memoryCache.write(writeMap)
            writeMap
        }
        // Every requested id becomes a key, and duplicates collapse. Example: [A, A, C] yields
        // keys A and C.
        return stockIds.associateWith { sid ->
            if (sid in hitMap) hitMap[sid] else missRepoMap[sid]
        }
    }

    /**
     * 檢查資料是否過期，如果過期則從 API 重新取得並存到資料庫。
     */
    private suspend fun ensureCacheUpToDate(): Unit = withContext(dispatcherProvider.io()) {
        val isCacheExpired = cacheCalculator.isExpired()
        // While the cache is still fresh, no network call is made and reads are served from memory
        // or Room.
        if (isCacheExpired.not()) return@withContext

        val json = dtnoRemoteDataSource.getDtno(
            105115433L,
            "SPMode=2;HideDTField=0;DTMode=0;AssignSPID:1|所有上市一般板股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';Y1|所有上市創新板股|A058|上市上櫃='Y1';A039-5|指數型股票基金|A040|所屬ID='5';A039-2008|第一上市櫃|A040|所屬ID='2008',A039-2135|指數投資證券|A040|所屬ID='2135'"
        ).getOrThrow()

        // Key: originTitle in json
        val titleIndexMap = json.titleIndexMapping

        val kClass = Dtno105115433Response::class
        // The primary constructor doubles as the row parser. Its parameter order fixes the order
        // of rawKeyAndTypePair, and so the order of the arguments built for each row.
        val parser: KFunction<Dtno105115433Response> = requireNotNull(kClass.primaryConstructor)
        val rawKeyAndTypePair: List<Pair<KClass<out Any>, Int>> = parser.apply {
            isAccessible = true
        }.parameters
            .mapNotNull { param ->
                // Params' name should be equal to property's name
                val property: KProperty1<Dtno105115433Response, *> =
                    kClass.memberProperties.firstOrNull { it.name == param.name }
                        ?: return@mapNotNull null
                val foundTitleJavaField =
                    property.javaField ?: return@mapNotNull null
                // 以 SerializedName 對應 Dtno 欄位標題
                val serializedName =
                    foundTitleJavaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException(
                            "Field ${foundTitleJavaField.name} not set the @SerializedName."
                        )

                // 找 index。若找不到時使用 alternate
                val keyIndex = titleIndexMap[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull {
                        // 從 alternate 中找到對應 key
                        titleIndexMap[it]
                    } ?: -1

                // Pairs the parameter's erased class with its column index. The index is -1 when
                // neither the SerializedName value nor any alternate appears among the titles.
                param.type.jvmErasure to keyIndex
            }

        // getOrNull turns an index of -1 or an index past the row's end into a null argument.
        // String columns pass through as they are, and other types go through Gson. A null
        // json.data gives an empty list.
        val repoDtno = json.data?.map { row ->
            rawKeyAndTypePair.map { (clazz, index) ->
                row?.getOrNull(index).let {
                    // String 不需要 gson parse
                    if (clazz == String::class) {
                        it
                    } else {
                        gson.fromJson(it, clazz.java)
                    }
                }
            }
        }?.map { args -> parser.call(*args.toTypedArray()) } ?: emptyList()

        // Clearing happens only after the download and parsing succeed, so a failure there leaves
        // the old data and expiry state intact and the exception surfaces through runCatching. The
        // expiry time is updated before the insert runs.
        clearCacheInternal()
        cacheCalculator.update()

        saveResultToLocal(repoDtno)
    }

    private suspend fun saveResultToLocal(result: List<Dtno105115433Response>): Unit =
        withContext(dispatcherProvider.io()) {
            val entities = result.mapNotNull { repo ->
                // 缺 stockId 的 row 略過不寫入
                val stockId = repo.stockId ?: return@mapNotNull null
                // Market values are stored with toIntOrNull, so non-numeric text becomes null. A
                // row with all three markets null later maps to Type.Unknown.
                Dtno105115433Entity(
                    stockId = stockId,
                    stockName = repo.stockName,
                    stockMarket = repo.stockMarket?.toIntOrNull(),
                    etfMarket = repo.etfMarket?.toIntOrNull(),
                    etnMarket = repo.etnMarket?.toIntOrNull()
                )
            }
            // All converted rows go to the DAO in a single insert call. Rows without a stockId
            // were already dropped above.
            dtno105115433Dao.insert(*entities.toTypedArray())
        }

    /**
     * 清空記憶體、快取時間與 Room（內部版，會預期外層已持有 [mutex]）。
     */
    private suspend fun clearCacheInternal(): Int =
        withContext(dispatcherProvider.io() + NonCancellable) {
            // NonCancellable lets all three clears finish even if the caller is cancelled partway,
            // so memory, cache time and table are not left partly cleared. The function returns
            // what deleteAll returns.
            memoryCache.clear()
            cacheCalculator.delete()
            dtno105115433Dao.deleteAll()
        }

    // region Entity ↔ Repo data conversion

    /**
     * 把 Room Entity 轉回 repository 對外的資料模型。
     *
     * 依第一個非 null 的 *Market 欄位判斷類型與市場。
     * 對應關係：
     *  * stockMarket != null -> Type.Stock, Market.valueOf(stockMarket)
     *  * etfMarket   != null -> Type.Etf,   Market.valueOf(etfMarket)
     *  * etnMarket   != null -> Type.Etn,   Market.valueOf(etnMarket)
     *  * 全部皆 null -> Type.Unknown, Market.Unknown
     */
    private fun Dtno105115433Entity.toRepoDtno105115433(): Dtno105115433 {
        // The checks run in the order stock, ETF, ETN, so a row that has both etfMarket and
        // etnMarket set becomes Type.Etf and takes its market from etfMarket.
        val type = when {
            stockMarket != null -> Dtno105115433.Type.Stock
            etfMarket != null -> Dtno105115433.Type.Etf
            etnMarket != null -> Dtno105115433.Type.Etn
            else -> Dtno105115433.Type.Unknown
        }
        val market = when (type) {
            Dtno105115433.Type.Stock -> Dtno105115433.Market.valueOf(stockMarket)
            Dtno105115433.Type.Etf -> Dtno105115433.Market.valueOf(etfMarket)
            Dtno105115433.Type.Etn -> Dtno105115433.Market.valueOf(etnMarket)
            Dtno105115433.Type.Unknown -> Dtno105115433.Market.Unknown
        }

        return Dtno105115433(
            stockId = stockId,
            stockName = stockName,
            type = type,
            market = market
        )
    }

    // endregion
}
