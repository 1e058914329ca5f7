/*
 * Scale bounds with optional end labels; the backend adapter defaults the bounds to 1 and 5.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class ScaleQuestionDTO(
    val low: Int,
    val high: Int,
    val lowLabel: String?,
    val highLabel: String?
)
