/*
 * Links a list of values to a section id; the backend adapter never builds one with empty values.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

data class GoToSectionDTO(
    val values: List<String>,
    val sectionId: Int
)
