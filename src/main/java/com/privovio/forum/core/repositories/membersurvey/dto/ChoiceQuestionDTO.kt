/*
 * A choice type plus its options; the adapter has already dropped options that had no value.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class ChoiceQuestionDTO(
    val type: ChoiceType,
    val options: List<OptionDTO>
)
