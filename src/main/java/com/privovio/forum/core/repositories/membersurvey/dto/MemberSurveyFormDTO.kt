/*
 * A read-only view of a survey form. Questions and sections may be null, while id, info and
 * responded flag always have values.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

interface MemberSurveyFormDTO {
    fun formId(): Int

    fun info(): FormInfoDTO

    fun questions(): List<MemberSurveyQuestionDTO>?

    fun sections(): List<MemberSurveySectionDTO>?

    fun isResponded(): Boolean
}
