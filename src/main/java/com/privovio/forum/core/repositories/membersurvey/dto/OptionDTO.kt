package com.privovio.forum.core.repositories.membersurvey.dto

/**
 * 問卷選項 of a choice question
 */
data class OptionDTO(
    val value: String
)
