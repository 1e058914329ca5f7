/*
 * Posts a caller-supplied GraphQL query with no variables to the given URL through
 * kolYoutubeSummaryService, using the manager's access token as bearer authorization, and parses
 * the returned JSON into UsaKolResponseBody with gson.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaKolResponseBody

/**
 *  美股KOL
 */
internal suspend fun KolYoutubeSummaryWebImpl.getUsaKolResult(
    query: String,
    url: String
): Result<UsaKolResponseBody> {
    // Exceptions from the request, the body check or parsing come back as a failed Result rather
    // than being thrown.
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
        gson.fromJson(json, UsaKolResponseBody::class.java)
    }
}
