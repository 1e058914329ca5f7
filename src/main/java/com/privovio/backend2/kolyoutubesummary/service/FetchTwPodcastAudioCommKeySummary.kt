/*
 * Sends the caller's GraphQL query to the given URL with a bearer authorization built from the
 * manager's access token, checks the response and parses its JSON into a
 * TwPodcastAudioCommKeySummaryResponseBody. Any exception from sending, checking or parsing
 * becomes a failed Result instead of being thrown.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioCommKeySummaryResponseBody

/**
 *
 * @param query graphql query
 * @param url graphql url path
 * @return [TwPodcastAudioCommKeySummaryResponseBody]
 */
@Suppress("LongMethod")
internal suspend fun KolYoutubeSummaryWebImpl.fetchTwPodcastAudioCommKeySummary(
    query: String,
    url: String,
): Result<TwPodcastAudioCommKeySummaryResponseBody> = runCatching {
    // No variables are sent, so any values the query needs must already be written into the query
    // text.
    val requestBody = GraphqlRequestBody(query = query, variables = mapOf())

    val responseBody = kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = requestBody,
    ).checkResponseBody(gson = gson).string()

    gson.fromJson(responseBody, TwPodcastAudioCommKeySummaryResponseBody::class.java)
}
