/*
 * Resolves commodity valid times for a list of targets by checking three tiers in turn: an
 * in-memory map, the Room local cache and a remote target fetch. The local and remote tiers look
 * up only targets still missing from the result, so a target answered earlier is not queried
 * again. Expired entries found in memory or on disk are dropped from their store and left for the
 * next tier. Fresh local and remote entries are copied into memory and reported through onNewData,
 * and remote entries are also persisted. The whole lookup runs inside runCatching, so any thrown
 * failure becomes a failed Result.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.TimeUnit

/**
 * The constructor collaborators serve the lookup tiers: the config helper and local database for
 * disk, the target getter for remote, the time provider for expiry checks, and the two converters
 * for building the database query's string arguments.
 */
internal class TimeEventManagerImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val cacheDatabase: CacheDatabase,
    private val targetGetter: AdditionalInformationTargetGetter,
    private val timeProvider: TimeProvider,
    private val valueConverter: ValueConverter,
    private val processingStepConverter: ProcessingStepConverter
) : TimeEventManager {

    // In-memory cache of commodity valid times.
    // Keys are built through [getCacheKeyByTypeKClass] and [asKey].
    private val commodityValidTimeMap = mutableMapOf<CacheKey, CommodityValidTime>()

    /**
     * Returns one CommodityValidTime per found target, with memory hits first, then local hits,
     * then remote hits, because result is an insertion-ordered map; targets found nowhere are
     * simply absent. Example: for targets [A, B], with A valid in memory and B expired on disk, A
     * comes from memory and B from the remote fetch.
     */
    private suspend fun getCommodityValidTimesAndCacheWhenSuccess(
        key: InformationKey,
        targets: List<String>
    ): Result<List<CommodityValidTime>> {
        val paramString = "(key=$key,targets=$targets)"
        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#start $paramString")
        return runCatching {
            // One timestamp taken up front judges expiry in both the memory and disk tiers. The
            // check is strictly less-than, so an entry whose expiredTime equals this instant still
            // counts as valid.
            val queryTimeInMillis = timeProvider.utcTime().timeInMillis
            val result = mutableMapOf<String, CommodityValidTime>()
            val cacheKeys = targets.map { getCacheKeyByTypeKClass(key, it) }
            // query memory cache
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryMemoryCache#start $paramString")
            // Expired keys are collected during the loop and removed after it, not while
            // iterating; their targets stay absent from result, so the later tiers fetch them
            // again.
            val expiredCacheKeys = mutableListOf<CacheKey>()
            cacheKeys.forEach { cacheKey ->
                val value = commodityValidTimeMap[cacheKey]
                if (value != null) {
                    if (value.expiredTime < queryTimeInMillis) {
                        // cache invalid
                        expiredCacheKeys.add(cacheKey)
                    } else {
                        // cache success
                        result[cacheKey.target] = value
                    }
                }
            }
            // clear invalid cache from memory cache
            clearInvalidTimeInMemory(expiredCacheKeys)
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryMemoryCache#end $paramString")

            // query local cache
            val qualifiedLocalKeys = cacheKeys.filter { filterCacheKey ->
                (!result.containsKey(filterCacheKey.target)) && filterCacheKey.target != "non_filter_default_target"
            }
            // The placeholder target non_filter_default_target is excluded here and at the remote
            // step, so it can only be answered from memory.
            if (qualifiedLocalKeys.isNotEmpty()) {
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#start $paramString")
                val firstKey = qualifiedLocalKeys.first()
                // Configuration is resolved once from the first pending key and reused for the
                // whole batch query.
                val config = configHelper.getConfigByKey(firstKey.typeKClass.informationKey())
                val commodityValidTimes = qualifiedLocalKeys.map { it.target }.let { targets ->
                    withContext(Dispatchers.IO) {
                        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#queryTargets#start $paramString")
                        // Column names, the key path and the empty processing list pass through
                        // the same converters used for stored rows, so the query arguments match
                        // the saved string form.
                        val data = cacheDatabase.localCacheDao().queryTargets(
                            informationType = config.typeName,
                            version = config.version,
                            columnNames = valueConverter.parseToString(config.columnNames),
                            keyNamePath = valueConverter.parseToString(CommodityValidTime.KEY_NAME_PATH),
                            targets = targets,
                            processingList = processingStepConverter.parseToString(emptyList()),
                        )
                        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#queryTargets#end $paramString")
                        // Rows that parse to any other type are dropped by filterIsInstance.
                        data.map { config.parser.parse(it.rawValue) }.filterIsInstance<CommodityValidTime>()
                    }
                }

                // Copying into a set removes equal duplicates and lets expired entries be taken
                // out below before caching.
                val mutableCommodityValidTimes = commodityValidTimes.toMutableSet()
                // 過濾非法命令時間
                val currentTime = queryTimeInMillis
                val illegalCommodityValidTimes = mutableCommodityValidTimes.filter { it.expiredTime < currentTime }
                if (illegalCommodityValidTimes.isNotEmpty()) {
                    val illegalCacheKeys = illegalCommodityValidTimes.map { asKey(it) }
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearValidTimeAboutPersistent#start $paramString")
                    // This is called once for the whole information key, before the expired rows
                    // themselves are deleted.
                    clearDataInOtherRepositoryWhenValidTimeInvalid(key)
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearValidTimeAboutPersistent#end $paramString")
                    // 執行此動作，清除表
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearInvalidTimeInPersistent#start $paramString")
                    clearInvalidTimeInPersistent(illegalCacheKeys)
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearInvalidTimeInPersistent#end $paramString")
                    // Removed entries are neither cached nor returned, so their targets fall
                    // through to the remote query.
                    mutableCommodityValidTimes.removeAll { it in illegalCommodityValidTimes }
                }

                // save to cache
                cacheValidTimeInMemory(mutableCommodityValidTimes)
                // Local hits are put in memory but not written back to disk, unlike remote hits
                // below.
                onNewData(mutableCommodityValidTimes)

                mutableCommodityValidTimes.forEach {
                    // Entries are stored under commKey rather than the requested target string.
                    // The remote step's filter treats a target as found only if some entry's
                    // commKey equals it.
                    result[it.commKey] = it
                }
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#end $paramString")
            }

            // query remote servers
            val restCacheKeys = cacheKeys.filter { filterCacheKey ->
                (!result.containsKey(filterCacheKey.target)) && filterCacheKey.target != "non_filter_default_target"
            }
            if (restCacheKeys.isNotEmpty()) {
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#start $paramString")
                val firstKey = restCacheKeys.first()
                val config = configHelper.getConfigByKey(firstKey.typeKClass.informationKey())
                val commodityValidTimes = restCacheKeys.map { it.target }.let { targets ->
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#getTarget#start $paramString")
                    // Inside this lambda the name result refers to the fetch's Result and shadows
                    // the outer map. Targets are sent as a JSON array string, with no processing
                    // steps and with NON_CACHE_STRATEGY.
                    val result = targetGetter.getTarget(
                        key = config.typeKClass.informationKey(),
                        keyNamePath = CommodityValidTime.KEY_NAME_PATH,
                        targets = JSONArray(targets).toString(),
                        processingList = listOf(),
                        cacheStrategy = NON_CACHE_STRATEGY
                    )
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#getTarget#end $paramString")
                    // A failed fetch is rethrown by getOrThrow and caught by the outer
                    // runCatching, which turns the whole call into a failure and discards hits
                    // already gathered from memory and disk.
                    result
                }.getOrThrow().filterIsInstance<CommodityValidTime>().toSet()
                // save to cache
                cacheValidTimeInMemory(commodityValidTimes)
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#cacheValidTimeInPersistent#start $paramString")
                // Unlike local hits, remote entries are written to the persistent cache, so a
                // later call can find them on disk.
                cacheValidTimeInPersistent(commodityValidTimes)
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#cacheValidTimeInPersistent#end $paramString")
                onNewData(commodityValidTimes)
                commodityValidTimes.forEach {
                    result[it.commKey] = it
                }
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#end $paramString")
            }
            result.values.toList()
        }.apply {
            // This runs on both success and failure, because apply does not inspect the Result.
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#end $paramString")
        }
    }

    companion object {
        /**
         * A zero-millisecond Plus strategy, passed to the remote fetch above.
         */
        private val NON_CACHE_STRATEGY = CacheStrategy.Plus(0L, TimeUnit.MILLISECONDS)
    }
}
