package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * The memory layer over [otherSource]: previous (history) queries are answered from memory while
 * their [CacheStrategy] holds, and fetched from [otherSource] once expired; the other queries go
 * straight to [otherSource]. The target of an item is found by its config's target finder.
 */
class AdditionalInformationMemoryDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val otherSource: AdditionalInformationDataSource,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationDataSource by otherSource {

    private val previousAllGetter = AdditionalInformationPreviousAllGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousAllGetter = otherSource
    )

    private val previousTargetGetter = AdditionalInformationPreviousTargetGetterImpl(
        dispatcherProvider = dispatcherProvider,
        additionalInformationConfigHelper = configHelper,
        previousTargetGetter = otherSource
    )

    private val previousMultipleGetter = AdditionalInformationPreviousMultipleGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousMultipleGetter = otherSource
    )

    private val previousOtherQueryGetter = AdditionalInformationPreviousOtherQueryGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousOtherQueryGetter = otherSource
    )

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

    override fun findTarget(key: InformationKey, information: AdditionalInformation): String? =
        configHelper.getConfigByKey(key).targetFinder?.getTarget(information)
}
