/*
 * Posts the given GraphQL query to the given URL with a bearer token built from
 * manager.accessToken, then parses the checked reply body with Gson into
 * TwPodcastSummaryResponseBody.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary.TwPodcastSummaryResponseBody

internal suspend fun KolYoutubeSummaryWebImpl.getTwPodcastSummary(
    query: String,
    url: String
): Result<TwPodcastSummaryResponseBody> = runCatching {
    // The second argument is always an empty map, so the query text alone carries the request.
    val graphqlRequestBody = GraphqlRequestBody(query, emptyMap())
    kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = graphqlRequestBody
    ).checkResponseBody(gson).string().let { responseBodyStr ->
        gson.fromJson(responseBodyStr, TwPodcastSummaryResponseBody::class.java)
    }
}
