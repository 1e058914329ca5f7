/*
 * Fetches a key's previous additional information entries from the repository and passes a
 * successful result through onSuccessGet with the same repository and key before returning it.
 * When InternalLog is enabled, the same call is wrapped with a request log, a monotonic timer and
 * a response log. Otherwise the call runs bare. The Result is returned unchanged on either path.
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
import kotlin.time.TimeSource

/**
 * Gets multiple previous additional information entries for a key.
 */
class GetPreviousMultipleUseCase(
    private val repository: AdditionalInformationRepository
) {

    /**
     * This overload derives the key from the class with informationKey() and delegates to the
     * key-based invoke, so both overloads share one path.
     */
    @Deprecated(
        message = "Use invoke(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.invoke(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val key = typeKClass.informationKey()
        return invoke(key, keyNamePath, value, processingSteps, strategy)
    }

    suspend operator fun invoke(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Logging is checked once to choose the path; both paths issue the identical repository
        // call.
        if (InternalLog.isEnabled()) {
            // A JSON-like request line is built by hand: key, keyNamePath and processingSteps are
            // quoted toString() output, while value goes through safetyParseToValueString() and is
            // inserted without quotes.
            val log = "{\"useCase\":{\"action\":\"GetPreviousMultiple\"," +
                "\"key\":\"$key\"," +
                "\"keyNamePath\":\"$keyNamePath\"," +
                "\"value\":${value.safetyParseToValueString()}," +
                "\"processingSteps\":\"$processingSteps\"" +
                "}}"
            InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, log)

            // The mark is taken before the repository call, so the elapsed time covers both
            // getPreviousMultiple and onSuccessGet.
            val timeSource = TimeSource.Monotonic.markNow()
            return repository.getPreviousMultiple(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
                .onSuccessGet(repository, key)
                .apply {
                    // apply logs as a side effect and returns the Result itself, so the caller
                    // gets the same success or failure.
                    val costMilliseconds = timeSource.elapsedNow().inWholeMilliseconds
                    // Logging is checked again after the call; if it was disabled in the meantime,
                    // no response line is written.
                    if (InternalLog.isEnabled()) {
                        val responseStringBuilder = StringBuilder()
                        responseStringBuilder.append("{\"useCase\":{\"action\":\"GetPreviousMultiple\",")
                            .run {
                                append("\"key\":\"$key\",")
                                append("\"keyNamePath\":\"$keyNamePath\",")
                                val valueString = "\"value\":${value.safetyParseToValueString()},"
                                append(valueString)
                                append("\"processingSteps\":\"$processingSteps\"")
                                // This closes the inner useCase object, so size and
                                // costMilliseconds sit beside it; three entries taking 12 ms give
                                // {"useCase":{...},"size":3,"costMilliseconds":12}.
                                append("}")

                                // On failure, getOrNull() is null, so neither size nor
                                // costMilliseconds is logged.
                                getOrNull()?.also {
                                    append(",")
                                    append("\"size\":${it.size}")
                                    append(",")
                                    append("\"costMilliseconds\":$costMilliseconds")
                                }
                            }
                        val response = responseStringBuilder.append("}").toString()
                        // A failure is logged with its throwable attached; success takes the elvis
                        // branch and is logged without one.
                        exceptionOrNull()?.apply {
                            InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, response, this)
                        } ?: InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, response)
                    }
                }
        }

        // With logging disabled, the same fetch runs without timing or log output.
        return repository.getPreviousMultiple(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
            .onSuccessGet(repository, key)
    }
}
