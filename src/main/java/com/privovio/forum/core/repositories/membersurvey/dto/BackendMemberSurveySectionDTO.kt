/*
 * Adapts one backend section to MemberSurveySectionDTO. A missing id becomes 0, and the next
 * section id is passed through unchanged, null included.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

import com.privovio.backend2.membersurvey.service.api.getform.GetFormResponseBody

class BackendMemberSurveySectionDTO(
    private val section: GetFormResponseBody.Section
) : MemberSurveySectionDTO {

    override fun sectionId(): Int {
        return section.sectionId ?: 0
    }

    override fun questions(): List<MemberSurveyQuestionDTO> {
        // A missing question list becomes empty to satisfy the interface's non-null type.
        return section.questions?.map {
            BackendMemberSurveyQuestionDTO(it)
        } ?: emptyList()
    }

    override fun nextSectionId(): Int? {
        return section.nextSectionId
    }
}
