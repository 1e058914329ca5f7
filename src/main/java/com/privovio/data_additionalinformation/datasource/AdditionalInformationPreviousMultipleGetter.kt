/*
 * Declares the data-source contract for getting a list of earlier AdditionalInformation entries
 * and for clearing such entries. Each operation has two overloads: one takes an InformationKey,
 * and one takes a KClass. The KClass overloads have default bodies that turn the class into a key
 * with informationKey() and call the key overload. An implementer therefore only has to supply the
 * two key overloads.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

interface AdditionalInformationPreviousMultipleGetter {

    @Deprecated(
        message = "Use getPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.getPreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * Calls with a class value are converted before lookup, so both overloads reach the same
     * implementation and give the same result.
     */
    suspend fun getPreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return this.getPreviousMultiple(
            key = typeKClass.informationKey(),
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * The list comes back wrapped in Result, so callers must unwrap it and handle the failure
     * case.
     */
    suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>


    @Deprecated(
        message = "Use onClearPreviousMultiple(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.onClearPreviousMultiple(key = typeKClass.informationKey(), payloads = payloads)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * Forwards to the key overload with the payloads unchanged.
     */
    suspend fun onClearPreviousMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        this.onClearPreviousMultiple(
            key = typeKClass.informationKey(),
            payloads = payloads
        )
    }

    /**
     * Payloads are typed as Any, so this contract puts no limit on what callers pass in.
     */
    suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>)
}
