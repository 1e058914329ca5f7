/*
 * Declares the query for the items of one kind whose value at a key-name path equals a given
 * string, together with clearing that query. The deprecated KClass overloads convert the class
 * with informationKey() and pass every other argument on unchanged. Implementations therefore
 * provide only the key forms.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Gets the items of a key whose [keyNamePath] matches a value.
 */
interface AdditionalInformationMultipleGetter {
    /**
     * Failures come back inside the Result rather than as thrown exceptions. The implementations
     * shown pass keyNamePath, value, steps and strategy on unchanged.
     */
    suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Kept for callers that name the kind by class; it behaves exactly like the key form.
     */
    @Deprecated("Use getMultiple(key, ...) instead.")
    suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        getMultiple(typeKClass.informationKey(), keyNamePath, value, processingSteps, strategy)

    /**
     * Clears a whole key rather than a single path and value, since it takes neither.
     */
    suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearMultiple(key, payloads) instead.")
    suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) =
        onClearMultiple(typeKClass.informationKey(), payloads)
}
