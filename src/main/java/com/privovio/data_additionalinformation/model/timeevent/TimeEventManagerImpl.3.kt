/*
 * Looks up commodity valid times for one or several targets under a key, running every lookup
 * while holding the injected taskMutex. Both overloads reject blank input with a failed Result
 * before locking. They then call getCommodityValidTimesAndCacheWhenSuccess inside withLock, so
 * concurrent callers sharing this Mutex run one at a time. The single-target overload wraps its
 * target in a one-element list and returns the first element.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TimeEventManagerImpl(
    private val taskMutex: Mutex
) : TimeEventManager {

    companion object {
        /**
         * Log tag
         */
        private const val TAG = "TimeEvent"

    }

    override suspend fun getCommodityValidTime(
        key: InformationKey,
        target: String
    ): Result<CommodityValidTime> {
        val parameterLog = "(key=$key,target=$target)"
        logDebug("$TAG#getCommodityValidTime#start $parameterLog")

        // A blank target fails fast without acquiring the lock, so "  " yields an
        // IllegalArgumentException failure.
        if (target.isBlank()) {
            return Result.failure(IllegalArgumentException("Parameter target is blank or empty."))
        }

        val result = taskMutex.withLock {
            logDebug("$TAG#getCommodityValidTime#taskMutex#start $parameterLog")
            // mapCatching turns an empty result list into a failure, because first() throws
            // NoSuchElementException inside it.
            getCommodityValidTimesAndCacheWhenSuccess(key, listOf(target)).mapCatching { list ->
                list.first()
            }.also {
                logDebug("$TAG#getCommodityValidTime#taskMutex#end $parameterLog")
            }
        }

        logDebug("$TAG#getCommodityValidTime#end $parameterLog")
        return result
    }

    override suspend fun getCommodityValidTime(
        key: InformationKey,
        targets: List<String>
    ): Result<List<CommodityValidTime>> {
        // Blank entries are dropped rather than rejected: ["a", " "] proceeds with ["a"], and only
        // an empty or all-blank list fails.
        val unBlankTargets = targets.filter { target ->
            target.isNotBlank()
        }

        val parameterLog = "(key=$key,targets=$unBlankTargets)"
        logDebug("$TAG#getCommodityValidTime#start $parameterLog")

        if (unBlankTargets.isEmpty()) {
            return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        }

        val result = taskMutex.withLock {
            logDebug("$TAG#getCommodityValidTime#taskMutex#start $parameterLog")
            getCommodityValidTimesAndCacheWhenSuccess(key, unBlankTargets).also {
                logDebug("$TAG#getCommodityValidTime#taskMutex#end $parameterLog")
            }
        }

        logDebug("$TAG#getCommodityValidTime#end $parameterLog")
        return result
    }
}
