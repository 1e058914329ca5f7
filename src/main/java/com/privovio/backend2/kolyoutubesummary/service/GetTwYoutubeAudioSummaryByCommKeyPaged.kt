/*
 * Sends the caller's GraphQL query to url with manager's bearer token and maps the checked reply
 * onto TwYoutubeAudioSummaryByCommKeyPagedResponseBody.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyPagedResponseBody

internal suspend fun KolYoutubeSummaryWebImpl.getTwYoutubeAudioSummaryByCommKeyPaged(
    query : String,
    url : String
): Result<TwYoutubeAudioSummaryByCommKeyPagedResponseBody> = runCatching {
    // No paging values are added here; any page arguments must already be written into the query
    // text, since the second argument is always an empty map.
    val graphqlRequestBody = GraphqlRequestBody(query,emptyMap())
    kolYoutubeSummaryService.query(
        url = url,
        authorization = manager.accessToken.createAuthorizationBearer(),
        requestBody = graphqlRequestBody
    ).checkResponseBody(gson).string().let { responseBodyStr ->
        gson.fromJson(responseBodyStr, TwYoutubeAudioSummaryByCommKeyPagedResponseBody::class.java)
    }
}
