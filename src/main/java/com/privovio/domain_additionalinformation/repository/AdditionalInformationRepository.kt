/*
 * Declares what the use cases in this package call. There are two kinds of subscription: suspend
 * ones that take a TimeEventListener and return a Result, and plain ones that take an
 * AdditionalInformationWebSocketListener and return nothing. Each get query comes in a current and
 * a Previous form, and each has an onClear counterpart. The web socket's reset and state come
 * last. Every web-socket unsubscribe takes the same five arguments as its subscribe, so a caller
 * has to keep them to end a subscription.
 */
package com.privovio.domain_additionalinformation.repository

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.model.TimeEventListener
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

/**
 * The additional information of one feed: real-time subscriptions over the web socket, queries
 * (cached by their [CacheStrategy]) and the time events of commodities.
 */
interface AdditionalInformationRepository {

    /**
     * Takes a list of targets, so one call can cover several commodities of key; the outcome comes
     * back as a Result.
     */
    suspend fun subscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>): Result<Unit>

    /**
     * Takes no key or targets, so which items it covers is left to the implementation.
     */
    suspend fun subscribe(listener: TimeEventListener): Result<Unit>

    suspend fun unsubscribe(listener: TimeEventListener, key: InformationKey, targets: List<String>): Result<Unit>

    /**
     * Kept for callers that hold a KClass. It wraps typeKClass with informationKey(), which builds
     * a KClassInformationKey, and forwards to the key overload, so implementations only need to
     * override that overload.
     */
    @Deprecated("Use unsubscribe(listener, key, targets) instead.")
    suspend fun unsubscribe(listener: TimeEventListener, typeKClass: KClass<*>, targets: List<String>): Result<Unit> =
        unsubscribe(listener = listener, key = typeKClass.informationKey(), targets = targets)

    suspend fun unsubscribe(listener: TimeEventListener): Result<Unit>

    /**
     * Asks for one target, not a list, unlike subscribe and unsubscribe above.
     */
    suspend fun getCommodityValidTime(key: InformationKey, target: String): Result<CommodityValidTime>

    /**
     * Neither suspends nor returns anything, so the listener's callbacks (onSubscribed,
     * onSubscribeFailed, onInformation, onError) are the only channel this signature leaves for
     * the outcome.
     */
    fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    )

    /**
     * Identifies the subscription by the same four values as subscribe, without a listener.
     */
    fun getState(
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState

    /**
     * Pass the same listener and the same four values that were given to subscribe; a mismatch
     * cannot be reported through this signature.
     */
    fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    )

    fun resetWebSocket()

    /**
     * Being a StateFlow, a collector gets the current state at once and then each change.
     */
    fun getWebSocketState(): StateFlow<WebSocketState>

    /**
     * Each get takes a CacheStrategy that chooses between cached and fresh data, plus a list of
     * ProcessingStep; the subscribe-then-get use cases pass an empty list.
     */
    suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Names a request type and a response type where Target and Multiple take a keyNamePath.
     */
    suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Takes channels instead of an InformationKey and returns the signals grouped in a map under
     * String keys.
     */
    suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>>

    /**
     * The Previous variants take the same arguments as their current counterparts above.
     */
    suspend fun getPreviousAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Each onClear method pairs with one get method, and payloads says which caches to empty; the
     * Clear use cases pass every ClearType value.
     */
    suspend fun onClearAll(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearTarget(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearMultiple(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any?>)

    /**
     * Clears by channels, matching getSignal.
     */
    suspend fun onClearSignal(channels: List<String>, payloads: List<Any?>)

    suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any?>)

    suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any?>)

    /**
     * The target (commodity) an information item belongs to, or null when its kind has none.
     */
    fun findTarget(key: InformationKey, information: AdditionalInformation): String?
}
