/*
 * Looks up the previous target for a value under an information key, key-name path and processing
 * steps, then passes a successful repository result through onSuccessGet with the same repository
 * and key. The deprecated overload turns a KClass into an InformationKey and forwards to the main
 * overload. When InternalLog is enabled, the call is wrapped with a JSON-like start log and an end
 * log carrying the list size and elapsed milliseconds. Otherwise the repository is called
 * directly, with no messages or timing.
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

class GetPreviousTargetUseCase(
    private val repository: AdditionalInformationRepository
) {

    @Deprecated(
        message = "Use invoke(key, ...) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            expression = "this.invoke(key = typeKClass.informationKey(), keyNamePath = keyNamePath," +
                    " value = value, processingSteps = processingSteps, strategy = strategy)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * Adds no behaviour beyond deriving the key with informationKey; every other argument is
     * forwarded unchanged.
     */
    suspend operator fun invoke(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        val key = typeKClass.informationKey()
        return invoke(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    suspend operator fun invoke(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // The logging path returns from inside this block, so each call queries the repository
        // once, whichever branch runs.
        if (InternalLog.isEnabled) {
            // The value is placed in the message without surrounding quotes, so the message relies
            // on safetyParseToValueString producing text that can stand as a JSON value.
            val valueString = value.safetyParseToValueString()
            val startMessage = buildString {
                append("{")
                append("\"useCase\":{")
                append("\"action\":\"GetPreviousTarget\",")
                append("\"key\":\"$key\",")
                append("\"keyNamePath\":\"$keyNamePath\",")
                append("\"value\":$valueString,")
                append("\"processingSteps\":\"$processingSteps\"")
                append("}")
                append("}")
            }
            InternalLog.d(
                InternalLogTag.AdditionalInformation.GetUseCase,
                startMessage
            )
            // A monotonic mark keeps the measured cost independent of wall-clock changes; the
            // timing covers both the repository call and onSuccessGet.
            val start = TimeSource.Monotonic.markNow()
            return repository.getPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            ).onSuccessGet(repository, key).also { result ->
                val cost = start.elapsedNow()
                // Logging is checked again because it may have been switched off during the
                // suspending call; in that case the result is still returned but not logged.
                if (!InternalLog.isEnabled) return@also
                val endMessage = buildString {
                    append("{")
                    append("\"useCase\":{")
                    append("\"action\":\"GetPreviousTarget\",")
                    val endValueString = value.safetyParseToValueString()
                    append("\"key\":\"$key\",")
                    append("\"keyNamePath\":\"$keyNamePath\",")
                    append("\"value\":$endValueString,")
                    append("\"processingSteps\":\"$processingSteps\"")
                    append("}")
                    // The size and costMilliseconds fields go after useCase closes, as siblings in
                    // the outer object, and only on success. A failure logs just
                    // {"useCase":{...}}, with the exception handed to the logger below.
                    val list = result.getOrNull()
                    if (list != null) {
                        append(",")
                        append("\"size\":${list.size}")
                        append(",")
                        append("\"costMilliseconds\":${cost.inWholeMilliseconds}")
                    }
                    append("}")
                }
                when (val e = result.exceptionOrNull()) {
                    null -> InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, endMessage)
                    else -> InternalLog.d(InternalLogTag.AdditionalInformation.GetUseCase, endMessage, e)
                }
            }
        }

        // This path runs when logging was disabled on entry: the same repository call and
        // onSuccessGet, without messages or timing.
        return repository.getPreviousTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        ).onSuccessGet(repository, key)
    }
}
