/*
 * Fetches a TwPodcastKolResponseBody through the same GraphQL flow as the other fetchers: a
 * request body with empty variables, a bearer token from the manager, and a response that is
 * checked with gson, read as text and parsed. The caller gets a Result rather than an exception.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody

/**
 * Fetch Tw kol
 *
 * @param query graphql query
 * @param url graphql url path
 * @return [TwPodcastKolResponseBody]
 */
@Suppress("LongMethod")
internal suspend fun KolYoutubeSummaryWebImpl.fetchTwPodcastKol(
    query: String,
    url: String,
): Result<TwPodcastKolResponseBody> = runCatching {
    val requestBody = GraphqlRequestBody(query = query, variables = mapOf())

    // The response is checked before its text is read, so the parsing at the end runs only if
    // checkResponseBody returned normally.
    val responseBody = kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = requestBody,
    ).checkResponseBody(gson = gson).string()

    gson.fromJson(responseBody, TwPodcastKolResponseBody::class.java)
}
