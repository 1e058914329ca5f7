/*
 * Keeps one market's custom stock groups in step between a remote API and a local cache. Each
 * write first sends the intended new group state to iCustomGroupApi. It changes the cache only
 * when the call succeeds and, for most writes, when the response also reports isTaskSuccess; it
 * then returns the cache's full list for the configured market. Reads come from the cache while it
 * is valid, otherwise from a server fetch that refills it. The group type in customGroupSetting
 * picks both the cache's market key and the server-side CustomGroupType, and every suspend method
 * except clearData runs on dispatcher.compute().
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.group.analytics.CustomGroupProviderAnalyticsListener
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCache
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 自選群組相關操作的實現
 *
 * @property iCustomGroupApi 自選群的相關內廠api
 * @property customGroupSetting 自選群組的相關設定檔
 * @property cache 自選群cache，保存自選群資料
 * @property dispatcher Coroutine dispatcher
 */
class CustomGroupProvider(
    internal val iCustomGroupApi: ICustomGroupApi,
    override val customGroupSetting: CustomGroupSetting,
    internal val cache: CustomGroupCache = CustomGroupCacheInMemoryImpl.getInstance(),
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ICustomGroupProvider {

    /**
     * When null, outcomes go unreported. The write methods pass it a null error on success, or an
     * IllegalStateException when the server replies without isTaskSuccess. When the Result fails
     * they pass the thrown exception.
     */
    override var analyticsListener: CustomGroupProviderAnalyticsListener? = null

    /**
     * Only getCustomGroupDataList takes this lock, so overlapping reads cannot each find the cache
     * invalid and fetch at the same time; the writes and refreshCacheFromServer never wait on it.
     */
    private val mutex = Mutex()

    override val versionCode: Int
        get() = cache.getVersionCode()

    /**
     * Blocks the calling thread until the cache read on the compute dispatcher finishes. Unlike
     * getCustomGroupDataList, it never checks validity and never fetches, so it may return stale
     * or empty data.
     */
    override val cacheData: List<CustomGroupData>
        get() = runBlocking(dispatcher.compute()) { cache.getAll(customGroupSetting.groupType.marketType) }

    /**
     * Cache-first read: a valid cache answers without any network call, otherwise a server fetch
     * refills the cache. A failed fetch is rethrown by getOrThrow and caught again by runCatching,
     * so callers get a failed Result rather than an exception.
     */
    override suspend fun getCustomGroupDataList(): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            mutex.withLock {
                runCatching(){
                 if (isCacheValid())
                    cache.getAll(customGroupSetting.groupType.marketType)
                 else
                    fetchCustomGroupFromServer().getOrThrow()
                }
            }
        }

    /**
     * Passes the current wall-clock time in milliseconds; the cache alone decides whether that
     * moment is still inside its validity window.
     */
    override fun isCacheValid(): Boolean = cache.isCacheValid(System.currentTimeMillis())

    override fun hasDataChange(): Boolean {
        return false
    }

    /**
     * Only the local cache is reset; nothing is sent to the server.
     */
    override suspend fun clearData() {
        cache.reset()
    }

    /**
     * Skips both the validity check and the mutex, so it always goes to the server and refills the
     * cache.
     */
    override suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>> =
        withContext(context = dispatcher.compute()) {
            fetchCustomGroupFromServer()
        }

    /**
     * Fetches this market's groups and, if the server has none, creates one group per default name
     * and fetches again before caching. Example: the server is empty and the names are ["A","B"],
     * so two addCustomGroup calls run, the second fetch returns both groups, and they are cached
     * and returned. With no default names, the second fetch still runs.
     */
    override suspend fun fetchCustomGroupFromServer(addGroupDefaultNamesWhenEmpty: List<String>): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            runCatching {
                val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)

                var customDatas =
                    iCustomGroupApi.fetchCustomGroupFromServer(customGroupType = customGroupType).getOrThrow()

                if (customDatas.isEmpty()) {
                    // The Result of each addCustomGroup is ignored, so one failed creation does
                    // not stop the others; the refetch below shows what actually exists.
                    addGroupDefaultNamesWhenEmpty.forEach {
                        iCustomGroupApi.addCustomGroup(
                            customGroupType = customGroupType,
                            groupName = it
                        )
                    }
                    customDatas =
                        iCustomGroupApi.fetchCustomGroupFromServer(customGroupType = customGroupType).getOrThrow()
                }

                // Stored under the market type from the setting, the same key every cache.getAll
                // here reads.
                cache.insert(customGroupSetting.groupType.marketType, customDatas)

                customDatas
            }
        }

    /**
     * Builds the local entry from the server's docNo, the requested name and an empty stock list
     * rather than refetching. Unlike the other writes, it checks no isTaskSuccess: any successful
     * Result counts. An exception thrown inside mapCatching also reaches onFailure, so analytics
     * then sees a null docNo.
     */
    override suspend fun addCustomGroup(docName: String): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)

            iCustomGroupApi.addCustomGroup(
                customGroupType = customGroupType,
                groupName = docName
            ).mapCatching { serverCustomData ->
                val marketType = customGroupSetting.groupType.marketType

                //從server response的回應構建data
                val localCustomData = CustomGroupData(
                    docNo = serverCustomData.docNo,
                    docName = docName,
                    stockList = listOf()
                )

                //新增至cache
                cache.insert(marketType, localCustomData)

                //取出cache
                val cachedData = cache.getAll(marketType)

                // Reported only after the cache insert and read have both succeeded.
                analyticsListener?.addCustomGroup(localCustomData.docNo, localCustomData.docName, null)

                cachedData
            }.onFailure {
                // No server data exists on this path, so docNo is reported as null.
                analyticsListener?.addCustomGroup(null, docName, it)
            }

        }

    /**
     * When the server replies without isTaskSuccess, the cache keeps the group and analytics gets
     * an error. The returned Result still succeeds and holds the unchanged list.
     */
    override suspend fun deleteCustomGroup(docNo: String): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            iCustomGroupApi.deleteCustomGroup(docNo = docNo).mapCatching { serverCustomResponse ->
                if (serverCustomResponse.isTaskSuccess) {
                    cache.delete(docNo)
                    analyticsListener?.deleteCustomGroup(docNo, null)
                } else {
                    analyticsListener?.deleteCustomGroup(docNo, IllegalStateException("刪除群組失敗"))
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.deleteCustomGroup(docNo, it)
            }
        }

    /**
     * Only switches to the compute dispatcher and hands the requested order to
     * sortCustomGroupResult.
     */
    override suspend fun sortCustomGroup(docNoList: List<String>): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
           sortCustomGroupResult(docNoList)
        }

    override suspend fun renameCustomGroup(
        docNo: String,
        newDocName: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // Read before the server call so that the old name reaches analytics in all three
            // outcomes: success, rejection and failure.
            val previousCustomGroupData = cache.get(docNo)
            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)

            iCustomGroupApi.renameCustomGroup(
                customGroupType = customGroupType,
                customGroup = previousCustomGroupData,
                newDocName = newDocName
            ).mapCatching { serverCustomResponse ->
                if (serverCustomResponse.isTaskSuccess) {
                    cache.updateName(
                        docNo = docNo,
                        newName = newDocName
                    )
                    analyticsListener?.renameCustomGroup(
                        docNo,
                        previousCustomGroupData.docName,
                        newDocName,
                        null
                    )
                } else {
                    analyticsListener?.renameCustomGroup(
                        docNo,
                        previousCustomGroupData.docName,
                        newDocName,
                        IllegalStateException("修改群組名稱錯誤")
                    )
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.renameCustomGroup(docNo, previousCustomGroupData.docName, newDocName, it)
            }
        }

    override suspend fun addStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // The whole group is sent with the desired stock list, and on success the cache gets
            // exactly that list. Example: ["2330"] plus "2317" becomes ["2330","2317"]. List plus
            // does not dedupe, so adding a key already present stores it twice.
            val data = cache.get(docNo).let {
                it.copy(
                    stockList = it.stockList + commKey
                )
            }

            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
            iCustomGroupApi.addStockInGroup(
                customGroupType = customGroupType,
                customGroup = data
            ).mapCatching { customerResponse ->
                if (customerResponse.isTaskSuccess) {
                    cache.updateStocks(docNo, data.stockList)
                    analyticsListener?.addStockInGroup(docNo, commKey, null)
                } else {
                    analyticsListener?.addStockInGroup(docNo, commKey, IllegalStateException("群組新增股票失敗"))
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.addStockInGroup(docNo, commKey, it)
            }

        }

    override suspend fun addStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>> = withContext(dispatcher.compute()) {
        // Appends every key in order, e.g. ["A"] plus ["B","C"] gives ["A","B","C"]. It uses the
        // same addStockInGroup endpoint as the single-stock add; only the analytics call differs.
        val data = cache.get(docNo).let {
            it.copy(
                stockList = it.stockList + commKeyList
            )
        }

        val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
        iCustomGroupApi.addStockInGroup(
            customGroupType = customGroupType,
            customGroup = data
        ).mapCatching { customerResponse ->
            if (customerResponse.isTaskSuccess) {
                cache.updateStocks(docNo, data.stockList)
                analyticsListener?.addStockListInGroup(docNo, commKeyList, null)
            } else {
                analyticsListener?.addStockListInGroup(docNo, commKeyList, IllegalStateException("群組新增多檔股票失敗"))
            }

            cache.getAll(customGroupSetting.groupType.marketType)
        }.onFailure {
            analyticsListener?.addStockListInGroup(docNo, commKeyList, it)
        }

    }

    override suspend fun deleteStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // Removing a single element drops only its first occurrence: ["A","B","A"] minus "A"
            // gives ["B","A"]. An absent key leaves the list unchanged, and the request is still
            // sent.
            val targetData = cache.get(docNo)
            val updatedData = targetData.copy(
                stockList = targetData.stockList - commKey
            )

            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
            iCustomGroupApi.deleteStockInGroup(
                customGroupType = customGroupType,
                customGroup = updatedData
            ).mapCatching { serverCustomDataResponse ->
                if (serverCustomDataResponse.isTaskSuccess) {
                    cache.updateStocks(docNo, updatedData.stockList)
                    analyticsListener?.deleteStockInGroup(docNo, commKey, null)
                } else {
                    analyticsListener?.deleteStockInGroup(docNo, commKey, IllegalStateException("群組移除股票失敗"))
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.deleteStockInGroup(docNo, commKey, it)
            }

        }

    override suspend fun deleteStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>> = withContext(dispatcher.compute()) {
        // Subtracting a collection removes every occurrence of each listed key: ["A","B","A"]
        // minus ["A"] gives ["B"].
        val data = cache.get(docNo).let {
            it.copy(
                stockList = it.stockList - commKeyList
            )
        }

        val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
        iCustomGroupApi.deleteStockInGroup(
            customGroupType = customGroupType,
            customGroup = data
        ).mapCatching { customerResponse ->
            if (customerResponse.isTaskSuccess) {
                cache.updateStocks(docNo, data.stockList)
                analyticsListener?.deleteStockListInGroup(docNo, commKeyList, null)
            } else {
                analyticsListener?.deleteStockListInGroup(docNo, commKeyList, IllegalStateException("群組移除多檔股票失敗"))
            }

            cache.getAll(customGroupSetting.groupType.marketType)
        }.onFailure {
            analyticsListener?.deleteStockListInGroup(docNo, commKeyList, it)
        }

    }

    override suspend fun sortStockInGroup(
        docNo: String,
        stockList: List<String>
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // The caller's list replaces the stored one as given. Nothing checks that it is a
            // reordering of the previous list, so it can also add or drop keys.
            val previousData = cache.get(docNo)
            val updatedData = previousData.copy(
                stockList = stockList
            )

            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
            iCustomGroupApi.sortStockInGroup(
                customGroupType = customGroupType,
                customGroup = updatedData
            ).mapCatching { serverCustomDataResponse ->
                if (serverCustomDataResponse.isTaskSuccess) {
                    cache.updateStocks(docNo, stockList)
                    analyticsListener?.sortStockInGroup(docNo, previousData.stockList, stockList, null)
                } else {
                    analyticsListener?.sortStockInGroup(docNo, previousData.stockList, stockList, IllegalStateException("排序群組內股票失敗"))
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.sortStockInGroup(docNo, previousData.stockList, stockList, it)
            }
        }

    override suspend fun transferStockToAnotherGroup(
        fromNo: String,
        toNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> =
        withContext(dispatcher.compute()) {
            // Both groups are read and rewritten before the call, and the server receives both
            // updated versions. Example: from ["A","B"], to ["C"] and commKey "B" give from ["A"]
            // and to ["C","B"].
            val fromData = cache.get(fromNo)
            val toData = cache.get(toNo)

            val fromUpdatedData = fromData.copy(
                stockList = fromData.stockList - commKey
            )

            val toUpdateData = toData.copy(
                stockList = toData.stockList + commKey
            )

            val customGroupType = mapToCustomGroupType(customGroupSetting.groupType)
            iCustomGroupApi.transferStockToAnotherGroup(
                customGroupType = customGroupType,
                fromGroup = fromUpdatedData,
                toGroup = toUpdateData
            ).mapCatching { customResponse ->
                if (customResponse.isTaskSuccess) {
                    // On success the cache performs its own transfer by key instead of storing the
                    // two lists computed above.
                    cache.transferStocksToAnotherGroup(fromNo, toNo, commKey)
                    analyticsListener?.transferStockToAnotherGroup(fromNo, toNo, commKey, null)
                } else {
                    analyticsListener?.transferStockToAnotherGroup(fromNo, toNo, commKey, IllegalStateException("在群組間移動股票失敗"))
                }

                cache.getAll(customGroupSetting.groupType.marketType)
            }.onFailure {
                analyticsListener?.transferStockToAnotherGroup(fromNo, toNo, commKey, it)
            }

        }

    /**
     * The when has no else branch, so adding a GroupType value stops this from compiling until
     * that value is mapped here.
     */
    internal fun mapToCustomGroupType(groupType: GroupType): CustomGroupType = when (groupType) {
        GroupType.Tw -> CustomGroupType.Stock
        GroupType.Us -> CustomGroupType.UsStock
        GroupType.ETFTw -> CustomGroupType.ETFTw
        GroupType.FundTw -> CustomGroupType.Fund
    }

    enum class ErrorCode {
        NETWORK,
        SERVER,
        AUTHTOKEN_IN_VALID,
        ARGUMENT_INVALID
    }

    @Deprecated(message = "Not use pageType to determine the data flow. Will remove after 2024/01/30.")
    enum class PageType {
        MAIN,
        EDIT_CUSTOMGROUP,
        SEARCH
    }

}
