/*
 * Posts a GraphQL query to apiUrl through the service held by implement and decodes the reply into
 * TwYoutubeKolResponseBody. Every step runs inside runCatching, so a network, response-check or
 * parsing error comes back as a failed Result instead of being thrown to the caller.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKolResponseBody

/**
 * 回傳執行查詢kol youtube後的結果
 *
 * @param query 查詢語句
 * @param implement 實作
 * @param apiUrl api網址
 *
 * @return Result<TwYoutubeKolResponseBody?>
 */
suspend fun getTwYoutubeKol(
    query: String,
    implement: KolYoutubeSummaryWebImpl,
    apiUrl: String
): Result<TwYoutubeKolResponseBody?> {
    // runCatching also catches CancellationException, so cancelling the calling coroutine shows up
    // here as a failed Result.
    return runCatching {
        val queryData = GraphqlRequestBody(
            query = query,
            variables = emptyMap<String, String>()
        )

        val response = implement.kolYoutubeSummaryService.query(
            url = apiUrl,
            authorization = implement.manager.accessToken.createAuthorizationBearer(),
            requestBody = queryData
        )
        val responseJsonString = response.checkResponseBody(implement.gson).string()

        implement.gson.fromJson(responseJsonString, TwYoutubeKolResponseBody::class.java)
    }
}
