/*
 * Adapts a GetFormResponseBody to MemberSurveyFormDTO. Missing scalar fields become defaults (id
 * 0, empty title, not responded), and each question and section is wrapped in its backend adapter
 * anew on every call.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody

class BackendMemberSurveyFormDTO(
    private val response: GetFormResponseBody
) : MemberSurveyFormDTO {

    override fun formId(): Int {
        // A missing id becomes 0, so it looks the same as a real id of 0.
        return response.formId ?: 0
    }

    override fun info(): FormInfoDTO {
        return FormInfoDTO(
            title = response.info?.title ?: "",
            introduction = response.info?.introduction
        )
    }

    override fun questions(): List<MemberSurveyQuestionDTO>? {
        // A null list stays null here, while the section adapter falls back to an empty list.
        return response.questions?.map {
            BackendMemberSurveyQuestionDTO(it)
        }
    }

    override fun sections(): List<MemberSurveySectionDTO>? {
        return response.sections?.map {
            BackendMemberSurveySectionDTO(it)
        }
    }

    override fun isResponded(): Boolean {
        return response.isResponded ?: false
    }
}
