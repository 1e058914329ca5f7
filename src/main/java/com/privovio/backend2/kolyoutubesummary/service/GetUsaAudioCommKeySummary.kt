/*
 * Runs the audio CommKey summary query against apiUrl and parses the result into
 * UsaAudioCommKeySummaryResponseBody. It reuses the service, token manager and Gson instance that
 * implement supplies to the other query functions.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioCommKeySummaryResponseBody

/**
 * 回傳執行查詢Audio CommKey Summary後的結果
 *
 * @param query 查詢語句
 * @param implement 實作
 * @param apiUrl api網址
 *
 * @return Result<UsaAudioCommKeySummaryResponseBody?>
 */
suspend fun getUsaAudioCommKeySummary(
    query: String,
    implement: KolYoutubeSummaryWebImpl,
    apiUrl: String
): Result<UsaAudioCommKeySummaryResponseBody?> {
    return runCatching {
        val queryData = GraphqlRequestBody(
            query = query,
            variables = emptyMap()
        )

        // The access token is read from implement.manager on each call rather than kept here, so
        // the header carries whatever token the manager holds at that moment.
        val response = implement.kolYoutubeSummaryService.query(
            url = apiUrl,
            authorization = implement.manager.accessToken.createAuthorizationBearer(),
            requestBody = queryData
        )
        val responseJsonString = response.checkResponseBody(implement.gson).string()

        implement.gson.fromJson(responseJsonString, UsaAudioCommKeySummaryResponseBody::class.java)
    }
}
