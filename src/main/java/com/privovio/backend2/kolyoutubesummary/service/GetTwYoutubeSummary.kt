/*
 * Builds a GraphQL request from query, sends it with a bearer header made from
 * implement.manager.accessToken, and turns the checked response text into
 * TwYoutubeSummaryResponseBody with the Gson instance from implement.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody

/**
 * 回傳執行查詢youtube摘要後的結果
 *
 * @param query 查詢語句
 * @param implement 實作
 * @param apiUrl api網址
 *
 * @return Result<TwYoutubeSummaryResponseBody?>
 */
suspend fun getTwYoutubeSummary(
    query: String,
    implement: KolYoutubeSummaryWebImpl,
    apiUrl: String
): Result<TwYoutubeSummaryResponseBody?> {
    return runCatching {
        // Variables are always an empty map, so every parameter must already be written inline in
        // query.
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

        // Gson returns null for an empty body, which is why the success type is nullable.
        implement.gson.fromJson(responseJsonString, TwYoutubeSummaryResponseBody::class.java)
    }
}
