/*
 * Declares the other-query lookup: a key's items asked for with a request type and answered with a
 * response type, plus a clear hook that takes payloads. Each KClass overload is a default method
 * that turns the class into its InformationKey and forwards to the key form, so implementers need
 * to override only the key forms.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Gets the items of a key by a request of its own type (requestType in, responseType out).
 */
interface AdditionalInformationOtherQueryGetter {
    /**
     * Returns the items found for value after processingSteps. Failures come back inside the
     * Result rather than being thrown.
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
     * Kept so callers that still pass a class compile; informationKey() builds the key and every
     * argument is passed on unchanged.
     */
    @Deprecated("Use getOtherQuery(key, ...) instead.")
    suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        getOtherQuery(typeKClass.informationKey(), requestType, responseType, value, processingSteps, strategy)

    /**
     * The payloads choose which layers act; for example, the persistent source deletes its rows
     * only when they include ClearType.Persistent.
     */
    suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearOtherQuery(key, payloads) instead.")
    suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) =
        onClearOtherQuery(typeKClass.informationKey(), payloads)
}
