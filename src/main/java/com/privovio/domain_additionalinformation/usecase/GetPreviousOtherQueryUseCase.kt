/*
 * Queries the repository for previous other-query records under an InformationKey, runs
 * onSuccessGet with the same repository and key on that Result, and returns a list of
 * AdditionalInformation. The deprecated KClass overload converts its class to a key and delegates
 * to the key overload. When InternalLog is enabled, the key overload logs a JSON trace before the
 * call, times the call, and then logs the outcome. Otherwise it runs the same call chain without
 * logging.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.extension.safetyParseToValueString
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass
import kotlin.time.measureTime

/**
 * Holds no state besides the injected repository, so separate calls do not affect one another.
 */
class GetPreviousOtherQueryUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * 忽略 specifiedId 的查詢
     */
    @Deprecated(
        message = "Use invoke(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.invoke(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Only maps typeKClass through informationKey() and forwards every other argument by name, so
     * it behaves exactly like the key overload.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        invoke(
            key = typeKClass.informationKey(),
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )

    /**
     * 忽略 specifiedId 的查詢
     */
    suspend operator fun invoke(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // The logging check guards the whole branch, so the JSON strings are built only when
        // logging is on.
        if (InternalLog.isEnabled()) {
            val traceInfoJson = with(StringBuilder()) {
                append("{")
                append("\"useCase\":{")
                append("\"action\":\"GetPreviousOtherQuery\",")
                append("\"key\":\"$key\",")
                append("\"requestType\":\"$requestType\",")
                append("\"responseType\":\"$responseType\",")
                // Unlike the other fields, value is appended without surrounding quotes, so
                // safetyParseToValueString's output stands as the JSON value itself.
                append("\"value\":${value.safetyParseToValueString()},")
                append("\"processingSteps\":\"$processingSteps\"")
                append("}")
                append("}")
            }
            InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, traceInfoJson.toString())
            // Declared without an initializer and assigned inside measureTime, which compiles
            // because measureTime is inline and runs its block exactly once.
            val result: Result<List<AdditionalInformation>>
            // Timed section covers both the query and the follow-up fetch
            val costMilliseconds = measureTime {
                result = repository.getPreviousOtherQuery(
                    key = key,
                    requestType = requestType,
                    responseType = responseType,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                ).onSuccessGet(repository, key)
            }.inWholeMilliseconds
            // Logging state is read again after the call, so the result entry is skipped if
            // logging was switched off while the call ran.
            if (InternalLog.isEnabled()) {
                val message = with(StringBuilder()) {
                    append("{")
                    append("\"useCase\":{")
                    append("\"action\":\"GetPreviousOtherQuery\",")
                    append("\"key\":\"$key\",")
                    append("\"requestType\":\"$requestType\",")
                    append("\"responseType\":\"$responseType\",")
                    append("\"value\":${value.safetyParseToValueString()},")
                    append("\"processingSteps\":\"$processingSteps\"")
                    append("}")
                    // size and costMilliseconds are added only on success, so a failed call logs
                    // just {"useCase":{...}} with no timing.
                    result.getOrNull()?.let {
                        append(",")
                        append("\"size\":${it.size}")
                        append(",")
                        append("\"costMilliseconds\":$costMilliseconds")
                    }
                    append("}")
                }.toString()
                // On failure the throwable is passed to the logger along with the message, while a
                // success logs the message alone.
                val throwable = result.exceptionOrNull()
                if (throwable != null) {
                    InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, message, throwable)
                } else {
                    InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, message)
                }
            }
            // The logged branch returns the exact Result it timed, so logging never changes what
            // callers receive.
            return result
        }
        // Untimed path used when logging is off, and its arguments must stay the same as those in
        // the timed branch above.
        return repository.getPreviousOtherQuery(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        ).onSuccessGet(repository, key)
    }
}
