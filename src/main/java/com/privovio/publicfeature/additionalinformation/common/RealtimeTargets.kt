/*
 * Combines one snapshot fetch with a real-time subscription per target into a single callbackFlow.
 * A shared Consumer receives every subscription event and routes items, answers, errors and
 * resets. hold merges items into one insertion-ordered map under a lock and sends a copy, so
 * collectors never see the mutable map. Closing the flow unsubscribes each listener it registered.
 */
package com.privovio.publicfeature.additionalinformation.common

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * The latest [kClass] item of each of [targets], keyed by [keyOf]: fetched from [repository] when
 * collected and again once every target's subscription has answered, then kept current by the
 * real-time pushes, where an item replaces the held one only when it compares greater (newer). An
 * expiry of [kClass] drops what is held and fetches again. A failed fetch, or a web socket error
 * other than the end of its retries, ends the flow.
 */
internal fun <T : AdditionalInformation> realtimeTargets(
    repository: AdditionalInformationRepository,
    expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    kClass: KClass<T>,
    targets: List<String>,
    keyOf: (T) -> String,
    keyNamePath: List<String> = listOf("Commodity", "CommKey"),
    strategy: CacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
): Flow<Map<String, T>> = callbackFlow {
    // Duplicates are dropped so that one subscription is made per target and the answer count can
    // reach ids.size. For A, A, B, two listeners subscribe and the refetch follows the second
    // answer.
    val ids = targets.distinct()
    val lock = Any()
    val held = linkedMapOf<String, T>()
    var answered = 0
    // Called from fetch coroutines and from subscription callbacks, hence the lock. With replace,
    // every item overwrites and a copy is always sent, even for an empty fetch. Without it, an
    // item counts only when its key is new or it compares greater, and nothing is sent when no
    // item counts.
    fun hold(items: List<T>, replace: Boolean) {
        synchronized(lock) {
            val changed = items.filter { item ->
                val old = held[keyOf(item)]
                (old == null || replace || item > old).also { if (it) held[keyOf(item)] = item }
            }
            val snapshot = if (changed.isEmpty() && !replace) null else held.toMap()
            snapshot?.let { trySend(it) }
        }
    }
    // Runs in the flow's scope, so a failure from getOrThrow cancels that scope and ends the flow;
    // items that are not of kClass are dropped.
    fun fetch() = launch {
        val fetched = GetTargetUseCase(repository)(
            kClass.informationKey(), keyNamePath, JSONArray(ids).toString(), emptyList(), strategy
        ).getOrThrow().mapNotNull { kClass.safeCast(it) }
        hold(fetched, replace = true)
    }
    // answered is raised under the lock, so only the answer that brings the count to ids.size
    // triggers the refetch; later answers pass that count and do nothing.
    val consumer = Consumer { action ->
        when (action) {
            is OnInformation -> kClass.safeCast(action.information)?.let { hold(listOf(it), replace = false) }
            is Subscribed, is SubscribeFailed -> if (synchronized(lock) { ++answered == ids.size }) fetch()
            is OnError -> if (action.throwable !is WebSocketRetryFailedException) close(action.throwable)
            // Clearing before the fetch removes any keys the fetch no longer returns; the fetch
            // then sends the rebuilt map through replace.
            Clear, Reset -> {
                synchronized(lock) { held.clear() }
                fetch()
            }
        }
    }
    val key = kClass.informationKey()
    val listeners = ids.map { target ->
        SubscribeListener(target, kClass, keyNamePath, this, consumer).also {
            SubscribeUseCase(repository)(it, key, ProviderType.I_REALTIME_PROVIDER, keyNamePath, target)
        }
    }
    fetch()
    // Expiry events reuse the Clear path.
    expiredEventManageUseCase(kClass).onEach { consumer.onReceive(Clear) }.launchIn(this)
    // Each listener is unsubscribed with the target it was created for.
    awaitClose {
        listeners.forEach {
            UnsubscribeUseCase(repository)(it, key, ProviderType.I_REALTIME_PROVIDER, keyNamePath, it.id)
        }
    }
}
