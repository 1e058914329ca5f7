/*
 * Puts a memory layer in front of another data source for the all, target, multiple and
 * other-query lookups, both current and previous. Each lookup is handled by its own wrapper
 * instance built on otherSource. The previous lookups hand otherSource itself to the
 * Previous...GetterImpl wrappers. The current lookups reuse the same wrapper classes through small
 * adapter objects that turn each getPrevious call into the matching current call on otherSource.
 * Because every wrapper is a separate instance, the current and previous results of one key never
 * share a store. Anything not overridden here, such as the signal queries, goes straight to
 * otherSource through delegation.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * The memory layer over [otherSource]: every query (all, target, multiple, other query and their
 * previous forms) is answered from memory while its [CacheStrategy] holds, and fetched from
 * [otherSource] once expired; signals go straight to [otherSource]. The current queries use the
 * same memory caches as the previous ones, through getters that ask [otherSource] for the current
 * data. The target of an item is found by its config's target finder.
 */
class AdditionalInformationMemoryDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val otherSource: AdditionalInformationDataSource,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationDataSource by otherSource {

    /**
     * Answers getPreviousAll and onClearPreviousAll. It can take otherSource directly as its
     * source, because otherSource is already a previous-all getter.
     */
    private val previousAllGetter = AdditionalInformationPreviousAllGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousAllGetter = otherSource
    )

    /**
     * Like targetGetter below, this wrapper is given configHelper as well as otherSource.
     */
    private val previousTargetGetter = AdditionalInformationPreviousTargetGetterImpl(
        dispatcherProvider = dispatcherProvider,
        additionalInformationConfigHelper = configHelper,
        previousTargetGetter = otherSource
    )

    /**
     * Handles previous multiple-item lookups, with otherSource as the source.
     */
    private val previousMultipleGetter = AdditionalInformationPreviousMultipleGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousMultipleGetter = otherSource
    )

    /**
     * Handles previous other queries, with otherSource as the source.
     */
    private val previousOtherQueryGetter = AdditionalInformationPreviousOtherQueryGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousOtherQueryGetter = otherSource
    )

    /**
     * Handles the current all-items lookup. The wrapper only knows getPreviousAll, so this adapter
     * maps that call to otherSource.getAll with the same arguments and maps its clear to
     * otherSource.onClearAll. This keeps previous data out of the current lookup.
     */
    private val allGetter = AdditionalInformationPreviousAllGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousAllGetter = object : AdditionalInformationPreviousAllGetter {
            override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getAll(key, processingSteps, strategy)

            override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) = otherSource.onClearAll(key, payloads)
        }
    )

    /**
     * Uses the same adapter idea for targets. A call getPreviousTarget(key, ["id"], "A1", steps,
     * strategy) from the wrapper becomes otherSource.getTarget(key, ["id"], "A1", steps,
     * strategy).
     */
    private val targetGetter = AdditionalInformationPreviousTargetGetterImpl(
        dispatcherProvider = dispatcherProvider,
        additionalInformationConfigHelper = configHelper,
        previousTargetGetter = object : AdditionalInformationPreviousTargetGetter {
            override suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getTarget(key, keyNamePath, value, processingSteps, strategy)

            override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) = otherSource.onClearTarget(key, payloads)
        }
    )

    /**
     * The adapter for multiple-item lookups maps the wrapper's previous calls onto
     * otherSource.getMultiple and otherSource.onClearMultiple.
     */
    private val multipleGetter = AdditionalInformationPreviousMultipleGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousMultipleGetter = object : AdditionalInformationPreviousMultipleGetter {
            override suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getMultiple(key, keyNamePath, value, processingSteps, strategy)

            override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) = otherSource.onClearMultiple(key, payloads)
        }
    )

    /**
     * The adapter for other queries passes requestType, responseType and value to
     * otherSource.getOtherQuery in the same order they arrive.
     */
    private val otherQueryGetter = AdditionalInformationPreviousOtherQueryGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousOtherQueryGetter = object : AdditionalInformationPreviousOtherQueryGetter {
            override suspend fun getPreviousOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

            override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) = otherSource.onClearOtherQuery(key, payloads)
        }
    )

    /**
     * Every current getter and clear from here on goes through its adapter-backed wrapper, never
     * through a previous one. For example, onClearAll reaches allGetter and leaves
     * previousAllGetter alone.
     */
    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        allGetter.getPreviousAll(key, processingSteps, strategy)

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) = allGetter.onClearPreviousAll(key, payloads)

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = targetGetter.getPreviousTarget(key, keyNamePath, value, processingSteps, strategy)

    /**
     * A target clear takes only the key, so it covers every path and value that targetGetter
     * served for that key.
     */
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) = targetGetter.onClearPreviousTarget(key, payloads)

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = multipleGetter.getPreviousMultiple(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) = multipleGetter.onClearPreviousMultiple(key, payloads)

    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = otherQueryGetter.getPreviousOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) = otherQueryGetter.onClearPreviousOtherQuery(key, payloads)

    /**
     * The previous getters and clears go to wrappers whose source is otherSource itself. When
     * those wrappers turn to their source, it is otherSource's previous form that answers.
     */
    override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        previousAllGetter.getPreviousAll(key, processingSteps, strategy)

    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) =
        previousAllGetter.onClearPreviousAll(key, payloads)

    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = previousTargetGetter.getPreviousTarget(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) =
        previousTargetGetter.onClearPreviousTarget(key, payloads)

    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = previousMultipleGetter.getPreviousMultiple(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) =
        previousMultipleGetter.onClearPreviousMultiple(key, payloads)

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = previousOtherQueryGetter.getPreviousOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) =
        previousOtherQueryGetter.onClearPreviousOtherQuery(key, payloads)

    /**
     * Looks up the key's config and asks its target finder for the item's target. A config with no
     * target finder yields null rather than an error.
     */
    override fun findTarget(key: InformationKey, information: AdditionalInformation): String? =
        configHelper.getConfigByKey(key).targetFinder?.getTarget(information)
}
