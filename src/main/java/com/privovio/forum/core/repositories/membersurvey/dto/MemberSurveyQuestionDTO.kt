/*
 * A read-only view of one question. The choice, text and scale accessors are nullable, and the
 * backend adapter returns null for any part that is absent.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

interface MemberSurveyQuestionDTO {
    fun questionId(): Int

    fun required(): Boolean

    fun title(): String

    fun choiceQuestion(): ChoiceQuestionDTO?

    fun textQuestion(): TextQuestionDTO?

    fun scaleQuestion(): ScaleQuestionDTO?

    fun goToSections(): List<GoToSectionDTO>?
}
