/*
 * Turns an opened link, or the one link left in the install referrer when no link is given, into
 * an analytics event and returns the URI the app should go to next. The install referrer is always
 * read first, because its one-link parameter supplies the uuid in the first branch and the whole
 * link in the second. Both branches pull the one-link key from the regex's second group, record an
 * event through createOpenOneLinkEvent, and then ask OneLinkRepository either for a deep link or
 * for the redirect key's availability. Any thrown exception ends up as a failed Result.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.data.event.OneLinkInformation
import com.privovio.domain_user_behavior.data.installreferrer.InstallReferrer
import com.privovio.domain_user_behavior.exception.NotReceiveOneLinkException
import com.privovio.domain_user_behavior.extension.extractQueries
import com.privovio.domain_user_behavior.extension.mapToQueryString
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.usecase.installreferrer.GetInstallReferrerUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * 1. If [uri] not null, try to match [OneLinkInformation.DEFAULT_ONE_LINK_REGEX], if not match terminate flow
 *  and callback exception, else create event and replace [uri] with the deep link of the one link if it has one.
 * 2. If [uri] is null, use the one link inside [InstallReferrer.referrerUrl] instead; if it is empty or not https,
 *  or has no redirect key, or the redirect key is not available anymore, terminate flow and callback exception,
 *  else create event and mark the redirect key not available.
 * @param getInstallReferrerUseCase Get install referrer after installation through install referrer api.
 */
class CreateOpenOneLinkEventUseCase(
    private val createEventUseCase: CreateEventUseCase,
    private val getInstallReferrerUseCase: GetInstallReferrerUseCase,
    private val oneLinkRepository: OneLinkRepository,
    private val referrerUrlValidTimeMillis: Long = TimeUnit.MINUTES.toMillis(15),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * A failed install-referrer lookup becomes null rather than an error, so a direct link still
     * works without a referrer.
     */
    suspend operator fun invoke(uri: URI?): Result<URI> = withContext(dispatcher) {
        runCatching {
            val installReferrer = getInstallReferrerUseCase().getOrNull()
            val referrerUrl = installReferrer?.referrerUrl
            val referrerQueries = referrerUrl?.extractQueries()
            val referrerOneLink = referrerQueries?.get("cmoney_onelink")

            val outputUri = if (uri != null) {
                val oneLinkRegex = findOneLink(uri)
                val oneLinkUri = oneLinkRegex?.groups?.get(2)?.value
                    ?: throw NotReceiveOneLinkException("Url is not a valid url. $uri")
                // The uuid comes from the query of the referrer's one link, not from the opened
                // uri. A link that URI.create rejects yields null instead of failing the call.
                val uuid = referrerOneLink?.let { runCatching { URI.create(it).rawQuery }.getOrNull() }?.extractQueries()?.get(PARAM_UUID)
                val sessionId = uri.rawQuery?.extractQueries()?.get(PARAM_SESSION_ID)
                // The Result is discarded here, so a failed event still lets the deep-link lookup
                // and navigation go ahead.
                createOpenOneLinkEvent(
                    oneLinkUri,
                    uuid,
                    sessionId
                )
                val deepLink = oneLinkRepository
                    .getOneLinkInformation(oneLinkUri)
                    .getOrNull()
                    ?.redirectInfo
                    ?.mobile
                    ?.deepLink
                // Queries of the opened uri are merged into the deep link, and the deep link's own
                // values win on duplicate keys. For example, deep link query a=1 with uri query
                // a=2&b=3 gives the merged map {a=1, b=3}. Without a deep link, the original uri
                // is returned.
                deepLink?.appendInputQueries(uri.rawQuery?.extractQueries())?.let(URI::create) ?: uri
            } else {
                if (referrerOneLink.isNullOrBlank() || referrerOneLink.isHttps().not()) {
                    throw NotReceiveOneLinkException("Uri is Empty and referrerUrl is Empty or invalid. ReferrerUrl is $referrerOneLink")
                }
                val newUri = URI.create(referrerOneLink)
                val oneLinkRegex = findOneLink(newUri)
                // When the regex finds nothing, the redirect_key query parameter of the referrer
                // link is used as the key instead.
                val referrerOneLinkUri: String = oneLinkRegex?.groups?.get(2)?.value
                    ?: newUri.rawQuery?.extractQueries().orEmpty()[PARAM_REDIRECT_KEY]
                    ?: throw NotReceiveOneLinkException("ReferrerUrl not cmoney one link or link not contains query key - $PARAM_REDIRECT_KEY. ReferrerUrl is $referrerOneLink")

                val isRedirectKeyAvailable = oneLinkRepository.isRedirectKeyAvailable(referrerOneLinkUri)

                if (!isRedirectKeyAvailable) {
                    throw NotReceiveOneLinkException("ReferrerUrl has been done. RedirectKey: $referrerOneLinkUri already send to user.")
                }

                val referrerUuid = newUri.rawQuery?.extractQueries()?.get(PARAM_UUID)
                val referrerSessionId = newUri.rawQuery?.extractQueries()?.get(PARAM_SESSION_ID)

                // getOrThrow makes a failed event abort before the key is marked. The key
                // therefore stays available, and a later call can retry.
                createOpenOneLinkEvent(referrerOneLinkUri, referrerUuid, referrerSessionId).getOrThrow()
                oneLinkRepository.markRedirectKeyNotAvailable(referrerOneLinkUri)
                newUri
            }
            outputUri
        }
    }

    private fun findOneLink(uri: URI): MatchResult? {
        return OneLinkInformation.DEFAULT_ONE_LINK_REGEX.find(uri.toString())
    }

    private suspend fun createOpenOneLinkEvent(
        redirectKey: String,
        uuid: String?,
        sessionId: String?
    ): Result<*> {
            // Null uuid or sessionId values are left out of the map, so the event always has
            // redirect_key and at most two more entries.
            val params = buildMap {
                put(PARAM_REDIRECT_KEY, redirectKey)
                uuid?.let { put(PARAM_UUID, it) }
                sessionId?.let { put(PARAM_SESSION_ID, it) }
            }
            return createEventUseCase(
                name = EVENT_NAME,
                descriptions = params,
                time = System.currentTimeMillis()
            )
    }

    @Throws(UnsupportedEncodingException::class)
    internal fun String.appendInputQueries(queries: Map<String, String>?): String {
        val uri = URI.create(this)
        val oldQueries = uri.rawQuery?.extractQueries().orEmpty().toMutableMap()
        val newQueries = queries?.plus(oldQueries)
        // A null queries map returns the string unchanged, even when it already has a query of its
        // own.
        if (newQueries.isNullOrEmpty()) return this
        val queryStr = newQueries.mapToQueryString()
        return if (uri.rawQuery.isNullOrEmpty()) {
            // removeSuffix covers a link ending in a bare "?", whose rawQuery is empty, so no "??"
            // is produced.
            removeSuffix("?") + "?" + queryStr
        } else {
            // The old raw query text is replaced by the merged query string.
            replace(uri.rawQuery, queryStr)
        }
    }

    private fun String.isHttps(): Boolean {
        // This is a plain, case-sensitive prefix test on the text, and the string is not parsed as
        // a URI.
        return startsWith(SCHEME_HTTPS)
    }

    companion object {
        private const val EVENT_NAME = "open_one_link"
        private const val SCHEME_HTTPS = "https"
        /**
         * These key names are shared by the event descriptions and by the query parameters read
         * from links.
         */
        const val PARAM_REDIRECT_KEY = "redirect_key"
        const val PARAM_UUID = "uuid"
        const val PARAM_SESSION_ID = "sessionId"
    }
}
