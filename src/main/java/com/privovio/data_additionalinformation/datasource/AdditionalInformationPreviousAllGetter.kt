/*
 * Defines how to fetch and clear all previously stored additional information for one information
 * key. Implementers supply only the two InformationKey-based abstract methods. The two
 * KClass-based overloads are deprecated default methods: each turns the class into a key with
 * informationKey() and delegates to its key-based counterpart. Old and new callers therefore reach
 * the same implementation.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlin.reflect.KClass

interface AdditionalInformationPreviousAllGetter {

    @Deprecated(
        "Use getPreviousAll(key, processingSteps, strategy) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.getPreviousAll(key = typeKClass.informationKey(), processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey")
    )
    suspend fun getPreviousAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Overload resolution picks the key-based version because the first argument is an
        // InformationKey, not a KClass, so this default method does not call itself.
        return getPreviousAll(typeKClass.informationKey(), processingSteps, strategy)
    }

    @Deprecated(
        "Use onClearPreviousAll(key, payloads) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.onClearPreviousAll(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey")
    )
    suspend fun onClearPreviousAll(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) {
        // Same conversion as above; the payloads list is passed through as given.
        onClearPreviousAll(typeKClass.informationKey(), payloads)
    }


    suspend fun getPreviousAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>
    /**
     * This is the abstract target of the deprecated clear overload, so implementations only need
     * to handle keys.
     */
    suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>)
}
