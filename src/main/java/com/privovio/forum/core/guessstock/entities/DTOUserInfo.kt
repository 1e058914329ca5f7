package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.UserInfoDTO

/**
 * DTO implementation for user info
 *
 * @property dto The underlying data transfer object
 */
class DTOUserInfo(
    private val dto: UserInfoDTO
) : UserInfo {
    /**
     * A null userVote stays null; a present vote gets a new wrapper per call.
     */
    override fun userVote(): StockOptionStatistic? = dto.userVote?.let { DTOStockOptionStatistic(it) }
    override fun lastParticipatedEventId(): String = dto.lastParticipatedEventId.orEmpty()
}
