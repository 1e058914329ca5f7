package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * 取得過往發言其他附加資訊所需要的API
 */
interface AdditionalInformationPreviousOtherQueryGetter {

    /**
     * Get others other data that previous (history) records
     *
     * @param typeKClass type whose [InformationKey] is used
     * @param requestType request type
     * @param responseType response type
     * @param value search parameter string
     * @param processingSteps preconditions, postconditions ...
     * @param strategy [CacheStrategy]
     */
    @Deprecated(
        message = "Use getPreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.getPreviousOtherQuery(" +
            "key = typeKClass.informationKey(), " +
            "requestType = requestType, " +
            "responseType = responseType, " +
            "value = value, " +
            "processingSteps = processingSteps, " +
            "strategy = strategy)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * This default body means implementers only write the key-based overload. Passing a class here
     * and passing typeKClass.informationKey() to the other overload take the same call path.
     */
    suspend fun getPreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        // The named argument key selects the abstract key-based overload, not this one, so the
        // call never recurses into itself. Its Result, success or failure, is returned unchanged.
        return getPreviousOtherQuery(
            key = typeKClass.informationKey(),
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Get others other data that previous (history) records
     *
     * @param key [InformationKey]
     * @param requestType request type
     * @param responseType response type
     * @param value search parameter string
     * @param processingSteps preconditions, postconditions ...
     * @param strategy [CacheStrategy]
     */
    suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>>

    /**
     * 清除與 [typeKClass] 相關的過往發言其他附加資訊的資料(for update actual data)
     *
     * @param typeKClass type whose [InformationKey] is used
     * @param payloads information 參數
     */
    @Deprecated(
        message = "Use onClearPreviousOtherQuery(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith("this.onClearPreviousOtherQuery(key = typeKClass.informationKey(), payloads = payloads)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"])
    )
    /**
     * Clearing by class goes through informationKey just as the query does, so both reach the
     * key-based implementation.
     */
    suspend fun onClearPreviousOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        // The named argument key picks the abstract overload rather than this one, so there is no
        // self-call. The payloads list is passed through as given, even when empty.
        onClearPreviousOtherQuery(
            key = typeKClass.informationKey(),
            payloads = payloads
        )
    }

    /**
     * 清除與 [key] 相關的過往發言其他附加資訊的資料(for update actual data)
     *
     * @param key [InformationKey]。
     * @param payloads information 參數
     */
    suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>)

}
