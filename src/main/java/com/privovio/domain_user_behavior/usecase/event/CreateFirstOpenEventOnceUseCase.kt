/*
 * Logs a first_open event only while the repository reports it has not been logged yet. It reads
 * the install referrer, takes the URL in its cmoney_onelink query value, and pulls a uuid, a
 * sessionId and a redirect key from that URL as event descriptions. All work runs on the injected
 * dispatcher, and any thrown exception comes back as a failed Result.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.data.event.OneLinkInformation
import com.privovio.domain_user_behavior.extension.extractQueries
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.usecase.installreferrer.GetInstallReferrerUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI

class CreateFirstOpenEventOnceUseCase(
    private val createEventUseCase: CreateEventUseCase,
    private val getInstallReferrerUseCase: GetInstallReferrerUseCase,
    private val oneLinkRepository: OneLinkRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Run use case
     * - CreateEventUseCase ("first_open", redirect_key, sessionId, uuid)
     * - AlreadyLogFirstOpen
     */
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcher) {
        // The flag is set only after the event is created, so any failure here leaves it unset and
        // a later call tries again.
        runCatching {
            if (oneLinkRepository.hasLogFirstOpen().not()) {
                val installReferrer = getInstallReferrerUseCase().getOrThrow()

                // The parameters are read from the URL carried in the referrer's cmoney_onelink query
                val installReferrerQueries = installReferrer.referrerUrl?.extractQueries().orEmpty()
                val oneLink = installReferrerQueries["cmoney_onelink"]
                val oneLinkQueries = oneLink?.let { URI.create(it).query }?.extractQueries()
                val uuidParam = oneLinkQueries?.get(PARAM_UUID)
                val sessionId = oneLinkQueries?.get(PARAM_SESSION_ID)
                // The second capture group of the link regex wins. The redirect_key query value is
                // used only when there is no match or no such group.
                val redirectKey = oneLink?.let { OneLinkInformation.DEFAULT_ONE_LINK_REGEX.find(oneLink) }?.groups?.get(2)?.value
                    ?: oneLinkQueries?.get(PARAM_REDIRECT_KEY)

                // Absent values are left out. A uuid taken from the link is later replaced by the
                // client uuid whenever CreateEventUseCase can fetch one, because both use the key
                // "uuid".
                val params = mutableMapOf<String, Any>()
                if (uuidParam != null) {
                    params[PARAM_UUID] = uuidParam
                }
                if (redirectKey != null) {
                    params[PARAM_REDIRECT_KEY] = redirectKey
                }
                if (sessionId != null) {
                    params[PARAM_SESSION_ID] = sessionId
                }

                createEventUseCase(
                    name = EVENT_NAME,
                    descriptions = params,
                    time = System.currentTimeMillis()
                ).getOrThrow()

                oneLinkRepository.alreadyLogFirstOpen()
            }
        }
    }

    companion object {
        private const val EVENT_NAME = "first_open"
        const val PARAM_UUID = "uuid"
        const val PARAM_REDIRECT_KEY = "redirect_key"
        const val PARAM_SESSION_ID = "sessionId"
    }
}
