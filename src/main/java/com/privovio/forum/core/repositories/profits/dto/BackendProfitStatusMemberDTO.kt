/*
 * Wraps a backend member status response as ProfitStatusMemberDTO, returning its isPrivate flag as
 * is.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberStatusResponse

internal class BackendProfitStatusMemberDTO(
    private val dto: GetMemberStatusResponse
) : ProfitStatusMemberDTO {
    override fun isPrivate(): Boolean? {
        return dto.isPrivate
    }
}
