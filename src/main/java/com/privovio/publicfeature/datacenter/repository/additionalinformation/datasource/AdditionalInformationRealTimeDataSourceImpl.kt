/*
 * Real-time version of the additional-information data source: each query family is handed to its
 * own helper object. Any AdditionalInformationDataSource member not overridden here is forwarded
 * to otherSource through Kotlin's `by` delegation. Five helpers are built once, when the object is
 * constructed, and all of them share the same dispatcherProvider and otherSource. Only the target
 * and signal helpers also receive webSocketDataSource, and only the target helper receives
 * configHelper. Each getter and its matching clear call go to the same helper instance, so a clear
 * acts on whatever that helper keeps between calls, while findTarget skips the helpers and asks
 * otherSource directly.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetFinder
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetWithUpdateGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * [AdditionalInformationDataSource] 即時型實作
 */
class AdditionalInformationRealTimeDataSourceImpl constructor(
    //region 即時取向所需要的
    /**
     * 訂閱 channel 所需要的設定檔
     */
    private val configHelper: AdditionalInformationConfigHelper,

    /**
     * 處理 socket 的
     */
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,

    /**
     * 若沒有特別指定時要使用的
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    //endregion

    /**
     * 實際要呼叫查詢的來源
     */
    private val otherSource: AdditionalInformationDataSource,
) : AdditionalInformationDataSource by otherSource,
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter,
    AdditionalInformationPreviousAllGetter,
    AdditionalInformationPreviousTargetGetter,
    AdditionalInformationPreviousMultipleGetter,
    AdditionalInformationPreviousOtherQueryGetter,
    AdditionalInformationTargetFinder {

    /**
     * Property initializers run in declaration order after the constructor parameters are bound,
     * so every helper receives the injected dependencies, and no helper refers to another.
     * dispatcherProvider has a default but comes before otherSource, so a caller can leave it out
     * only by passing otherSource by name. This helper gets no socket or config and serves getAll
     * and onClearAll.
     */
    private val allGetter = AdditionalInformationAllGetterImpl(
        dispatcherProvider = dispatcherProvider,
        otherSource = otherSource
    )

    /**
     * This is the only helper given configHelper, which the class KDoc describes as the settings
     * needed to subscribe to a channel. It also receives webSocketDataSource. getTarget and
     * onClearTarget both use this one instance.
     */
    private val targetWithUpdateGetter = AdditionalInformationTargetWithUpdateGetterImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        dispatcherProvider = dispatcherProvider,
        otherSource = otherSource,
    )

    /**
     * It takes the same two dependencies as allGetter, with no socket or config, and serves
     * getMultiple and onClearMultiple.
     */
    private val multipleGetter = AdditionalInformationMultipleGetterImpl(
        dispatcherProvider = dispatcherProvider,
        otherSource = otherSource,
    )

    /**
     * Like multipleGetter, it is built from dispatcherProvider and otherSource only, and it
     * handles both other-query reads and other-query clears.
     */
    private val otherQueryGetter = AdditionalInformationOtherQueryGetterImpl(
        dispatcherProvider = dispatcherProvider,
        otherSource = otherSource,
    )

    /**
     * It is given webSocketDataSource but not configHelper, unlike the target helper, and it
     * serves both getSignal and onClearSignal.
     */
    private val signalGetter = AdditionalInformationSignalGetterImpl(
        webSocketDataSource = webSocketDataSource,
        dispatcherProvider = dispatcherProvider,
        otherSource = otherSource,
    )

    /**
     * The arguments are forwarded unchanged, and the Result from allGetter, including any failure
     * it carries, is returned without being unwrapped or retried here.
     */
    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return allGetter.getAll(key = key, processingSteps = processingSteps, strategy = strategy)
    }

    /**
     * This overload is kept for callers that still pass a KClass and goes to the same allGetter.
     * The suggested replacement turns the class into a key with the informationKey extension and
     * then calls the key overload.
     */
    @Deprecated(
        message = "Use getAll(key, processingSteps, strategy) instead.",
        replaceWith = ReplaceWith(
            "this.getAll(key = typeKClass.informationKey(), processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return allGetter.getAll(
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * keyNamePath and value are passed through untouched, so any matching rule and any handling of
     * an empty path or empty value belong to targetWithUpdateGetter. That helper is the only query
     * path built with configHelper.
     */
    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return targetWithUpdateGetter.getTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * This KClass form reaches the same targetWithUpdateGetter as the key form, so both share that
     * helper's state.
     */
    @Deprecated(
        message = "Use getTarget(key ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.getTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return targetWithUpdateGetter.getTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Neither findTarget overload goes through a helper. Both ask otherSource directly, so their
     * answer reflects otherSource alone and includes none of the helpers' handling.
     */
    @Deprecated(
        message = "Use findTarget(key, information) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.findTarget(key = typeKClass.informationKey(), information = information)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override fun findTarget(typeKClass: KClass<*>, information: AdditionalInformation): String? {
        return otherSource.findTarget(typeKClass = typeKClass, information = information)
    }

    /**
     * Unlike the getters, this call does not suspend, and a null from otherSource, meaning no
     * target was found, is returned unchanged.
     */
    override fun findTarget(key: InformationKey, information: AdditionalInformation): String? {
        return otherSource.findTarget(key = key, information = information)
    }

    /**
     * The arguments are forwarded as given to multipleGetter, which decides how keyNamePath and
     * value select the entries. Its Result is returned as is.
     */
    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return multipleGetter.getMultiple(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * This KClass variant shares multipleGetter with the key variant, so it reads from, and can
     * later be cleared through, the same instance.
     */
    @Deprecated(
        message = "Use getMultiple(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.getMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return multipleGetter.getMultiple(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * requestType, responseType and value are forwarded without any check, so an empty string
     * reaches otherQueryGetter as it is.
     */
    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return otherQueryGetter.getOtherQuery(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * The replacement keeps every argument and only changes how the key is supplied, so callers
     * can switch to it directly.
     */
    @Deprecated(
        message = "Use getOtherQuery(key, ...) instead.",
        replaceWith = ReplaceWith(
            "this.getOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    override suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        return otherQueryGetter.getOtherQuery(
            typeKClass = typeKClass,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Signals are addressed by channel names rather than by an InformationKey, and there is no
     * KClass overload. The Result maps each channel name to its list of signals.
     */
    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy,
    ): Result<Map<String, List<Signal>>> {
        return signalGetter.getSignal(
            channels = channels,
            strategy = strategy,
        )
    }

    /**
     * Clearing goes to the same allGetter that served getAll, so it affects that helper's
     * instance. The payloads are passed along uninterpreted.
     */
    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) {
        return allGetter.onClearAll(key = key, payloads = payloads)
    }

    @Deprecated(
        message = "Use onClearAll(key, payloads) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.onClearAll(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Like the key overload, this one goes to allGetter and returns nothing beyond Unit.
     */
    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        return allGetter.onClearAll(typeKClass = typeKClass, payloads = payloads)
    }

    /**
     * It targets the same targetWithUpdateGetter instance used by getTarget, so data that
     * getTarget served through this object is what gets cleared.
     */
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {
        return targetWithUpdateGetter.onClearTarget(key = key, payloads = payloads)
    }

    @Deprecated(
        message = "Use onClearTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.onClearTarget(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * It shares targetWithUpdateGetter with the key form, and the payloads are passed along
     * uninterpreted.
     */
    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        return targetWithUpdateGetter.onClearTarget(typeKClass = typeKClass, payloads = payloads)
    }

    /**
     * It goes to the multipleGetter that serves getMultiple, keeping reads and clears on the same
     * instance.
     */
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) {
        return multipleGetter.onClearMultiple(key = key, payloads = payloads)
    }

    @Deprecated(
        message = "Use onClearMultiple(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.onClearMultiple(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )

    /**
     * This deprecated path ends in the same multipleGetter call as the key path.
     */
    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        return multipleGetter.onClearMultiple(typeKClass = typeKClass, payloads = payloads)
    }

    /**
     * Clearing other-query data goes to otherQueryGetter, the same instance that getOtherQuery
     * reads through.
     */
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) {
        return otherQueryGetter.onClearOtherQuery(key = key, payloads = payloads)
    }

    @Deprecated(
        message = "Use onClearOtherQuery(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.onClearOtherQuery(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * The KClass form is routed to the same otherQueryGetter as the key form.
     */
    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherQueryGetter.onClearOtherQuery(typeKClass = typeKClass, payloads = payloads)
    }

    /**
     * Like getSignal, it takes channel names rather than a key and goes to signalGetter, the same
     * instance that serves signal reads.
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        return signalGetter.onClearSignal(channels = channels, payloads = payloads)
    }
}
