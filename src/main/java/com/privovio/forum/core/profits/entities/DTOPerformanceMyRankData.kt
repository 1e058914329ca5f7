/*
 * Combines a user DTO, which supplies name and avatar, with a dashboard DTO, which supplies rank
 * and profit.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.profits.dto.MemberDashboardDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO

class DTOPerformanceMyRankData(
    private val userDTO: UserDTO,
    private val memberDashboardDTO: MemberDashboardDTO
) : PerformanceMyRankData {

    /**
     * Name and avatar come back non-null, unlike rank and profit.
     */
    override fun name(): String = userDTO.nickName()
    override fun avatarUrl(): String = userDTO.headImageUrl()
    override fun rank(): Int? = memberDashboardDTO.rank()
    override fun profit(): Double? = memberDashboardDTO.profit()

}
