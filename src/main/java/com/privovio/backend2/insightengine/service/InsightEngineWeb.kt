package com.privovio.backend2.insightengine.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.insightengine.service.api.answers.GetAnswersResponseBody
import com.privovio.backend2.insightengine.service.api.questions.GetQuestionsResponseBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesRequest
import com.privovio.backend2.insightengine.service.api.search.SearchCommodity

/**
 * Defaults are evaluated on each call, left to right: domain is read from the manager's adapter,
 * then url is built from it. Passing url makes domain unused, and a custom domain needs its
 * trailing "/".
 */
interface InsightEngineWeb {
    val manager: GlobalBackend2Manager

    /**
     * 問題清單
     *
     * @param domain 替換子路徑
     * @param url 完整路徑
     *
     * @return Result<取得問題清單回應>
     * */
    suspend fun getQuestions(
        symbol: String,
        domain: String = manager.insightEngineSettingAdapter.domain,
        url: String = domain + "InsightEngineService/api/questions",
    ): Result<GetQuestionsResponseBody>

    /**
     * 問題的解答
     *
     * @param domain 替換子路徑
     * @param url 完整路徑
     * @param questionContent 需要解答的問題
     *
     * @return Result<問題的解答回應>
     * */
    suspend fun getAnswers(
        questionContent: String,
        domain: String = manager.insightEngineSettingAdapter.domain,
        url: String = domain + "InsightEngineService/api/answers",
    ): Result<GetAnswersResponseBody>

    /**
     * 搜尋標的
     *
     * @param request 搜尋標的請求
     * @param domain 替換子路徑
     * @param url 完整路徑
     *
     * @return Result<List<搜尋標的回應>>
     * */
    suspend fun searchCommoditiesWithPopularWeight(
        request: SearchCommoditiesRequest,
        domain: String = manager.insightEngineSettingAdapter.domain,
        url: String = domain + "InsightEngineService/api/search",
    ): Result<List<SearchCommodity>>
}
