/*
 * Keeps a registry of time-event listeners, either tied to particular key and target pairs or
 * unfiltered, and changes it only while holding one mutex. A targeted subscribe drops blank
 * targets, reads the config for the key, adds the listener to one list per key and target, then
 * calls prepareCommodityValidTime and start(). An unfiltered subscribe adds to a separate list and
 * also calls start(). Unsubscribe removes from the matching list or lists. Every public method
 * returns failures as Result.failure instead of throwing.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.model.NoOpTimeEventListenerImpl
import com.privovio.domain_additionalinformation.model.TimeEventListener
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TimeEventManagerImpl(
    private val configHelper: AdditionalInformationConfigHelper
) : TimeEventManager {

    companion object

    /**
     * Cache key resolved from [InformationKey] and target.
     */
    data class CacheKey(
        val key: InformationKey,
        val target: String
    )

    /**
     * Lock guarding subscribe and unsubscribe tasks.
     */
    private val taskMutex: Mutex = Mutex()

    /**
     * Current active listen commodities are being listened.
     * 1. Use key(addInfoKey) and target(guid) to identify unique commodity.
     * 2. Mapping commodity to listeners who have registered.
     */
    private val listenerMap: MutableMap<CacheKey, MutableList<TimeEventListener>> = mutableMapOf()

    /**
     * All registered non filter listener.
     */
    private val nonFilterListeners: MutableList<TimeEventListener> = mutableListOf()

    override suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        /**
         * Blank targets are dropped before any check, so ["a", " "] becomes ["a"], while ["", " "]
         * becomes empty and fails on the next line without taking the lock.
         */
        val filterTargets = targets.filter { target -> target.isNotBlank() }
        val logInfo = "(key=$key,targets=$filterTargets)"
        logDebug("TimeEvent#subscribe#start $logInfo")
        if (filterTargets.isEmpty()) return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        /**
         * The whole add, prepare and start sequence runs under taskMutex, so concurrent subscribe
         * and unsubscribe calls never interleave their changes to listenerMap; runCatching turns
         * anything thrown inside into the returned Result.
         */
        val addSuccess = taskMutex.withLock {
            logDebug("TimeEvent#subscribe#taskMutex#start $logInfo")
            runCatching {
                // The config is read before any listener is added, so a failure here leaves
                // listenerMap unchanged.
                val config = configHelper.getConfigByKey(key)
                val isAddSuccessList = mutableListOf<Boolean>()
                // Each target gets its own list on first use; for a NoOpTimeEventListenerImpl the
                // empty list is still created and stored.
                filterTargets.forEach { target ->
                    val commodityKey = getCacheKeyByTypeKClass(key, target)
                    (listenerMap[commodityKey]
                        ?: mutableListOf<TimeEventListener>().also { list ->
                            listenerMap[commodityKey] = list
                        }).run {
                            // A no-op listener counts as added without being stored; adding to a
                            // list made by mutableListOf returns true, so subscribing the same
                            // listener twice stores it twice.
                            val isAddSuccess = when (listener) {
                                is NoOpTimeEventListenerImpl -> true
                                else -> add(listener)
                            }
                            isAddSuccessList.add(isAddSuccess)
                        }
                }
                logDebug("TimeEvent#subscribe#taskMutex#prepareCommodityValidTime#start $logInfo")
                val prepareResult = prepareCommodityValidTime(
                    key = key,
                    targets = filterTargets,
                    config = config
                )
                logDebug("TimeEvent#subscribe#taskMutex#prepareCommodityValidTime#end $logInfo")
                // This check runs after every target was handled and prepared, so additions made
                // for the other targets stay in listenerMap when it throws.
                isAddSuccessList.forEach { isAddSuccess ->
                    if (!isAddSuccess) {
                        logDebug("TimeEvent#subscribe#taskMutex#atLeastOneNotAddSuccess (key=$key,targets=$filterTargets,isAddSuccessList=$isAddSuccessList)")
                        throw IllegalArgumentException("TimeEventListener has at least one not been added.")
                    }
                }
                logDebug("TimeEvent#subscribe#taskMutex#startCounter#start $logInfo")
                // start() runs before the preparation result is rethrown, so it is still called
                // when preparation failed; that failure then becomes the returned Result.
                start()
                logDebug("TimeEvent#subscribe#taskMutex#startCounter#end $logInfo")
                prepareResult.getOrThrow()
                Unit
            }.also {
                logDebug("TimeEvent#subscribe#taskMutex#end $logInfo")
            }
        }
        logDebug("TimeEvent#subscribe#end $logInfo")
        return addSuccess
    }

    override suspend fun subscribe(listener: TimeEventListener): Result<Unit> {
        logDebug("TimeEvent#subscribe#start")
        return taskMutex.withLock {
            logDebug("TimeEvent#subscribe#taskMutex#start")
            runCatching {
                // Unfiltered listeners are kept in one list with no key; a no-op listener is not
                // stored, but start() is still called.
                if (listener !is NoOpTimeEventListenerImpl) {
                    val isAddSuccess = nonFilterListeners.add(listener)
                    if (!isAddSuccess) {
                        logDebug("TimeEvent#subscribe#taskMutex#throw")
                        throw IllegalArgumentException("NonFilter TimeEventListener cannot be add")
                    }
                }
                logDebug("TimeEvent#subscribe#taskMutex#start#start")
                start()
                logDebug("TimeEvent#subscribe#taskMutex#start#end")
            }.also { logDebug("TimeEvent#subscribe#taskMutex#end") }
        }.also { logDebug("TimeEvent#subscribe#end") }
    }

    override suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        // Blank targets are dropped the same way as in subscribe, and an empty result fails before
        // the lock is taken.
        val filterTargets = targets.filter { target -> target.isNotBlank() }
        val logInfo = "(key=$key,targets=$filterTargets)"
        logDebug("TimeEvent#unsubscribe#start $logInfo")
        if (filterTargets.isEmpty()) return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        return taskMutex.withLock {
            logDebug("TimeEvent#unsubscribe#taskMutex#start $logInfo")
            runCatching {
                val isRemoveSuccessList = mutableListOf<Boolean>()
                filterTargets.forEach { target ->
                    val commodityKey = getCacheKeyByTypeKClass(key, target)
                    // A missing list and a listener not found in its list both record false; lists
                    // left empty are not taken out of the map.
                    listenerMap[commodityKey]?.let { listeners ->
                        val isRemoveSuccess = listeners.remove(listener)
                        isRemoveSuccessList.add(isRemoveSuccess)
                    } ?: run {
                        isRemoveSuccessList.add(false)
                    }
                }
                // For targets ["a", "b"] with the listener stored only under "a", it is removed
                // from "a" first and then this throws because of "b".
                isRemoveSuccessList.forEach { isRemoveSuccess ->
                    if (!isRemoveSuccess) throw IllegalArgumentException("TimeEventListener cannot be remove")
                }
            }.also {
                logDebug("TimeEvent#unsubscribe#taskMutex#end $logInfo")
            }
        }.also { logDebug("TimeEvent#unsubscribe#end $logInfo") }
    }

    override suspend fun unsubscribe(listener: TimeEventListener): Result<Unit> {
        logDebug("TimeEvent#unsubscribe#start")
        return taskMutex.withLock {
            logDebug("TimeEvent#unsubscribe#taskMutex#start")
            runCatching {
                // Only the first matching entry is removed, so a listener subscribed twice needs
                // two calls, and a no-op listener, never stored, always fails here.
                val isRemoveSuccess = nonFilterListeners.remove(listener)
                if (!isRemoveSuccess) throw IllegalArgumentException("NonFilter TimeEventListener cannot be remove")
            }.also {
                logDebug("TimeEvent#unsubscribe#taskMutex#end")
            }
        }.also { logDebug("TimeEvent#unsubscribe#end") }
    }

}
