/*
 * Declares the survey calls, each returning a Result. Each method's domain defaults to the
 * configured survey domain, and its url defaults to that domain plus a form path. Passing url
 * alone overrides domain, which then goes unused. Answers are read and updated at the same path.
 */
package com.privovio.backend2.membersurvey.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membersurvey.service.api.data.FormAnswer
import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody
import com.privovio.backend2.membersurvey.service.api.getformanswers.GetFormAnswersResponseBody

/**
 * 問卷相關 api 輸出。
 */
interface MemberSurveyWeb {

    /**
     * Read only through the default arguments: for example, domain "D/" and formId 7 give getForm
     * the url "D/MemberSurvey/forms/7" and both answer calls "D/MemberSurvey/forms/7/responses".
     */
    val manager: GlobalBackend2Manager

    /**
     * 依 formId 取得問卷題目
     *
     * @param formId 問卷 id
     */
    suspend fun getForm(
        formId: Int,
        domain: String = manager.memberSurveySettingAdapter.domain,
        url: String = "${domain}MemberSurvey/forms/${formId}"
    ): Result<GetFormResponseBody>

    /**
     * 依 formId 查看用戶的問卷答案
     */
    suspend fun getFormAnswers(
        formId: Int,
        domain: String = manager.memberSurveySettingAdapter.domain,
        url: String = "${domain}MemberSurvey/forms/${formId}/responses"
    ): Result<GetFormAnswersResponseBody>

    /**
     * 依 formId 更新用戶的問卷答案
     */
    suspend fun updateFormAnswers(
        formId: Int,
        responses: List<FormAnswer>,
        domain: String = manager.memberSurveySettingAdapter.domain,
        url: String = "${domain}MemberSurvey/forms/${formId}/responses"
    ): Result<Unit>
}
