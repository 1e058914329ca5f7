/*
 * Wraps a voter's Long value as a VoterDTO, returning it unchanged.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO

internal data class Backend2VoterDTO(private val voter: Long) : VoterDTO {

    override fun voter(): Long = voter

}
