/*
 * Collects the latest valid times of commodity groups by creating one lazy coroutine per group,
 * waiting for all of them, and merging their results into one Result. The manager's own scope
 * combines the given context with a SupervisorJob and exceptionHandler, while getLatestValidTime
 * does its work in a child scope of its caller.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

internal class TimeEventManagerImpl(
    private val coroutineContext: CoroutineContext
) : TimeEventManager {
    companion object

    /**
     * A SupervisorJob keeps one failing child from cancelling the scope's other children.
     */
    private val coroutineScope =
        CoroutineScope(context = coroutineContext + SupervisorJob() + exceptionHandler)

    /**
     * Fetches the additional information of every commodity type group in parallel and
     * returns the valid times of all groups as one list; any failing group fails the whole result.
     */
    private suspend fun getLatestValidTime(
        groupArguments: Map<KClass<out CommodityValidTime>, List<CommodityValidTimeArgument>>
    ): Result<List<CommodityValidTime>> {
        logDebug("TimeEvent#getLatestValidTime#start")
        return runCatching {
            logDebug("TimeEvent#getLatestValidTime#runCatching#start")
            // This child scope does not return until every async started inside it has finished.
            val awaitAllResult = coroutineScope {
                logDebug("TimeEvent#getLatestValidTime#coroutineScope#start")
                val deferredList = groupArguments
                    .map { (typeKClass, targetArgumentList) ->
                        logDebug("TimeEvent#getLatestValidTime#coroutineScope#map#start (typeKClass=$typeKClass)")
                        // Duplicate targets collapse, so targets A, A, B give {A, B}; an empty set
                        // selects the keyless fetch below.
                        val target = targetArgumentList.map { it.target }.toSet()
                        val deferred = if (target.isEmpty()) {
                            async(start = CoroutineStart.LAZY) {
                                deferredWithoutKey()
                            }
                        } else {
                            async(start = CoroutineStart.LAZY) {
                                deferredWithKey(
                                    typeKClass = typeKClass,
                                    target = target
                                )
                            }
                        }
                        logDebug("TimeEvent#getLatestValidTime#coroutineScope#map#end (typeKClass=$typeKClass)")
                        deferred
                    }
                logDebug("TimeEvent#getLatestValidTime#coroutineScope#awaitAll#start")
                // awaitAll starts the lazily created deferreds and returns their results in the
                // map's iteration order; if one throws, the scope cancels the rest and the
                // exception reaches runCatching.
                deferredList.awaitAll().also {
                    logDebug("TimeEvent#getLatestValidTime#coroutineScope#awaitAll#end")
                    logDebug("TimeEvent#getLatestValidTime#coroutineScope#end")
                }
            }
            awaitAllResult.mapIndexed { index, result ->
                logDebug("TimeEvent#getLatestValidTime#awaitAllResult#map${index}#start")
                // A failed group Result throws here, turning the whole outcome into a failure;
                // elements that are not CommodityValidTime are dropped.
                result.getOrThrow().filterIsInstance<CommodityValidTime>().also {
                    logDebug("TimeEvent#getLatestValidTime#awaitAllResult#map${index}#end")
                }
            }.flatten().also {
                logDebug("TimeEvent#getLatestValidTime#runCatching#end")
            }
        }.also {
            logDebug("TimeEvent#getLatestValidTime#end")
        }
    }
}
