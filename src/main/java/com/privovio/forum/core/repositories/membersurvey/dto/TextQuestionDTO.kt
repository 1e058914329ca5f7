/*
 * Holds the text format setting for a text-type survey question.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class TextQuestionDTO(
    val textFormat: TextFormat
)
