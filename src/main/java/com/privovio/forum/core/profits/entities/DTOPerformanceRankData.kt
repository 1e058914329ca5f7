/*
 * Implements PerformanceRankData by returning the constructor's flags, user and stock pairs as
 * given, and by reading rank, rank change and profit from a nullable dashboard DTO.
 */
package com.privovio.forum.core.profits.entities

import com.privovio.forum.core.repositories.profits.dto.DashBoardDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO

class DTOPerformanceRankData(
    private val isBullish: Boolean?,
    private val userDTO: UserDTO?,
    private val isFollow: Boolean?,
    private val stockKeyNamePairList: List<Pair<String, String>>?,
    private val dashBoardDTO: DashBoardDTO?
) : PerformanceRankData {
    override fun isBullish(): Boolean? = isBullish
    /**
     * All three dashboard values become null when dashBoardDTO is null, so a row can lack a rank
     * while still having its user.
     */
    override fun rank(): Int? = dashBoardDTO?.rank()
    override fun rankDifference(): Int? = dashBoardDTO?.rankDifference()
    override fun profit(): Double? = dashBoardDTO?.profit()
    override fun userInfo(): UserDTO? = userDTO
    override fun isFollow(): Boolean? = isFollow
    override fun stockTags(): List<Pair<String, String>>? = stockKeyNamePairList

}
