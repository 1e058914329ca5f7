/*
 * A form title and an optional introduction; a missing backend title arrives as an empty string.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class FormInfoDTO(
    val title: String,
    val introduction: String?
)
