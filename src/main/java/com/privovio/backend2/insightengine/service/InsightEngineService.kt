package com.privovio.backend2.insightengine.service

import com.privovio.backend2.insightengine.service.api.answers.GetAnswersRequestBody
import com.privovio.backend2.insightengine.service.api.answers.GetAnswersResponseBody
import com.privovio.backend2.insightengine.service.api.questions.GetQuestionsRequestBody
import com.privovio.backend2.insightengine.service.api.questions.GetQuestionsResponseBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesRequestBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface InsightEngineService {
    /**
     * 問題清單
     *
     * @param url 路徑
     * @param authorization jwt
     * @param body 問題關鍵字@symbol
     *
     * @return HTTP Response
     * */
    @POST
    suspend fun getQuestions(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetQuestionsRequestBody
    ): Response<GetQuestionsResponseBody>

    /**
     * 問題的解答
     *
     * @param url 路徑
     * @param authorization jwt
     * @param body 問題
     *
     * @return HTTP Response
     * */
    @POST
    suspend fun getAnswers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAnswersRequestBody
    ): Response<GetAnswersResponseBody>

    /**
     * 搜尋標的
     *
     * @param url 路徑
     * @param authorization jwt
     * @param body 搜尋關鍵字
     *
     * @return HTTP Response
     * */
    @POST
    suspend fun searchCommoditiesWithPopularWeight(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SearchCommoditiesRequestBody
    ): Response<List<SearchCommoditiesResponseBody>>
}
