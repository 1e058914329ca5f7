package com.privovio.forum.core.repositories.membersurvey.dto

/**
 * One chosen option (or written answer) of an answer
 */
data class AnswerOptionDTO(
    val value: String
)
