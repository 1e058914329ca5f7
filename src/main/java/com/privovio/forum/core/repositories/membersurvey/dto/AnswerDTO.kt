/*
 * Holds one question's answers as a list of AnswerOptionDTO entries, keyed by question id.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class AnswerDTO(
    val questionId: Int,
    val answers: List<AnswerOptionDTO>
)
