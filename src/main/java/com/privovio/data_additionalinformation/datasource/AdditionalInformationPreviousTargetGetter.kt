/*
 * Declares a suspending data source that looks up previously stored AdditionalInformation for a
 * key, a key name path and a value, and clears stored entries for a key. Implementers need only
 * the two key-based methods. The KClass overloads are default methods that turn the class into an
 * InformationKey with informationKey() and forward every argument to them.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

interface AdditionalInformationPreviousTargetGetter {
    /**
     * Abstract, so each implementation decides how processingSteps and strategy shape the lookup;
     * the outcome comes back wrapped in a Result holding a list that may be empty.
     */
    suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Abstract; payloads is typed as Any, so which element types are accepted is set by the
     * implementation.
     */
    suspend fun onClearPreviousTarget(
        key: InformationKey,
        payloads: List<Any>
    )

    /**
     * 2024/01/30 will remove.
     */
    @Deprecated(
        message = "Use onClearPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.onClearPreviousTarget(key = typeKClass.informationKey(), payloads = payloads)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * The default body only converts the class to a key, so overriding this overload alone would
     * not change calls made through the key-based signature.
     */
    suspend fun onClearPreviousTarget(
        typeKClass: KClass<*>,
        payloads: List<Any>
    ) = onClearPreviousTarget(
        key = typeKClass.informationKey(),
        payloads = payloads
    )

    /**
     * 2024/01/30 will remove.
     */
    @Deprecated(
        message = "Use getPreviousTarget(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.getPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Forwards each argument by name, so a call here behaves the same as the key-based method
     * called with typeKClass.informationKey().
     */
    suspend fun getPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = getPreviousTarget(
        key = typeKClass.informationKey(),
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )
}
