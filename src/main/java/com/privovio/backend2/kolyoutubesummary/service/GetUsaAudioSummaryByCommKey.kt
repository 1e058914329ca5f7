/*
 * Fetches an audio summary keyed by CommKey. It wraps query in a GraphqlRequestBody with no
 * variables, posts it to apiUrl with a bearer token, and parses the checked body into
 * UsaAudioSummaryByCommKeyResponseBody, returning either the parsed body or the caught exception
 * as a Result.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioSummaryByCommKeyResponseBody

/**
 * 回傳執行查詢Audio Summary By CommKey後的結果
 *
 * @param query 查詢語句
 * @param implement 實作
 * @param apiUrl api網址
 *
 * @return Result<UsaAudioSummaryByCommKeyResponseBody?>
 */
suspend fun getUsaAudioSummaryByCommKey(
    query: String,
    implement: KolYoutubeSummaryWebImpl,
    apiUrl: String
): Result<UsaAudioSummaryByCommKeyResponseBody?> {
    return runCatching {
        val queryData = GraphqlRequestBody(
            query = query,
            variables = emptyMap()
        )

        val response = implement.kolYoutubeSummaryService.query(
            url = apiUrl,
            authorization = implement.manager.accessToken.createAuthorizationBearer(),
            requestBody = queryData
        )
        // The reply is read fully into one string before Gson parses it, and an exception from the
        // check or the read ends up in the returned Result.
        val responseJsonString = response.checkResponseBody(implement.gson).string()

        implement.gson.fromJson(responseJsonString, UsaAudioSummaryByCommKeyResponseBody::class.java)
    }
}
