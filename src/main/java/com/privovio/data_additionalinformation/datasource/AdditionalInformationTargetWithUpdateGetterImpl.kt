/*
 * Keeps target items in memory per query (key, path and steps), fetched once from otherSource and
 * then replaced by web socket pushes. getTarget resolves the key's target finder, splits value
 * into targets, and under a mutex fetches only the targets that are not held or not live, files
 * the answer by target and subscribes each one. Listener callbacks write into the Held maps
 * without the mutex, so those maps are concurrent, while held itself is touched only under the
 * lock. A ClearType.Memory clear drops every query of the key and unsubscribes its listeners.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

/**
 * Targets kept current by the web socket: a target is fetched from [otherSource] once and then
 * subscribed, and every item the socket pushes for it replaces what is held. A target is fetched
 * again while its subscription is not live (not yet made, failed, or dropped with the
 * connection). Keys whose config has no target finder cannot match pushes to targets and go
 * straight to [otherSource]. [value] is one target or a JSON array of targets.
 */
class AdditionalInformationTargetWithUpdateGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val otherSource: AdditionalInformationTargetGetter
) : AdditionalInformationTargetGetter {

    /**
     * The map key of held: calls with an equal key, path and steps share one Held, so the same
     * target under other steps is fetched and held separately.
     */
    private data class Query(val key: InformationKey, val keyNamePath: List<String>, val processingSteps: List<ProcessingStep>)

    /**
     * The items held for each target of one query, and the socket listener of each target.
     */
    private class Held {
        val items = ConcurrentHashMap<String, List<AdditionalInformation>>()
        val listeners = ConcurrentHashMap<String, AdditionalInformationWebSocketListener>()
    }

    private val mutex = Mutex()
    /**
     * A plain map, read and changed only while the mutex is held.
     */
    private val held = mutableMapOf<Query, Held>()

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Without a target finder, nothing is held or subscribed: the request goes to
            // otherSource as it came, and its result or failure is returned.
            val targetFinder = configHelper.getConfigByKey(key).targetFinder
                ?: return@runCatching otherSource.getTarget(key, keyNamePath, value, processingSteps, strategy).getOrThrow()
            // A value that starts with [ after leading spaces is read as a JSON array of string
            // targets.
            val isArray = value.trimStart().startsWith("[")
            val targets = if (isArray) JSONArray(value).let { array -> (0 until array.length()).map { array.getString(it) } } else listOf(value)
            mutex.withLock {
                val query = held.getOrPut(Query(key, keyNamePath, processingSteps)) { Held() }
                // A target is fetched again when it is not held or when its socket state is
                // neither Subscribed nor Subscribing.
                val missing = targets.distinct().filter { target -> !query.items.containsKey(target) || !isLive(key, keyNamePath, target) }
                if (missing.isNotEmpty()) {
                    // Example: the value ["A","B"] with A live sends ["B"]; a single value is sent
                    // as it came.
                    val request = if (isArray) JSONArray(missing).toString() else value
                    val fetched = otherSource.getTarget(key, keyNamePath, request, processingSteps, strategy).getOrThrow()
                        .groupBy { targetFinder.getTarget(it) }
                    missing.forEach { target ->
                        query.items[target] = fetched[target].orEmpty()
                        subscribe(query, key, keyNamePath, target)
                    }
                }
                // Results follow the order of targets, and a repeated target repeats its items.
                targets.flatMap { query.items[it].orEmpty() }
            }
        }
    }

    private fun isLive(key: InformationKey, keyNamePath: List<String>, target: String): Boolean =
        when (webSocketDataSource.getState(key, ProviderType.I_REALTIME_PROVIDER, keyNamePath, target)) {
            AdditionalInformationSubscribeState.Subscribed, AdditionalInformationSubscribeState.Subscribing -> true
            else -> false
        }

    private fun subscribe(query: Held, key: InformationKey, keyNamePath: List<String>, target: String) {
        // Keeps one listener per target in this Held, reused on resubscribe and used again to
        // unsubscribe.
        val listener = query.listeners.getOrPut(target) {
            object : AdditionalInformationWebSocketListener {
                override fun onSubscribed() = Unit
                override fun onSubscribeFailed() = Unit
                override fun onError(throwable: Throwable) = Unit
                override fun onInformation(information: AdditionalInformation) {
                    // Each push replaces the target's items with that single item.
                    query.items[target] = listOf(information)
                }
            }
        }
        webSocketDataSource.subscribe(listener, key, ProviderType.I_REALTIME_PROVIDER, keyNamePath, target)
    }

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {
        if (payloads.any { it == ClearType.Memory }) {
            mutex.withLock {
                // Every query of the key is dropped, whatever its path or steps, and each of its
                // listeners is unsubscribed. filter copies the keys first, so removing from held
                // during the loop does not disturb the iteration.
                held.keys.filter { it.key == key }.forEach { query ->
                    held.remove(query)?.listeners?.forEach { (target, listener) ->
                        webSocketDataSource.unsubscribe(listener, key, ProviderType.I_REALTIME_PROVIDER, query.keyNamePath, target)
                    }
                }
            }
        }
        // otherSource is told of every clear, whether or not it is a memory clear.
        otherSource.onClearTarget(key, payloads)
    }
}
