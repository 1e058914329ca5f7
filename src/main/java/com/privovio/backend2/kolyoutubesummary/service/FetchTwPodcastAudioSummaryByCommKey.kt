/*
 * Posts the caller's GraphQL query to the URL with bearer authorization from the manager's access
 * token, then decodes the checked response body with gson into a
 * TwPodcastAudioSummaryByCommKeyResponseBody. Everything runs inside runCatching, so failures come
 * back as Result.failure.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyResponseBody

/**
 *
 * @param query graphql query
 * @param url graphql url path
 * @return [TwPodcastAudioSummaryByCommKeyResponseBody]
 */
@Suppress("LongMethod")
internal suspend fun KolYoutubeSummaryWebImpl.fetchTwPodcastAudioSummaryByCommKey(
    query: String,
    url: String,
): Result<TwPodcastAudioSummaryByCommKeyResponseBody> = runCatching {
    val requestBody = GraphqlRequestBody(query = query, variables = mapOf())

    // The token is read from the manager on each call, so a token that changed there is used by
    // the next request.
    val responseBody = kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = requestBody,
    ).checkResponseBody(gson = gson).string()

    gson.fromJson(responseBody, TwPodcastAudioSummaryByCommKeyResponseBody::class.java)
}
