/*
 * Same request-and-parse flow as the KOL query, for the summary endpoint: a variable-free GraphQL
 * query goes to the given URL with the manager's bearer token, and gson maps the reply to
 * UsaSummaryResponseBody.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaSummaryResponseBody

/**
 *  美股摘要
 */
internal suspend fun KolYoutubeSummaryWebImpl.getUsaSummaryResult(
    query: String,
    url: String
): Result<UsaSummaryResponseBody> {
    // runCatching wraps every step, so a network, check or parse failure reaches the caller only
    // as a failed Result.
    return runCatching {
        val body = GraphqlRequestBody(
            query = query,
            variables = emptyMap()
        )
        val response = kolYoutubeSummaryService.query(
            url = url,
            authorization = manager.accessToken.createAuthorizationBearer(),
            requestBody = body
        )
        val json = response.checkResponseBody(gson).string()
        gson.fromJson(json, UsaSummaryResponseBody::class.java)
    }
}
