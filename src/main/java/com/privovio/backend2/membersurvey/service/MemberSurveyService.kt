package com.privovio.backend2.membersurvey.service

import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody
import com.privovio.backend2.membersurvey.service.api.getformanswers.GetFormAnswersResponseBody
import com.privovio.backend2.membersurvey.service.api.updateformanswers.UpdateFormAnswersRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 問卷 api.
 */
interface MemberSurveyService {

    /**
     * 取得問卷題目.
     *
     * @param url api url
     * @param authorization token request header
     */
    @GET
    suspend fun getForm(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetFormResponseBody>

    /**
     * 查詢用戶的問卷答案.
     *
     * @param url api url
     * @param authorization token request header
     */
    @GET
    suspend fun getFormAnswers(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetFormAnswersResponseBody>

    /**
     * 更新用戶的問卷答案.
     *
     * @param url api url
     * @param authorization token request header
     * @param body request body
     */
    @PUT
    suspend fun updateFormAnswers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateFormAnswersRequestBody
    ): Response<Void>
}
