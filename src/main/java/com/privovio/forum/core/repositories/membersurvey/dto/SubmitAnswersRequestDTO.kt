/*
 * Wraps a list of AnswerDTO entries, each keyed by its question id.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class SubmitAnswersRequestDTO(
    val answers: List<AnswerDTO>
)
