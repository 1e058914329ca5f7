/*
 * Declares a lookup of a key's items by a target value under a key name path, plus a clear hook.
 * The KClass overloads are deprecated default methods that turn the class into its InformationKey
 * and forward, so implementers override only the key forms.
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
interface AdditionalInformationTargetGetter {
    /**
     * The persistent and web-socket implementations also accept value as a JSON array of targets
     * when the key's config has a target finder.
     */
    suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    @Deprecated("Use getTarget(key, ...) instead.")
    suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        getTarget(typeKClass.informationKey(), keyNamePath, value, processingSteps, strategy)

    suspend fun onClearTarget(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearTarget(key, payloads) instead.")
    suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) =
        onClearTarget(typeKClass.informationKey(), payloads)
}
