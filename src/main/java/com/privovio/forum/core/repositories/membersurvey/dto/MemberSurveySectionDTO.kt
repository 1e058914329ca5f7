/*
 * The contract for a section: an id, a non-null question list and an optional next section id.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

interface MemberSurveySectionDTO {
    fun sectionId(): Int

    fun questions(): List<MemberSurveyQuestionDTO>

    fun nextSectionId(): Int?
}
