/*
 * Keeps commodity valid times in memory and relays queued open, close, liquidation and expiry
 * events to listeners. notifyListener drains notifyQueue. Each entry goes first to every
 * unfiltered listener, then to listeners registered under the entry's CacheKey, and is removed
 * only after those calls return. commodityValidTimeMap is keyed by asKey(), so caching overwrites
 * entries with equal keys and clearing removes them. clearInvalidTimeInPersistent deletes the
 * matching cached rows from the Room database, using configHelper to find each key's config.
 */
package com.privovio.data_additionalinformation.model.timeevent

import android.content.Context
import com.privovio.data_additionalinformation.data.AdditionalInformationConfigList
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.TimeEventListener
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class TimeEventManagerImpl(
    private val context: Context,
    originConfigList: AdditionalInformationConfigList,
) : TimeEventManager {

    /**
     * Built from originConfigList. It resolves a config from informationKey(typeKClass) when
     * persistent rows are deleted.
     */
    private val configHelper = AdditionalInformationConfigHelper(originConfigList)
    private val cacheDatabase = CacheDatabase.getInstance(context)

    /**
     * These listeners receive every queued event, whatever its commodity.
     */
    private val nonFilterListeners = mutableListOf<TimeEventListener>()

    /**
     * These listeners receive an event only when the event's asKey() equals their map key. A
     * listener present here and in nonFilterListeners is called twice for the same event.
     */
    private val listenerMap = mutableMapOf<CacheKey, MutableList<TimeEventListener>>()

    private val valueConverter = ValueConverter()
    private val processingStepConverter = ProcessingStepConverter()

    /**
     * Holds one CommodityValidTime per key. A later time with the same key replaces the earlier
     * one.
     */
    private val commodityValidTimeMap = mutableMapOf<CacheKey, CommodityValidTime>()

    // Time events waiting to be delivered to listeners
    private val notifyQueue = ConcurrentLinkedQueue<CommodityValidTimeWithConfig>()

    companion object {}

    /**
     * Selects which TimeEventListener callback notifyListenerByType invokes.
     */
    enum class TimeType { OPEN, CLOSE, LIQUIDATION, EXPIRED }

    private suspend fun notifyListener() {
        logDebug("TimeEvent#notifyListener#start")
        // The ConcurrentLinkedQueue iterator is weakly consistent, so an entry offered during this
        // loop may or may not be delivered in this pass.
        val iterator = notifyQueue.iterator()
        while (iterator.hasNext()) {
            logDebug("TimeEvent#notifyListener#while#start")
            val targetValue = iterator.next()

            // 一般 Listener
            for (temp in nonFilterListeners) {
                val listener = temp
                logDebug("TimeEvent#notifyListener#nonFilter#listener-${listener.hashCode()}#notifyListenerByType#start")
                notifyListenerByType(targetValue, listener)
                logDebug("TimeEvent#notifyListener#nonFilter#listener-${listener.hashCode()}#notifyListenerByType#end")
            }

            // 找有訂閱過的商品
            val listeners: MutableList<TimeEventListener>? =
                listenerMap[targetValue.commodityValidTime.asKey()]
            // A null lookup means no listener subscribed to this commodity, and this phase is
            // skipped.
            listeners?.forEach { temp ->
                val listener = temp
                logDebug("TimeEvent#notifyListener#subscribed#listener-${listener.hashCode()}#notifyListenerByType#start")
                notifyListenerByType(targetValue, listener)
                logDebug("TimeEvent#notifyListener#subscribed#listener-${listener.hashCode()}#notifyListenerByType#end")
            }
            // The entry is removed only after delivery. If a listener throws, the loop stops and
            // the entry stays queued, so a later call delivers it again, including to listeners
            // already notified.
            iterator.remove()
            logDebug("TimeEvent#notifyListener#while#end")
        }
        logDebug("TimeEvent#notifyListener#end")
    }

    private suspend fun notifyListenerByType(
        commodityValidTimeWithConfig: CommodityValidTimeWithConfig,
        listener: TimeEventListener,
    ) {
        // All four TimeType values are covered, so each event triggers exactly one callback per
        // listener.
        when (commodityValidTimeWithConfig.timeType) {
            TimeType.OPEN -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onOpen#start")
                listener.onOpen(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onOpen#end")
            }
            TimeType.CLOSE -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onClose#start")
                listener.onClose(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onClose#end")
            }
            TimeType.LIQUIDATION -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onLiquidate#start")
                listener.onLiquidate(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onLiquidate#end")
            }
            TimeType.EXPIRED -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onExpire#start")
                listener.onExpire(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onExpire#end")
            }
        }
    }

    /**
     * Keys that are not in the map are ignored.
     */
    private fun clearInvalidTimeInMemory(cacheKeys: List<CacheKey>) {
        cacheKeys.forEach { commodityValidTimeMap.remove(it) }
    }

    /**
     * For example, a set with two times whose asKey() values are equal leaves only the one
     * iterated last.
     */
    private fun cacheValidTimeInMemory(commodityValidTimeSet: Set<CommodityValidTime>) {
        commodityValidTimeSet.forEach { commodityValidTime ->
            commodityValidTimeMap[commodityValidTime.asKey()] = commodityValidTime
        }
    }

    private suspend fun clearInvalidTimeInPersistent(cacheKeys: List<CacheKey>) {
        logDebug("TimeEvent#clearInvalidTimeInPersistent#start")
        // NonCancellable lets every delete in the loop run even if the calling coroutine is
        // cancelled partway through.
        withContext(NonCancellable) {
            logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#start")
            cacheKeys.forEach { cacheKey ->
                val config = configHelper.getConfigByKey(informationKey(cacheKey.typeKClass))

                // 快取資料主動清除
                logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#deleteTargets#start")
                // The row is matched on the config's type name, version and serialized column
                // names, on CommodityValidTime.KEY_NAME_PATH and on the key's target. The
                // processing steps are passed as a serialized empty list.
                cacheDatabase.localCacheDao().deleteTarget(
                    type = config.typeName,
                    version = config.version,
                    keyNames = valueConverter.parseToString(config.columnNames),
                    keyPath = valueConverter.parseToString(CommodityValidTime.KEY_NAME_PATH),
                    target = cacheKey.target,
                    processingSteps = processingStepConverter.parseToString(emptyList())
                )
                logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#deleteTargets#end")
            }
            logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#end")
        }
        logDebug("TimeEvent#clearInvalidTimeInPersistent#end")
    }

}
