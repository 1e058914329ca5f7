/*
 * Outcome of an ad lookup: the singleton Empty, or Valid carrying the ad DTO.
 */
package com.privovio.forum.core.repositories.personalpagead.dto

sealed class PersonalPageAdDTOResponse {
    data object Empty : PersonalPageAdDTOResponse()
    data class Valid(val ad: PersonalPageAdDTO) : PersonalPageAdDTOResponse()
}
