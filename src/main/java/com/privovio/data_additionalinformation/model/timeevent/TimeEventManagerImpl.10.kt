/*
 * Persists commodity valid times to the local cache database, schedules a commodity's open, close,
 * liquidation and expired times, and clears other repositories' data for a commodity whose valid
 * time has become invalid. cacheValidTimeInPersistent turns each valid time into a
 * LocalCacheTarget using the config registered for its class. scheduleCommodityValidTime sends one
 * valid time through filterOrCacheValidTimeInScheduledMap four times, once per TimeType, with a
 * shared current time.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class TimeEventManagerImpl constructor(
    private val configHelper: AdditionalInformationConfigHelper,
    private val cacheDatabase: CacheDatabase,
    private val commodityValidTimeInvalidRepositoryProvider: CommodityValidTimeInvalidRepositoryProvider,
    private val timeProvider: TimeProvider
) : TimeEventManager {

    /**
     * The four kinds of time checked for each valid time; scheduleCommodityValidTime handles them
     * in this declaration order.
     */
    enum class TimeType {
        OPEN,
        CLOSE,
        LIQUIDATION,
        EXPIRED
    }

    /**
     * 如果商品過了 invalid 時間則清除其他 repository 相關資訊
     */
    private suspend fun clearDataInOtherRepositoryWhenValidTimeInvalid(
        key: InformationKey
    ) {
        // If the provider has no repository for this key, nothing is cleared.
        commodityValidTimeInvalidRepositoryProvider.getRepository(key)?.let { repo ->
            val clearTypes = ClearType.values().toList()
            // All eight hooks are called, both the current and the previous variants of all,
            // target, multiple and other-query data.
            repo.onClearAll(key, clearTypes)
            repo.onClearTarget(key, clearTypes)
            repo.onClearMultiple(key, clearTypes)
            repo.onClearOtherQuery(key, clearTypes)
            repo.onClearPreviousAll(key, clearTypes)
            repo.onClearPreviousTarget(key, clearTypes)
            repo.onClearPreviousMultiple(key, clearTypes)
            repo.onClearPreviousOtherQuery(key, clearTypes)
        }
    }

    private suspend fun cacheValidTimeInPersistent(
        commodityValidTimeSet: Set<CommodityValidTime>
    ) {
        logDebug("TimeEvent#cacheValidTimeInPersistent#start")
        // NonCancellable lets the database insert finish even if the calling coroutine is
        // cancelled, so a cancellation cannot drop the write partway.
        withContext(NonCancellable) {
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#start")
            // Each config lookup uses the concrete class of that valid time, so version, type
            // name, columns and parser can differ per element. An empty set gives an empty array.
            val targets = commodityValidTimeSet.map { commodityValidTime ->
                val commodityValidTimeConfig = configHelper.getConfigByKey(
                    commodityValidTime::class.informationKey()
                )
                LocalCacheTarget(
                    version = commodityValidTimeConfig.version,
                    compositeKey = commodityValidTimeConfig.typeName,
                    columnNames = commodityValidTimeConfig.columnNames,
                    keyValuePath = CommodityValidTime.KEY_NAME_PATH,
                    keyValue = commodityValidTime.commKey,
                    otherQueryList = emptyList(),
                    value = commodityValidTimeConfig.parser.toOrigin(commodityValidTime)
                )
            }.toTypedArray()
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#insertTarget#start")
            // The spread operator passes every target to insertTarget in a single call.
            cacheDatabase.localCacheDao().insertTarget(*targets)
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#insertTarget#end")
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#end")
        }
        logDebug("TimeEvent#cacheValidTimeInPersistent#end")
    }

    private suspend fun scheduleCommodityValidTime(
        commodityValidTime: CommodityValidTime,
        config: AdditionalInformationConfig,
        currentTimeInMinutes: Long = timeProvider.utcTime().timeInMillis.floorToMinutes()
    ) {
        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.OPEN,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.CLOSE,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.LIQUIDATION,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.EXPIRED,
            currentTimeInMinutes
        )
    }

    companion object
}
