/*
 * Routes each HistoryRepository call to one of three collaborators and keeps no state of its own.
 * Time-event subscriptions and commodity valid-time lookups go to timeEventDataSource. WebSocket
 * subscription, state, reset and connection-state calls go to webSocketDataSource. History reads
 * go through historyGetter, which also serves clearing. getOtherQuery reaches historyGetter
 * through getHistory with isNeedInit forced to false. The remaining list, previous, signal, clear
 * and findTarget operations throw UnsupportedOperationException rather than returning a failed
 * Result.
 */
package com.privovio.publicfeature.additionalinformation.common.history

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
import kotlinx.coroutines.flow.StateFlow

/**
 * 歷史資訊儲存實作類別
 * @see HistoryRepository
 */
@Suppress("LargeClass")
class HistoryRepositoryImpl(
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val historyGetter: HistoryGetter,
    private val timeEventDataSource: AdditionalInformationTimeEventDataSource
) : HistoryRepository {

    /**
     * Registers a time-event listener for one key, limited to the given targets. The data source's
     * Result is returned unchanged, so a failure reaches the caller as a value rather than being
     * thrown here.
     */
    override suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        return timeEventDataSource.subscribe(
            listener = listener,
            key = key,
            targets = targets
        )
    }

    /**
     * This overload takes no key or targets, so the scope of the registration is decided entirely
     * by the data source.
     */
    override suspend fun subscribe(listener: TimeEventListener): Result<Unit> {
        return timeEventDataSource.subscribe(listener)
    }

    /**
     * This is the counterpart of the keyed subscribe overload. The arguments are passed by name,
     * so their order in this call does not need to match the data source's parameter order.
     */
    override suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        return timeEventDataSource.unsubscribe(
            key = key,
            listener = listener,
            targets = targets
        )
    }

    /**
     * This is the counterpart of the listener-only subscribe overload.
     */
    override suspend fun unsubscribe(listener: TimeEventListener): Result<Unit> {
        return timeEventDataSource.unsubscribe(listener = listener)
    }

    /**
     * Looks up the valid time for a single target under the key, returning the data source's
     * Result as is.
     */
    override suspend fun getCommodityValidTime(
        key: InformationKey,
        target: String
    ): Result<CommodityValidTime> {
        return timeEventDataSource.getCommodityValidTime(
            key = key,
            target = target
        )
    }

    /**
     * Unlike the time-event overloads, this one is not suspending and returns no Result. A
     * subscription is identified by the key, providerType, keyNamePath and value together.
     */
    override fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        webSocketDataSource.subscribe(
            listener = listener,
            key = key,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }

    /**
     * Reads the subscribe state for the same four-part identity used by the websocket subscribe
     * and unsubscribe calls, with no listener involved.
     */
    override fun getState(
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState {
        return webSocketDataSource.getState(
            key = key,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }

    /**
     * Removes the listener for the same four-part identity that was given to the websocket
     * subscribe call.
     */
    override fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        webSocketDataSource.unsubscribe(
            listener = listener,
            key = key,
            providerType = providerType,
            keyNamePath = keyNamePath,
            value = value
        )
    }

    /**
     * Takes no key or listener, so this reset is not scoped to a single subscription.
     */
    override fun resetWebSocket() {
        webSocketDataSource.reset()
    }

    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // This read, like getTarget, getMultiple, getSignal and every getPrevious variant below,
        // throws instead of returning Result.failure. Callers must not route these queries to this
        // repository.
        throw UnsupportedOperationException()
    }

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        throw UnsupportedOperationException()
    }

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        throw UnsupportedOperationException()
    }

    /**
     * 查詢歷史資訊, 不需要初始化
     */
    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // isNeedInit is fixed at false here. For example, a call with requestType "A" reaches
        // historyGetter.getHistory(requestType = "A", isNeedInit = false) with all other arguments
        // unchanged.
        return getHistory(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            isNeedInit = false
        )
    }

    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        // Signal queries are not served by this repository and throw.
        throw UnsupportedOperationException()
    }

    /**
     * 透過 [HistoryGetter] 取得歷史資訊
     */
    override suspend fun getHistory(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        isNeedInit: Boolean
    ): Result<List<AdditionalInformation>> {
        // Every argument, including the caller's isNeedInit, is passed to HistoryGetter unchanged.
        // The Result, whether success or failure, comes from HistoryGetter.
        return historyGetter.getHistory(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            isNeedInit = isNeedInit
        )
    }

    override suspend fun getPreviousAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // The getPrevious family throws for every variant, including getPreviousOtherQuery, even
        // though the non-previous other-query read is supported.
        throw UnsupportedOperationException()
    }

    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        throw UnsupportedOperationException()
    }

    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        throw UnsupportedOperationException()
    }

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any?>) {
        // Among the clear callbacks, only onClearOtherQuery is delegated. The others, including
        // every previous variant and onClearSignal, throw UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any?>) {
        // Clearing goes to the same HistoryGetter that answers getHistory, so both other-query
        // reads and their clears go through one component.
        historyGetter.onClearOtherQuery(key, payloads)
    }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any?>) {
        throw UnsupportedOperationException()
    }

    override fun findTarget(key: InformationKey, information: AdditionalInformation): String {
        // This is non-suspending and throws for any information passed in.
        throw UnsupportedOperationException()
    }

    override fun getWebSocketState(): StateFlow<WebSocketState> {
        // Returns the data source's StateFlow directly rather than wrapping or copying it into a
        // new flow.
        return webSocketDataSource.getWebSocketState()
    }

}
