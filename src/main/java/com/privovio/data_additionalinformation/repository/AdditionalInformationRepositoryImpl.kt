/*
 * Implements the repository purely by delegation to three data sources and holds no state of its
 * own. Time-event calls go to the time event source: subscribe and unsubscribe with a
 * TimeEventListener, and getCommodityValidTime. Web socket subscribe, getState, unsubscribe, reset
 * and state calls go to the web socket source. Every get, getPrevious, onClear and findTarget call
 * goes to the cached data source. The only change made on the way is that onClear payload lists
 * lose their null entries, so any ordering rules, such as subscribing before reading state, are
 * those of the sources themselves.
 */
package com.privovio.data_additionalinformation.repository

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * One feed: subscriptions go to [networkTimeEvent], queries to [allItemDataSource] (a chain of
 * cache layers over the web), time events to [timeEventDataSource].
 */
class AdditionalInformationRepositoryImpl(
    private val networkTimeEvent: AdditionalInformationWebSocketDataSource,
    private val allItemDataSource: AdditionalInformationDataSource,
    private val timeEventDataSource: AdditionalInformationTimeEventDataSource
) : AdditionalInformationRepository {

    /**
     * Registers the listener for the given key and targets; the overload below forwards only the
     * listener, and what it then receives is decided by the time event source.
     */
    override suspend fun subscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>) =
        timeEventDataSource.subscribe(listener, key, targets)

    override suspend fun subscribe(listener: TimeEventListener) = timeEventDataSource.subscribe(listener)

    override suspend fun unsubscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>) =
        timeEventDataSource.unsubscribe(listener, key, targets)

    override suspend fun unsubscribe(listener: TimeEventListener) = timeEventDataSource.unsubscribe(listener)

    override suspend fun getCommodityValidTime(key: InformationKey, target: String): Result<CommodityValidTime> =
        timeEventDataSource.getCommodityValidTime(key, target)

    /**
     * getState and unsubscribe take the same four values (key, provider type, key name path,
     * value), so a caller passes identical ones to address one subscription.
     */
    override fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) = networkTimeEvent.subscribe(listener, key, providerType, keyNamePath, value)

    override fun getState(
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState = networkTimeEvent.getState(key, providerType, keyNamePath, value)

    override fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) = networkTimeEvent.unsubscribe(listener, key, providerType, keyNamePath, value)

    /**
     * Resets the connection on the web socket source; getWebSocketState exposes its state as a
     * StateFlow, which always holds a current value for new collectors.
     */
    override fun resetWebSocket() = networkTimeEvent.reset()

    override fun getWebSocketState(): StateFlow<WebSocketState> = networkTimeEvent.getWebSocketState()

    /**
     * The strategy decides how long a cached result is still accepted. For example,
     * CacheStrategy.Plus(5, TimeUnit.MINUTES) accepts a result cached at most five minutes ago.
     */
    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        allItemDataSource.getAll(key, processingSteps, strategy)

    /**
     * keyNamePath and value narrow the request within the key's data; processingSteps are
     * server-side steps, each a type plus a JSON parameter, passed along unchanged.
     */
    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getTarget(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getMultiple(key, keyNamePath, value, processingSteps, strategy)

    /**
     * Addresses data by request and response type names instead of a key name path.
     */
    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    /**
     * The result maps each channel to its signals. No InformationKey is involved, so signals are
     * requested by channel list alone.
     */
    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> =
        allItemDataSource.getSignal(channels, strategy)

    override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        allItemDataSource.getPreviousAll(key, processingSteps, strategy)

    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getPreviousTarget(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getPreviousMultiple(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = allItemDataSource.getPreviousOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    /**
     * filterNotNull drops null payloads before forwarding, so the source only sees real items. For
     * example, [null, x] arrives as [x], and an all-null list arrives empty.
     */
    override suspend fun onClearAll(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearAll(key, payloads.filterNotNull())

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearTarget(key, payloads.filterNotNull())

    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearMultiple(key, payloads.filterNotNull())

    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearOtherQuery(key, payloads.filterNotNull())

    /**
     * Signals are cleared per channel list rather than per key, with payloads filtered the same
     * way.
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any?>) =
        allItemDataSource.onClearSignal(channels, payloads.filterNotNull())

    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearPreviousAll(key, payloads.filterNotNull())

    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearPreviousTarget(key, payloads.filterNotNull())

    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearPreviousMultiple(key, payloads.filterNotNull())

    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any?>) =
        allItemDataSource.onClearPreviousOtherQuery(key, payloads.filterNotNull())

    /**
     * Synchronous, unlike the cache reads: returns the target string the source derives for this
     * item under key, or null.
     */
    override fun findTarget(key: InformationKey, information: AdditionalInformation): String? =
        allItemDataSource.findTarget(key, information)
}
