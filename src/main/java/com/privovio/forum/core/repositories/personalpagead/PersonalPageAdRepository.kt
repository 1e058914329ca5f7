/*
 * Suspending contract for loading a member's personal-page ad as a Result holding Empty or Valid.
 */
package com.privovio.forum.core.repositories.personalpagead

import com.privovio.forum.core.repositories.personalpagead.dto.PersonalPageAdDTOResponse

interface PersonalPageAdRepository {
    suspend fun getPersonalPageAd(memberId: Long): Result<PersonalPageAdDTOResponse>
}
