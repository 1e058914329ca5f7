/*
 * Fetches the channel summary by posting a GraphQL query with an empty variables map to the given
 * URL, authorized by the manager's bearer token, and converting the JSON reply to
 * UsaYoutubersSummaryResponseBody with gson inside runCatching.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaYoutubersSummaryResponseBody

/**
 *  美股頻道
 */
internal suspend fun KolYoutubeSummaryWebImpl.getUsaYoutubersSummaryResult(
    query: String,
    url: String
): Result<UsaYoutubersSummaryResponseBody> {
    return runCatching {
        val body = GraphqlRequestBody(
            query = query,
            variables = mapOf()
        )
        val response = kolYoutubeSummaryService.query(
            url = url,
            authorization = manager.accessToken.createAuthorizationBearer(),
            requestBody = body
        )
        // Parsing runs only after checkResponseBody returns; if it throws, gson is never reached
        // and the Result holds that exception.
        val json = response.checkResponseBody(gson).string()
        gson.fromJson(json, UsaYoutubersSummaryResponseBody::class.java)
    }
}
