/*
 * Sends an analytics event reporting whether the install referrer could be read and parsed, and
 * skips the send once a repository flag records that it has already been logged. invoke checks the
 * flag, then createEventParams fetches the referrer and passes it to
 * createParamsFromInstallReferrer, which picks between a Play error, an empty referrer and
 * parseReferrerUrl. Each branch builds a map with a status plus either a reason or the parsed
 * uuid, sessionId and redirect key. The flag is set only after the event call succeeds.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.data.event.OneLinkInformation
import com.privovio.domain_user_behavior.data.installreferrer.InstallReferrer
import com.privovio.domain_user_behavior.extension.extractQueries
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.usecase.installreferrer.GetInstallReferrerUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI

class CreateInstallReferrerStatusEventUseCase(
    private val createEventUseCase: CreateEventUseCase,
    private val getInstallReferrerUseCase: GetInstallReferrerUseCase,
    private val oneLinkRepository: OneLinkRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    companion object {

        private const val EVENT_NAME = "get_install_referrer_status"

        private const val STATUS_SUCCESS = "success"
        private const val STATUS_FAIL = "fail"

        private const val REASON_EMPTY = "empty"
        private const val REASON_INSTALL_REFERRER_STATE_FAIL = "installReferrerState_fail"
        private const val REASON_PARSE_FAIL = "parse_fail"
        private const val REASON_OTHER = "other"

        const val EVENT_PARAM_STATUS = "status"

        const val EVENT_PARAM_REASON = "reason"

        const val EVENT_PARAM_UUID = "uuid"

        const val EVENT_PARAM_SESSION_ID = "sessionId"

        const val EVENT_PARAM_REDIRECT_KEY = "redirect_key"

        const val EVENT_PARAM_ADDITIONAL_INFO = "additional_info"
    }

    /**
     * Runs on the injected dispatcher inside runCatching, so exceptions from the repository or
     * from getOrThrow come back as a failed Result instead of propagating to the caller.
     */
    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                if (oneLinkRepository.hasLogInstallReferrerStatus()) {
                    //已記錄則不在送出
                    return@runCatching
                }
                val eventParams = createEventParams()
                createEventUseCase(
                    name = EVENT_NAME,
                    descriptions = eventParams,
                    time = System.currentTimeMillis()
                ).getOrThrow()
                // Because this follows getOrThrow, a rejected send leaves the flag unset and the
                // next invoke builds and sends the event again.
                oneLinkRepository.setLogInstallReferrerStatus()
            }
        }
    }

    /**
     * A failed referrer lookup is still reported as an event, as fail/other with the exception's
     * toString as additional info.
     */
    private suspend fun createEventParams(): Map<String, Any> {
        val result = getInstallReferrerUseCase()
        return when {
            result.isSuccess -> createParamsFromInstallReferrer(result.getOrThrow())
            else -> {
                mutableMapOf<String, Any>().apply {
                    put(EVENT_PARAM_STATUS, STATUS_FAIL)
                    put(EVENT_PARAM_REASON, REASON_OTHER)
                    put(
                        EVENT_PARAM_ADDITIONAL_INFO,
                        result.exceptionOrNull()?.toString() ?: "Unknown error"
                    )
                }
            }
        }
    }

    private fun createParamsFromInstallReferrer(
        installReferrer: InstallReferrer
    ): Map<String, Any> {
        return when {
            // A Play error message wins over the URL: if both are non-empty, this branch is chosen
            // and the URL is never parsed.
            installReferrer.googlePlayErrorMessage.isNotEmpty() -> {
                mutableMapOf<String, Any>().apply {
                    put(EVENT_PARAM_STATUS, STATUS_FAIL)
                    put(EVENT_PARAM_REASON, REASON_INSTALL_REFERRER_STATE_FAIL)
                    put(EVENT_PARAM_ADDITIONAL_INFO, installReferrer.googlePlayErrorMessage)
                }
            }
            // A null or empty URL falls through to the empty reason.
            !installReferrer.referrerUrl.isNullOrEmpty() -> {
                parseReferrerUrl(installReferrer.referrerUrl)
            }
            else -> {
                mutableMapOf<String, Any>().apply {
                    put(EVENT_PARAM_STATUS, STATUS_FAIL)
                    put(EVENT_PARAM_REASON, REASON_EMPTY)
                }
            }
        }
    }

    private fun parseReferrerUrl(
        referrerUrl: String
    ): Map<String, Any> {
        return try {
            // Takes the cmoney_onelink entry from the referrer's queries, reads that value as a
            // URI and extracts its own query string into mapping; a missing entry leaves mapping
            // and every derived value null.
            val queries = referrerUrl.extractQueries()["cmoney_onelink"]
            val mapping = queries?.let { URI.create(it).query }?.extractQueries()
            val uuid = mapping?.get(EVENT_PARAM_UUID)
            val sessionId = mapping?.get(EVENT_PARAM_SESSION_ID)
            // The second capture group of DEFAULT_ONE_LINK_REGEX on the raw cmoney_onelink value
            // is preferred, and the redirect_key query entry is used only when the regex finds no
            // match or that group is absent.
            val redirectKey = queries?.let { OneLinkInformation.DEFAULT_ONE_LINK_REGEX.find(it) }?.groups?.get(2)?.value
                ?: mapping?.get(EVENT_PARAM_REDIRECT_KEY)
            // All three values are required; for example, a uuid and sessionId with no redirect
            // key still yields parse_fail, with the full referrer URL recorded.
            if (uuid == null || sessionId == null || redirectKey == null) {
                mutableMapOf<String, Any>().apply {
                    put(EVENT_PARAM_STATUS, STATUS_FAIL)
                    put(EVENT_PARAM_REASON, REASON_PARSE_FAIL)
                    put(EVENT_PARAM_ADDITIONAL_INFO, "referrerUrl: $referrerUrl")
                }
            } else {
                mutableMapOf<String, Any>().apply {
                    put(EVENT_PARAM_STATUS, STATUS_SUCCESS)
                    put(EVENT_PARAM_UUID, uuid)
                    put(EVENT_PARAM_SESSION_ID, sessionId)
                    put(EVENT_PARAM_REDIRECT_KEY, redirectKey)
                }
            }
        } catch (e: Exception) {
            mutableMapOf<String, Any>().apply {
                put(EVENT_PARAM_STATUS, STATUS_FAIL)
                put(EVENT_PARAM_REASON, REASON_PARSE_FAIL)
                put(
                    EVENT_PARAM_ADDITIONAL_INFO,
                    "referrerUrl: $referrerUrl, exception: ${e.message.orEmpty()}"
                )
            }
        }
    }
}
