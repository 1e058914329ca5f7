/*
 * Wraps a member statistics response as UserCounters. A missing member id reads as -1, a missing
 * ban flag as not banned, and any missing count as 0.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics.GetMemberStatisticsResponseBody
import com.privovio.forum.core.users.entities.UserCounters

internal class BackendUserCounters(
    private val dto: GetMemberStatisticsResponseBody
) : UserCounters {
    override fun userId(): Long {
        // -1 stands for an absent member id.
        return dto.memberId ?: -1
    }

    override fun isBanned(): Boolean {
        return dto.isBan ?: false
    }

    override fun totalCountFollower(): Int {
        // Counts default to 0 one by one, so a partial response still yields usable numbers.
        return dto.totalCountFollower ?: 0
    }

    override fun totalCountReaction(): Int {
        return dto.totalCountReaction ?: 0
    }

    override fun totalCountArticle(): Int {
        return dto.totalCountArticle ?: 0
    }

    override fun totalCountFollowing(): Int {
        return dto.totalCountFollowing ?: 0
    }
}
