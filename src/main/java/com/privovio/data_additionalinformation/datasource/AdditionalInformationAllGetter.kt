/*
 * Declares the query for every item of one kind of information, together with clearing that query.
 * The KClass overloads only turn the class into an InformationKey with informationKey() and then
 * call the key form. An implementation therefore needs only the two key methods.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Gets every item of a key.
 */
interface AdditionalInformationAllGetter {
    suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Kept for callers that still pass a class. The processing steps and strategy go through
     * unchanged.
     */
    @Deprecated("Use getAll(key, processingSteps, strategy) instead.")
    suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = getAll(typeKClass.informationKey(), processingSteps, strategy)

    /**
     * The implementations shown here pass payloads on untouched.
     */
    suspend fun onClearAll(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearAll(key, payloads) instead.")
    suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) = onClearAll(typeKClass.informationKey(), payloads)
}
