/*
 * Loads all previous AdditionalInformation entries for a key by passing the processing steps and
 * cache strategy to the repository, then chaining onSuccessGet with the same repository and key.
 * When InternalLog is disabled, that result is returned with no extra work. Otherwise the request
 * is logged first and the call is timed with a monotonic clock. A JSON-like summary is then
 * logged, with the error attached when the call failed. The deprecated class-based overload
 * converts the class to a key and delegates here.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.extension.onSuccessGet
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass
import kotlin.time.TimeSource

/**
 * Get previous all [AdditionalInformation]
 */
class GetPreviousAllUseCase(
    private val repository: AdditionalInformationRepository,
) {

    @Deprecated(
        message = "Use invoke(key, processingSteps, strategy) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.invoke(key = typeKClass.informationKey(), processingSteps = processingSteps, " +
                    "strategy = strategy)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        val key = typeKClass.informationKey()
        return invoke(key, processingSteps, strategy)
    }

    suspend operator fun invoke(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> {
        // Checking the flag first keeps the disabled path free of timing and string building.
        return if (InternalLog.isEnabled().not()) {
            repository.getPreviousAll(key, processingSteps, strategy)
                .onSuccessGet(repository, key)
        } else {
            InternalLog.d(
                tag = InternalLogTag.AdditionalInformation.GetUseCase,
                msg = "{\"useCase\":{\"action\":\"GetPreviousAll\"," +
                        "\"key\":\"$key\"," +
                        "\"processingSteps\":\"$processingSteps\"" +
                        "}}"
            )
            // The mark covers only the repository call and onSuccessGet, not the logging around
            // them.
            val startTime = TimeSource.Monotonic.markNow()
            val result = repository.getPreviousAll(key, processingSteps, strategy)
                .onSuccessGet(repository, key)
            val elapsedTime = startTime.elapsedNow()
            // The flag is checked again after the call, so a result is returned without a summary
            // if logging was turned off meanwhile.
            if (InternalLog.isEnabled().not()) return result

            // log
            val getResult = result.getOrNull()
            val message = StringBuilder().run {
                append("{\"useCase\":{\"action\":\"GetPreviousAll\",")
                append("\"key\":\"$key\",")
                append("\"processingSteps\":\"$processingSteps\"")
                append("}")
                // Size and cost are added only on success, e.g. 3 items in 12 ms yields
                // ...},"size":3,"costMilliseconds":12}, while a failure logs only the key and
                // steps.
                getResult?.let {
                    append(",")
                    append("\"size\":${it.size}")
                    append(",")
                    append("\"costMilliseconds\":${elapsedTime.inWholeMilliseconds}")
                }
                // Closes the outer object opened by the first append.
                append("}")
                toString()
            }

            // On failure the exception is passed alongside the message so it is logged with it.
            val error = result.exceptionOrNull()
            if (error != null) {
                InternalLog.d(
                    InternalLogTag.AdditionalInformation.GetUseCase,
                    message,
                    error
                )
            } else {
                InternalLog.d(
                    tag = InternalLogTag.AdditionalInformation.GetUseCase,
                    msg = message
                )
            }
            // The result is returned unchanged; logging never alters success or failure.
            result
        }
    }
}
