/*
 * Holds signals per channel in memory, filled first by a fetch from otherSource and then by web
 * socket pushes. getSignal takes a mutex, fetches the channels that are not held or whose
 * subscription is neither subscribed nor subscribing, stores the answers and subscribes each
 * channel. The socket listener appends pushed signals outside the mutex, which is why both maps
 * are concurrent. A clear with ClearType.Memory drops the held lists and unsubscribes, and every
 * clear is passed on to otherSource.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Signals kept current by the web socket: a channel is fetched from [otherSource] once and then
 * subscribed ([Signal] by its channel), and every signal the socket pushes is added to what is
 * held. A channel is fetched again while its subscription is not live.
 */
class AdditionalInformationSignalGetterImpl(
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val otherSource: AdditionalInformationSignalGetter
) : AdditionalInformationSignalGetter {

    /**
     * Every state query, subscribe and unsubscribe uses this one Signal key, with the channel as
     * the value under KEY_NAME_PATH.
     */
    private val key = Signal::class.informationKey()
    private val mutex = Mutex()
    private val signals = ConcurrentHashMap<String, List<Signal>>()
    private val listeners = ConcurrentHashMap<String, AdditionalInformationWebSocketListener>()

    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                mutex.withLock {
                    // Example: A is held and live, B is held but dropped, and C is new; the
                    // request [A, B, C, C] gives missing [B, C].
                    val missing = channels.distinct().filter { !signals.containsKey(it) || !isLive(it) }
                    if (missing.isNotEmpty()) {
                        val fetched = otherSource.getSignal(missing, strategy).getOrThrow()
                        missing.forEach { channel ->
                            signals[channel] = fetched[channel].orEmpty()
                            subscribe(channel)
                        }
                    }
                    // Answers in the caller's channels, with repeated channels collapsing into one
                    // key.
                    channels.associateWith { signals[it].orEmpty() }
                }
            }
        }

    private fun isLive(channel: String): Boolean =
        when (webSocketDataSource.getState(key, ProviderType.I_REALTIME_PROVIDER, KEY_NAME_PATH, channel)) {
            AdditionalInformationSubscribeState.Subscribed, AdditionalInformationSubscribeState.Subscribing -> true
            else -> false
        }

    private fun subscribe(channel: String) {
        // getOrPut keeps one listener per channel, so a resubscribe after a drop reuses it and
        // onClearSignal can find it to unsubscribe.
        val listener = listeners.getOrPut(channel) {
            object : AdditionalInformationWebSocketListener {
                override fun onSubscribed() = Unit
                override fun onSubscribeFailed() = Unit
                override fun onError(throwable: Throwable) = Unit
                override fun onInformation(information: AdditionalInformation) {
                    // Pushes that are not Signal are ignored. merge appends to the held list
                    // atomically, or starts a new list if none is held.
                    if (information is Signal) signals.merge(channel, listOf(information)) { old, new -> old + new }
                }
            }
        }
        webSocketDataSource.subscribe(listener, key, ProviderType.I_REALTIME_PROVIDER, KEY_NAME_PATH, channel)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        // Only ClearType.Memory clears here, and the held list is removed even when the channel
        // has no listener.
        if (payloads.any { it == ClearType.Memory }) {
            mutex.withLock {
                channels.forEach { channel ->
                    signals.remove(channel)
                    listeners.remove(channel)?.let {
                        webSocketDataSource.unsubscribe(it, key, ProviderType.I_REALTIME_PROVIDER, KEY_NAME_PATH, channel)
                    }
                }
            }
        }
        otherSource.onClearSignal(channels, payloads)
    }

    private companion object {
        /**
         * The key name path passed with every socket call for a channel.
         */
        val KEY_NAME_PATH = listOf("Channel")
    }
}
