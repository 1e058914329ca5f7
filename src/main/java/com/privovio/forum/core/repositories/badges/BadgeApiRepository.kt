/*
 * Implements BadgeRepository on top of ProfileWeb. Each method calls one ProfileWeb endpoint,
 * wraps returned items in the matching Backend*DTO and passes the Result through
 * backend2ExceptionParsed. Lookups of other members are split into batches of PROFILE_BATCH_SIZE.
 * Both badge writes share mutateMemberBadges and differ only in which flag each BadgeMutationItem
 * sets.
 */
package com.privovio.forum.core.repositories.badges

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.mutatememberbadges.BadgeMutationItem
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.badges.dto.BackendMemberBadgeInfoDTO
import com.privovio.forum.core.repositories.badges.dto.BackendMemberEquippedBadgesDTO
import com.privovio.forum.core.repositories.badges.dto.BackendRewardBadgeSettingDTO
import com.privovio.forum.core.repositories.badges.dto.MemberBadgeInfoDTO
import com.privovio.forum.core.repositories.badges.dto.MemberEquippedBadgesDTO
import com.privovio.forum.core.repositories.badges.dto.RewardBadgeSettingDTO

class BadgeApiRepository(
    private val profileWeb: ProfileWeb
) : BadgeRepository {

    override suspend fun getRewardBadgeSetting(): Result<List<RewardBadgeSettingDTO>> {
        val raw = profileWeb.getRewardBadgeSetting()
        // getOrThrow inside runCatching turns both a failed call and an exception thrown while
        // mapping into one failed Result.
        val parsed = runCatching { raw.getOrThrow().map { BackendRewardBadgeSettingDTO(it) } }
        return parsed.backend2ExceptionParsed()
    }

    override suspend fun getMemberBadgeInfo(): Result<List<MemberBadgeInfoDTO>> {
        val raw = profileWeb.getMemberBadgeInfo { badgeId; isEquipped; hasRead; achievedCount }
        val parsed = runCatching { raw.getOrThrow().map { BackendMemberBadgeInfoDTO(it) } }
        return parsed.backend2ExceptionParsed()
    }

    override suspend fun getOthersEquippedBadges(memberIds: List<Long>): Result<List<MemberEquippedBadgesDTO>> {
        // An empty id list succeeds at once with an empty list, without any backend call.
        if (memberIds.isEmpty()) return Result.success(emptyList())
        val result = mutableListOf<MemberEquippedBadgesDTO>()
        // Ids are queried in batches; for example, 60 ids make three calls of 25, 25 and 10, in
        // order.
        for (chunk in memberIds.chunked(PROFILE_BATCH_SIZE)) {
            val raw = profileWeb.getOtherMemberProfiles(chunk) { id; badges }
            val parsed = runCatching { raw.getOrThrow().map { BackendMemberEquippedBadgesDTO(it) } }
            // The first failing batch ends the loop and its failure is returned, so results from
            // earlier batches are dropped.
            if (parsed.isFailure) return parsed.backend2ExceptionParsed()
            result += parsed.getOrThrow()
        }
        return Result.success(result)
    }

    override suspend fun equipBadges(items: List<BadgeEquipItem>): Result<Unit> {
        // Only badgeId and isEquipped are set here; hasRead is left unset. An empty list still
        // calls mutateMemberBadges.
        val mutations = items.map {
            BadgeMutationItem(badgeId = it.badgeId, isEquipped = it.isEquipped)
        }
        return profileWeb.mutateMemberBadges(mutations).backend2ExceptionParsed()
    }

    override suspend fun markBadgesRead(badgeIds: List<Int>): Result<Unit> {
        // Each id is sent with hasRead = true and isEquipped unset.
        val mutations = badgeIds.map {
            BadgeMutationItem(badgeId = it, hasRead = true)
        }
        return profileWeb.mutateMemberBadges(mutations).backend2ExceptionParsed()
    }

    companion object {
        // 每次查詢他人資料時的會員數量
        private const val PROFILE_BATCH_SIZE = 25
    }
}
