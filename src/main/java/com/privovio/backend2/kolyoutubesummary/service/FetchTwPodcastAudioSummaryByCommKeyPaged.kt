/*
 * Makes one GraphQL request for a TwPodcastAudioSummaryByCommKeyPagedResponseBody: it builds the
 * body, sends it with bearer authorization, checks the response, reads it as text and decodes it
 * with gson. Because no variables are sent, any page selection has to be part of the query text
 * itself.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyPagedResponseBody

/**
 *
 * @param query graphql query
 * @param url graphql url path
 * @return [TwPodcastAudioSummaryByCommKeyPagedResponseBody]
 */
@Suppress("LongMethod")
internal suspend fun KolYoutubeSummaryWebImpl.fetchTwPodcastAudioSummaryByCommKeyPaged(
    query: String,
    url: String,
): Result<TwPodcastAudioSummaryByCommKeyPagedResponseBody> = runCatching {
    val requestBody = GraphqlRequestBody(query = query, variables = mapOf())

    val responseBody = kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = requestBody,
    ).checkResponseBody(gson = gson).string()

    // If the JSON is malformed, gson throws, and runCatching turns that into a failed Result.
    gson.fromJson(responseBody, TwPodcastAudioSummaryByCommKeyPagedResponseBody::class.java)
}
